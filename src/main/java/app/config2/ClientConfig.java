/*
 * Holds client settings taken from a ClientConfigBuilder: a directory name, an OkHttp Cache and an
 * EmptyNames attribute holder. The builder is a plain holder whose public fields callers set
 * directly before passing it to the constructor. One class-wide Logger, named after the class, is
 * created when the class loads.
 */
package app.config2;

import android.content.Context;

import okhttp3.Interceptor;

import okhttp3.Cache;

import logging.LoggingConfig;
import logging.LogSink;
import logging.Logger;

import app.scheduling.Scheduler;

import java.io.File;
import java.util.Set;

public class ClientConfig {

    public static final Logger LOG;

    public final String directoryName;

    public final Cache cache;

    public final EmptyNames attributes;

    static {
        // Touches LogConfig so it is initialized before the logger is created.
        Set<LogSink> sinks = LoggingConfig.sinks;
        String simpleName = ClientConfig.class.getSimpleName();
        LOG = new Logger(simpleName, null, 0);
    }

    public static class ClientConfigBuilder {
        public Context context;
        public File directory;
        public Scheduler scheduler;
        public Interceptor interceptor;
        public String prefix;
        public String directoryName;
        public Cache cache;
        public EmptyNames attributes;

    }

    /**
     * Copies only attributes, cache and directoryName; the builder's other fields are not kept,
     * and later changes to the builder do not reach this config.
     */
    public ClientConfig(ClientConfigBuilder builder) {
        this.attributes = builder.attributes;
        this.cache = builder.cache;
        this.directoryName = builder.directoryName;
    }

}
