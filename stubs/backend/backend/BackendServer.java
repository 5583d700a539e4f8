// Local replacement of the app's REST backend, for tests and the start command (not the real service).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A small HTTP server on the loopback interface that answers the endpoints the app calls, from the
 * data kept in its {@link Store}. Routes are registered by the *Routes classes beside it: accounts
 * and social graph ({@link AccountRoutes}), catalogue and explore ({@link CatalogueRoutes}), the
 * user's wines, scans and reviews ({@link UserWineRoutes}), feed and prompts ({@link SocialRoutes}),
 * market, orders and wine club ({@link MarketRoutes}); and, apart from the REST backend, the app's
 * Realtime Database as its REST API shows it ({@link RealtimeDatabaseRoutes}). The port is OkHttp's
 * MockWebServer: it answers the app's WebSockets at /ws/&lt;endpoint&gt; ({@link Sockets}) and passes every
 * other request on to the routes.
 * <p>
 * Start it with {@code new BackendServer().start(0)} in a test (then {@link #getBaseUrl()}), or from
 * the test class path with {@code java backend.BackendServer [port]} (port 8089 by default, where
 * {@code app.network2.ApiClient.getBaseUrl()} points). Requests are signed in with
 * {@code Authorization: Bearer <access_token>} from {@code POST /oauth/token}; the seeded user
 * demo@example.com has the password "password".
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 8089;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** With -Dbackend.log=true each request is printed with its status. */
    private static final boolean LOG = Boolean.getBoolean("backend.log");

    /** One endpoint handler; a null result answers 204 with no body, a byte[] a picture. */
    public interface Handler {
        Object handle(Req req);
    }

    /** An error answer with its HTTP status. */
    public static class HttpError extends RuntimeException {
        final int status;

        final String code;

        /** The body answered instead of the error object, if any. */
        JsonElement body;

        public HttpError(int status, String message) {
            this(status, String.valueOf(status), message);
        }

        /** An error whose code the app tells apart (e.g. "invalid_credentials"). */
        public HttpError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        /** An error answered with its own body instead (an address check's field errors). */
        public HttpError(int status, JsonElement body) {
            this(status, String.valueOf(status), GSON.toJson(body));
            this.body = body;
        }
    }

    /** A redirect answer (302) to the location. */
    public static class Redirect {
        final String location;

        public Redirect(String location) {
            this.location = location;
        }
    }

    private static class Route {
        final String verb;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String verb, Pattern pattern, List<String> names, Handler handler) {
            this.verb = verb;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    public final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;
    private MockWebServer front;
    private final java.net.http.HttpClient inner = java.net.http.HttpClient.newBuilder().version(java.net.http.HttpClient.Version.HTTP_1_1).build();

    public BackendServer() {
        this(new Store());
    }

    public BackendServer(Store store) {
        this.store = store;
        AccountRoutes.register(this);
        CatalogueRoutes.register(this);
        UserWineRoutes.register(this);
        SocialRoutes.register(this);
        MarketRoutes.register(this);
        RealtimeDatabaseRoutes.register(this);
    }

    /**
     * Registers a handler for a verb and a path such as "users/{id}/followers" (no leading slash); a
     * parameter written "{node...}" takes several segments.
     */
    public void on(String verb, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)(\\.\\.\\.)?\\}").matcher(path);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append(m.group(2) == null ? "([^/]+)" : "(.+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last))).append("/?");
        routes.add(new Route(verb, Pattern.compile(regex.toString()), names, handler));
    }

    /** Starts listening on loopback; port 0 takes any free port. */
    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        front = new MockWebServer();
        front.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // a socket is opened after a network's delay, as a remote server's is: the app's socket library (Scarlet
                // 0.1.12) starts listening for the opening only after it has asked for it, and misses one answered at once
                return request.getPath().startsWith("/ws/")
                        ? new MockResponse().withWebSocketUpgrade(new Sockets(store, request.getRequestUrl(), request.getHeader("Authorization")))
                                .setHeadersDelay(300, java.util.concurrent.TimeUnit.MILLISECONDS) : pass(request);
            }
        });
        if (port == 0) { // MockWebServer keeps a port free to take again (SO_REUSEADDR, as after stop()) only when it is given one
            try (java.net.ServerSocket free = new java.net.ServerSocket()) {
                free.setReuseAddress(false); // a port no earlier server's connection still holds, so no client's pooled connection reaches it
                free.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 1);
                port = free.getLocalPort();
            }
        }
        front.start(InetAddress.getLoopbackAddress(), port);
        return this;
    }

    /** A request to the routes, answered as they answer it; an image's location is where this port serves it (images/&lt;key&gt;). */
    private MockResponse pass(RecordedRequest in) {
        java.net.http.HttpRequest.Builder out = java.net.http.HttpRequest.newBuilder(java.net.URI.create("http://127.0.0.1:" + server.getAddress().getPort() + in.getPath()))
                .method(in.getMethod(), java.net.http.HttpRequest.BodyPublishers.ofByteArray(in.getBody().readByteArray()));
        for (String name : new String[]{"Authorization", "Content-Type"}) {
            if (in.getHeader(name) != null) {
                out.header(name, in.getHeader(name));
            }
        }
        try {
            java.net.http.HttpResponse<byte[]> answer = inner.send(out.build(), java.net.http.HttpResponse.BodyHandlers.ofByteArray());
            byte[] body = answer.body();
            if (answer.headers().firstValue("Content-Type").orElse("").startsWith("application/json")) {
                body = new String(body, StandardCharsets.UTF_8).replace("//images.local/", "http://" + in.getHeader("Host") + "/images/").getBytes(StandardCharsets.UTF_8);
            }
            MockResponse res = new MockResponse().setResponseCode(answer.statusCode()).setBody(new okio.Buffer().write(body));
            for (String name : new String[]{"Content-Type", "Location"}) {
                answer.headers().firstValue(name).ifPresent(value -> res.setHeader(name, value));
            }
            return res;
        } catch (IOException | InterruptedException e) {
            return new MockResponse().setResponseCode(502);
        }
    }

    public int getPort() {
        return front.getPort();
    }

    public String getBaseUrl() {
        return "http://localhost:" + getPort();
    }

    public void stop() {
        if (server != null) {
            try {
                front.shutdown();
            } catch (IOException ignored) {
                // already closed
            }
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        String type = "application/json; charset=utf-8";
        byte[] picture = null;
        try {
            Req req = new Req(exchange, store);
            Object result;
            synchronized (store) {
                result = dispatch(req);
            }
            if (result == null) {
                status = 204;
                answer = null;
            } else if (result instanceof Redirect) {
                status = 302;
                answer = null;
                exchange.getResponseHeaders().set("Location", ((Redirect) result).location);
            } else if (result instanceof byte[]) {
                picture = (byte[]) result;
                answer = null;
                type = picture.length > 1 && picture[0] == (byte) 0xFF ? "image/jpeg" : "image/png";
            } else if (result instanceof String) {
                answer = (String) result;
                type = "text/plain; charset=utf-8";
            } else {
                answer = GSON.toJson(result);
            }
        } catch (HttpError e) {
            status = e.status;
            answer = e.body != null ? e.getMessage() : error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = error(status, String.valueOf(e));
        }
        if (LOG) {
            System.err.println("backend: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        }
        byte[] bytes = picture != null ? picture : answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, status == 204 || status == 302 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The error body the app's ErrorResponse reads: {"error": {"code", "message"}}. */
    private static String error(Object code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", String.valueOf(code));
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return GSON.toJson(body);
    }

    private Object dispatch(Req req) {
        String path = req.path.replaceAll("^/+", "");
        boolean pathFound = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathFound = true;
            if (!route.verb.equals(req.method)) {
                continue;
            }
            for (int i = 0; i < route.names.size(); i++) {
                req.params.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            }
            return route.handler.handle(req);
        }
        throw new HttpError(pathFound ? 405 : 404, req.method + " /" + path + " is not served");
    }

    /** Splits "a=1&b[]=2&b[]=3" into a multi-map. */
    static Map<String, List<String>> parseQuery(String query) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return map;
    }

    static JsonElement parseJson(String text) {
        return JsonParser.parseString(text);
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer backend = new BackendServer().start(port);
        System.out.println("Backend replacement listening on " + backend.getBaseUrl());
    }
}
