/*
 * Walks the app's Retrofit interface by reflection and calls each GET method that returns a Call.
 * The calls go to a BackendServer started for each test, and the app's Gson converts the answers.
 * Arguments come from the parameter annotations, and methods taking an @Url are skipped. All
 * failures are gathered so one run reports every endpoint. A 404 is neither a failure nor a read.
 */
package backend;

import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Closeable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Calls every GET endpoint of the app's own Retrofit interface, with the app's own Gson, against the
 * backend replacement, and checks that each answer it serves reads into the interface's return type.
 */
@RunWith(RobolectricTestRunner.class) // OkHttp on an Android VM logs through android.util.Log
public class BackendRetrofitContractTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        // Started on port 0; the address in use is read back with getBaseUrl.
        server = new BackendServer().start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void everyServedGetAnswerReadsAsTheInterfaceSays() throws Exception {
        Class<?> api = com.soltator.retrofit.SoltatorGoRestInterface.class;
        Gson gson = app.network2.ApiClient.gson;
        // An interceptor adds a bearer token for user 1 to every request, so no interface method
        // needs its own header argument.
        String token = server.store.issueToken(1);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + token).build()))
                .build();
        // Retrofit needs the base URL to end in a slash for the relative paths to resolve under
        // it.
        Object rest = new Retrofit.Builder().baseUrl(server.getBaseUrl() + "/").client(client)
                .addConverterFactory(GsonConverterFactory.create(gson)).build().create(api);
        List<String> failures = new ArrayList<>();
        int read = 0;
        for (Method method : api.getMethods()) {
            if (method.getAnnotation(GET.class) == null || method.getReturnType() != Call.class) {
                continue;
            }
            // A parameter without one of the handled annotations stays null.
            Object[] args = new Object[method.getParameterCount()];
            boolean byUrl = false;
            for (int i = 0; i < args.length; i++) {
                for (Annotation a : method.getParameterAnnotations()[i]) {
                    // Any @Url parameter skips the whole method below, as it expects a full
                    // address instead of a path.
                    byUrl |= a instanceof Url;
                    if (a instanceof Path) {
                        args[i] = pathValue(((Path) a).value(), method.getParameterTypes()[i]);
                    } else if (a instanceof Query) {
                        args[i] = queryValue(((Query) a).value(), method.getParameterTypes()[i]);
                    } else if (a instanceof Header) {
                        // Retrofit leaves a header out when its value is null.
                        args[i] = null;
                    } else if (a instanceof QueryMap) {
                        args[i] = Collections.emptyMap();
                    }
                }
            }
            if (byUrl) {
                continue;
            }
            try {
                // execute runs the call synchronously and converts the body with the app's Gson,
                // so a body that does not fit the return type fails here.
                Response<?> response = ((Call<?>) method.invoke(rest, args)).execute();
                if (response.body() instanceof Closeable) {
                    ((Closeable) response.body()).close();
                }
                if (response.isSuccessful()) {
                    read++;
                } else if (response.code() != 404) {
                    failures.add(method.getName() + ": HTTP " + response.code());
                }
            } catch (Exception e) {
                // Reflection wraps exceptions from the proxy in InvocationTargetException, so the
                // cause is shown when there is one.
                failures.add(method.getName() + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        assertTrue("answers the app cannot read: " + failures, failures.isEmpty());
        // Requiring more than 50 reads keeps the test from passing when most calls are skipped or
        // answered 404.
        assertTrue(read > 50);
    }

    /** Seeded rows exist under id 1, country "us" and year 2019. */
    private static Object pathValue(String name, Class<?> type) {
        // Only String parameters keep "us" or "2019"; long and int ones get 1 whatever their name.
        String value = name.contains("country") ? "us" : name.equals("year") ? "2019" : "1";
        if (type == long.class || type == Long.class) {
            return 1L;
        } else if (type == int.class || type == Integer.class) {
            return 1;
        }
        return value;
    }

    /** Primitive queries need a value: paging starts at 0 with pages of 10; optional ones are left out. */
    private static Object queryValue(String name, Class<?> type) {
        if (type == int.class || type == long.class) {
            int value = name.contains("start") ? 0 : 10;
            // The Object casts box each branch as its own type, since a bare ternary would widen
            // the int to long. An int "start_from" gives Integer 0 and a long "limit" gives Long
            // 10.
            return type == int.class ? (Object) value : (Object) (long) value;
        } else if (type == boolean.class) {
            return false;
        } else if (type == float.class || type == double.class) {
            return type == float.class ? (Object) 0f : (Object) 0d;
        }
        // Boxed and object queries get null, which Retrofit leaves out of the URL.
        return null;
    }
}
