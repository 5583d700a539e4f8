package com.soltator.retrofit;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.network2.ApiClient;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The signed-in session: the OAuth token (kept in the preferences), the user's country and state,
 * and the REST interface with its HTTP client for code that does not get them injected.
 */
public class SoltatorSession {

    public static final String CLIENT_ID = "CLIENT_ID_PLACEHOLDER";
    public static final String CLIENT_SECRET = "CLIENT_SECRET_PLACEHOLDER";
    public static final String PREF_OAUTH = "oauth";
    public static final String PREF_EXTERNAL_USER = "external_user";

    /** Languages the backend has content in. */
    public static final List<String> supportedLanguages = Arrays.asList("en", "da", "de", "es", "fr", "it", "ja", "nl", "pt", "sv");
    public static final List<String> languages = supportedLanguages;

    public static OAuth oauth = loadOAuth();

    public static SoltatorSession instance;

    /** The HTTP client of the REST interface; other clients of the session may share it. */
    public OkHttpClient httpClient;

    public SoltatorGoRestInterface restInterface;
    public String restBaseUrl;
    private long restUserId;

    public static synchronized SoltatorSession getInstance() {
        if (instance == null) {
            instance = new SoltatorSession();
        }
        return instance;
    }

    public static SoltatorSession getClient() {
        return getInstance();
    }

    /** Built on first use, and again when the base URL setting has changed. */
    public synchronized SoltatorGoRestInterface getRestInterface() {
        String baseUrl = ApiClient.getBaseUrl();
        long userId = CoreApplication.getUserId();
        if (restInterface == null || !baseUrl.equals(restBaseUrl) || userId != restUserId) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60000L, TimeUnit.MILLISECONDS)
                    .authenticator(new ApiClient().new SessionAuthenticator(baseUrl, userId, CoreApplication.instance))
                    .addInterceptor(new AppHeadersInterceptor("2022.8.0", "9.0.0", userId))
                    .addInterceptor(new LoggingInterceptor(false))
                    .build();
            httpClient = client;
            restInterface = new Retrofit.Builder()
                    .baseUrl(baseUrl + "/")
                    .addConverterFactory(GsonConverterFactory.create(ApiClient.gson))
                    .client(client)
                    // answers reach their callbacks on the main thread, as Retrofit does by itself on a device
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .build()
                    .create(SoltatorGoRestInterface.class);
            restBaseUrl = baseUrl;
            restUserId = userId;
        }
        return restInterface;
    }

    public SoltatorGoRestInterface getApi() {
        return getRestInterface();
    }

    public SoltatorGoRestInterface getApiService() {
        return getRestInterface();
    }

    public SoltatorGoRestInterface getService() {
        return getRestInterface();
    }

    public SoltatorGoRestInterface createSoltatorService() {
        return getRestInterface();
    }

    public SoltatorGoRestInterface getGoSoltatorRestInterface() {
        return getRestInterface();
    }

    public long getUserId() {
        return CoreApplication.getUserId();
    }

    public static SharedPreferences preferences() {
        return CoreApplication.instance.getPreferences();
    }

    /** The user's country (lower case), else the country of the app locale. */
    public static String getCountryCode() {
        return preferences().getString("pref_key_country", getLocale().getCountry().toLowerCase(Locale.US));
    }

    /** The user's state, or null outside countries with states. */
    public static String getStateCode() {
        return preferences().getString("pref_key_state", null);
    }

    public static Locale getLocale() {
        return CoreApplication.locale;
    }

    public static String getLanguage() {
        return getLocale().getLanguage();
    }

    /** The key of the app configuration to load: the user's country. */
    public static String getConfigKey() {
        return getCountryCode();
    }

    /** A test account carries the GHOST role. */
    public static boolean isTestAccount() {
        Set<String> roles = preferences().getStringSet("prefs_user_roles", null);
        return roles != null && roles.contains("GHOST");
    }

    /** Whether the user signed in through a social network. */
    public static boolean isExternalUser() {
        return preferences().getBoolean(PREF_EXTERNAL_USER, false);
    }

    public static OAuth loadOAuth() {
        if (CoreApplication.instance == null) {
            return null;
        }
        String json = preferences().getString(PREF_OAUTH, null);
        return json == null ? null : ApiClient.gson.fromJson(json, OAuth.class);
    }

    public static void storeOAuth(OAuth newOAuth) {
        oauth = newOAuth;
        if (newOAuth == null) {
            preferences().edit().remove(PREF_OAUTH).apply();
        } else {
            preferences().edit().putString(PREF_OAUTH, ApiClient.gson.toJson(newOAuth)).apply();
        }
    }

    public static void clearSession() {
        storeOAuth(null);
        preferences().edit().remove("userId").remove(PREF_EXTERNAL_USER).remove("prefs_user_roles").apply();
    }

    /**
     * Keeps the user's id, alias, names, e-mail, bio, website, visibility, currency and address in the preferences
     * (the profile the settings send back whole, as the new profile's save keeps them).
     */
    public static void saveUserProfile(UserBackend user) {
        SharedPreferences.Editor edit = preferences().edit();
        edit.putLong("userId", user.getId());
        edit.putString("pref_key_alias", user.getAlias());
        edit.putString("prefs_email", user.email);
        edit.putString("pref_key_first_name", user.first_name).putString("pref_key_last_name", user.last_name);
        edit.putString("pref_key_bio", user.getBio()).putString("pref_key_website", user.getWebsite());
        if (user.getVisibility() != null) {
            edit.putInt("pref_key_activity_visibility", user.getVisibility().ordinal());
        }
        if (user.currency != null) {
            edit.putString("pref_key_currency", user.currency);
        }
        if (user.getAddress() != null && user.getAddress().country != null) {
            edit.putString("pref_key_country", user.getAddress().country);
            if (user.getAddress().state != null && !user.getAddress().state.isEmpty()) {
                edit.putString("pref_key_state", user.getAddress().state);
            } else {
                edit.remove("pref_key_state");
            }
        }
        edit.apply();
    }

    public static Response<OAuth> loginWithEmail(String email, String password) throws IOException {
        Response<OAuth> response = getInstance().getRestInterface()
                .requestOAuthTokenLogin("password", email, password, CLIENT_ID, CLIENT_SECRET).execute();
        storeLogin(response, false);
        return response;
    }

    public static Response<OAuth> loginWithPassword(String email, String password) throws IOException {
        return loginWithEmail(email, password);
    }

    public static Response<OAuth> loginWithSocialNetwork(SocialNetwork network, String externalUserId, String accessToken) throws IOException {
        Response<OAuth> response = getInstance().getRestInterface()
                .requestOAuthTokenExternal("external", network, accessToken, externalUserId, CLIENT_ID, CLIENT_SECRET).execute();
        storeLogin(response, true);
        return response;
    }

    public static void storeLogin(Response<OAuth> response, boolean external) {
        if (response.isSuccessful() && response.body() != null) {
            storeOAuth(response.body());
            preferences().edit().putBoolean(PREF_EXTERNAL_USER, external).apply();
        }
    }

    public static Response<OAuth> refreshOAuthToken(String refreshToken) throws IOException {
        long userId = CoreApplication.getUserId();
        Response<OAuth> response = getInstance().getRestInterface()
                .refreshToken("refresh_token", refreshToken, CLIENT_ID, CLIENT_SECRET, userId == 0L ? null : userId).execute();
        if (response.isSuccessful() && response.body() != null) {
            storeOAuth(response.body());
        }
        return response;
    }

    /** Sends the push token in the background; a failure is tried again at the next start. */
    public static void registerPushToken(String token) {
        if (token == null || oauth == null) {
            return;
        }
        getInstance().getRestInterface().sendPushToken(token).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }
}
