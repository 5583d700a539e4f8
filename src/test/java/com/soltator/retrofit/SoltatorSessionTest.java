/*
 * Runs SoltatorSession against an in-process JDK HttpServer on a free port. Before each test the
 * server's URL is written to the "api_base_url" preference, which ApiClient reads. The token
 * endpoint answers a password grant with token-1 and a refresh grant with token-2, or with 401
 * when refreshRejected is set. The roles endpoint refuses token-1 with 401 when rolesStatus is
 * 401. Every request is recorded in order, so the tests assert the sequence: login, the call, any
 * refresh, the repeat.
 */
package com.soltator.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.soltator.jsonModels.UserRole;
import com.soltator.restmanager.jsonModels.OAuth;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network2.ApiClient;
import retrofit2.Response;

/**
 * The session's own REST client against a local server that the "api_base_url" setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public class SoltatorSessionTest {

    private HttpServer server;
    /**
     * One entry per request, the method and path followed by the form body or the Authorization
     * header; index 0 is always the login.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * Only the value 401 changes behaviour: then token-1 is refused and any other header is
     * accepted.
     */
    private int rolesStatus = 200;
    /**
     * When set, refresh grants get 401 while password grants still succeed.
     */
    private boolean refreshRejected;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, read back later through getAddress().
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/oauth/token", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add("POST /oauth/token " + form);
            // A form holding grant_type=password yields token-1; one holding
            // grant_type=refresh_token yields token-2.
            String token = form.contains("grant_type=refresh_token") ? "token-2" : "token-1";
            if (refreshRejected && token.equals("token-2")) {
                answer(exchange, 401, "{}");
                return;
            }
            answer(exchange, 200, "{\"access_token\":\"" + token + "\",\"refresh_token\":\"refresh-1\",\"expires_in\":3600}");
        });
        server.createContext("/users/7/roles", exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            requests.add("GET /users/7/roles " + auth);
            // Only the first token is refused, so a repeat with token-2 succeeds.
            if (rolesStatus == 401 && "Bearer token-1".equals(auth)) {
                answer(exchange, 401, "{}");
            } else {
                // Two roles, GHOST first, as the first test asserts.
                answer(exchange, 200, "[{\"id\":\"GHOST\"},{\"id\":\"BETA\"}]");
            }
        });
        server.start();
        // commit writes synchronously, so the setting is in place before the first call builds its
        // URL.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", "http://localhost:" + server.getAddress().getPort()).commit();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, freeing it before the next test starts another.
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // The exact length is sent because the whole body is known; closing the stream in
        // try-with-resources completes the exchange.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void loginStoresTheTokenAndTheNextCallSendsIt() throws IOException {
        // Confirms the client's base URL comes from the preference, so every call below reaches
        // this server.
        assertEquals("http://localhost:" + server.getAddress().getPort(), ApiClient.getBaseUrl());

        Response<OAuth> login = SoltatorSession.loginWithEmail("ann@example.com", "secret");
        assertTrue(login.isSuccessful());
        assertEquals("token-1", login.body().getAccessToken());
        assertEquals("refresh-1", SoltatorSession.oauth.getRefreshToken());
        // The form is URL-encoded, so "@" in the e-mail arrives as %40.
        assertTrue(requests.get(0).contains("grant_type=password&username=ann%40example.com&password=secret"));

        Response<List<UserRole>> roles = SoltatorSession.getClient().getRestInterface().getUserRoles(7).execute();
        assertEquals(UserRole.Role.GHOST, roles.body().get(0).id);
        // The second request carries the login's token as a Bearer header.
        assertEquals("GET /users/7/roles Bearer token-1", requests.get(1));
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheCallRepeated() throws IOException {
        SoltatorSession.loginWithEmail("ann@example.com", "secret");
        rolesStatus = 401;

        // Expected sequence: login (0), the call with token-1 refused (1), the refresh (2), the
        // repeat with token-2 (3).
        Response<List<UserRole>> roles = SoltatorSession.getInstance().getRestInterface().getUserRoles(7).execute();

        assertTrue(roles.isSuccessful());
        assertEquals(2, roles.body().size());
        assertTrue(requests.get(2).contains("grant_type=refresh_token&refresh_token=refresh-1"));
        assertEquals("GET /users/7/roles Bearer token-2", requests.get(3));
        // The refreshed token replaces the one the session held.
        assertEquals("token-2", SoltatorSession.oauth.getAccessToken());
    }

    @Test
    public void aTokenRefreshedWhileARequestWaitedIsTakenWithoutRefreshingAgain() throws IOException {
        SoltatorSession.loginWithEmail("ann@example.com", "secret");

        // The first call with the stale token-1 fetches token-2; the second, given the same stale
        // token, gets token-2 back from the session without another request.
        assertEquals("token-2", ApiClient.tokenRefresher.refresh("token-1"));
        assertEquals("token-2", ApiClient.tokenRefresher.refresh("token-1"));
        // Only the login and one refresh reached the server.
        assertEquals(2, requests.size());
    }

    @Test
    public void aRejectedRefreshHandsTheCallerItsUnauthorizedAnswerOnce() throws IOException {
        SoltatorSession.loginWithEmail("ann@example.com", "secret");
        rolesStatus = 401;
        refreshRejected = true;

        // Sequence: login, the refused call, the rejected refresh; no repeat follows.
        Response<List<UserRole>> roles = SoltatorSession.getInstance().getRestInterface().getUserRoles(7).execute();

        assertEquals(401, roles.code());
        assertEquals(3, requests.size());
        // A failed refresh leaves the stored access token unchanged.
        assertEquals("token-1", SoltatorSession.oauth.getAccessToken());
    }
}
