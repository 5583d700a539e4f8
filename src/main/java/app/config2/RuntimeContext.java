/*
 * Gathers runtime collaborators from a mutable RuntimeContextBuilder into final fields: looper,
 * scheduler, HTTP service, callbacks, client config and a settings store. Callers fill the
 * builder's public fields and then pass it to the constructor. The builder's context and
 * interceptor fields are not carried over. A shared Logger named after the class is created when
 * the class loads.
 */
package app.config2;

import android.content.Context;
import android.os.Looper;

import app.config.LocaleConfig;
import okhttp3.Interceptor;
import app.network.HttpService;

import logging.LoggingConfig;
import logging.LogSink;
import logging.Logger;

import app.scheduling.Scheduler;

import java.util.Set;

public class RuntimeContext {

    public static Logger LOG;

    public final Looper looper;
    public final Scheduler scheduler;
    public final EmptyNames store;
    public final HttpService downloader;
    public final RuntimeCallbacks callbacks;
    public final ClientConfig config;

    static {
        // Touches LogConfig so it is initialized before the logger is created.
        Set<LogSink> sinks = LoggingConfig.sinks;
        String simpleName = RuntimeContext.class.getSimpleName();
        LOG = new Logger(simpleName, null, 0);
    }

    public static class RuntimeContextBuilder {

        public Context context;

        public LocaleConfig storage;

        public ClientConfig config;

        public Looper looper;

        public Scheduler scheduler;

        public Interceptor interceptor;

        public HttpService downloader;

        public RuntimeCallbacks callbacks;

        public RuntimeContextBuilder() { }

    }

    public RuntimeContext(RuntimeContextBuilder builder) {
        // storage must be set before construction, because a null storage throws
        // NullPointerException here; other null builder fields are simply copied as null.
        this.store = builder.storage.settings;
        this.config = builder.config;
        this.scheduler = builder.scheduler;
        this.downloader = builder.downloader;
        this.callbacks = builder.callbacks;
        this.looper = builder.looper;
    }

}
