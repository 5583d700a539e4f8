/*
 * An OkHttp interceptor that, when enabled, times the rest of the chain and writes one debug line
 * per request under the RestClient tag. When disabled, it passes the request straight on.
 */
package com.soltator.retrofit;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each REST request with its status code and time when enabled.
 */
public class LoggingInterceptor implements Interceptor {

    public static final String TAG = "RestClient";

    public final boolean enabled;

    public LoggingInterceptor(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!enabled) {
            return chain.proceed(request);
        }
        long start = System.nanoTime();
        // An IOException from proceed passes up with no log line.
        Response response = chain.proceed(request);
        // Nanoseconds divided by 1,000,000 give whole milliseconds, rounded down, so 2,499,999 ns
        // logs as 2 ms.
        Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code() + " in "
                + (System.nanoTime() - start) / 1000000L + " ms");
        return response;
    }
}
