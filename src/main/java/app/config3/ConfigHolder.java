/*
 * Holds the Settings taken from a Builder, a static Logger tagged with the class's simple name,
 * and a handlers array that starts empty.
 */
package app.config3;

import adapter.ItemAdapter;

import config.Settings;

import java.util.Set;

import logging.LogSink;
import logging.Logger;
import logging.LoggingConfig;

public class ConfigHolder {
	public final static Logger logTag;

	static {
		Set<LogSink> sinks = LoggingConfig.sinks;
		logTag = new Logger(ConfigHolder.class.getSimpleName(), null, 0);
	}

	public final Settings settings;
	public ItemAdapter[] handlers = new ItemAdapter[0];

	public static class Builder {
		public Settings settings;
	}

	/**
	 * Only the builder's settings are copied, and a null value is kept as is.
	 */
	public ConfigHolder(Builder builder, Extras extras) {
		settings = builder.settings;
	}

}
