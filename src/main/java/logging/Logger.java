package logging;

/**
 * A tagged logger. Messages take their arguments in "{}" places; levels below minLevel are dropped.
 * Without a sink of its own it writes to {@link LoggingConfig#sinks}.
 */
public class Logger {
    public final String tag;
    public final LogSink sink;
    public final int minLevel;

    public Logger(String tag, LogSink sink, int minLevel) {
        this.tag = tag;
        this.sink = sink;
        this.minLevel = minLevel;
    }

    public void log(int level, String format, Object[] args) {
        if (level < minLevel) {
            return;
        }
        StringBuilder message = new StringBuilder();
        int start = 0;
        int argIndex = 0;
        int at;
        while ((at = format.indexOf("{}", start)) >= 0 && args != null && argIndex < args.length) {
            message.append(format, start, at).append(args[argIndex++]);
            start = at + 2;
        }
        message.append(format.substring(start));
        if (sink != null) {
            sink.write(level, tag, message.toString());
        } else {
            for (LogSink each : LoggingConfig.sinks) {
                each.write(level, tag, message.toString());
            }
        }
    }
}
