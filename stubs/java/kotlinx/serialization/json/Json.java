// Stand-in for kotlinx.serialization: the app calls its non-public JsonImpl and the 12-argument JsonConfiguration, which the served library does not offer; not the real one.
package kotlinx.serialization.json;

import kotlinx.serialization.modules.SerializersModule;

/** A JSON format: its settings and its serializers module. */
public abstract class Json {
    /** The Json with default settings and an empty module. */
    public static final Default Default = new Default();

    private final JsonConfiguration configuration;
    private final SerializersModule serializersModule;

    protected Json(JsonConfiguration configuration, SerializersModule serializersModule) {
        this.configuration = configuration;
        this.serializersModule = serializersModule;
    }

    public final JsonConfiguration getConfiguration() {
        return configuration;
    }

    public SerializersModule getSerializersModule() {
        return serializersModule;
    }

    public static final class Default extends Json {
        private Default() {
            super(new JsonConfiguration(), new SerializersModule());
        }
    }
}
