// Stand-in for kotlinx.serialization (library not served), not the real one.
package kotlinx.serialization.json;

import kotlinx.serialization.modules.SerializersModule;

/** A Json built from a configuration and a module. */
public final class JsonImpl extends Json {
    public JsonImpl(JsonConfiguration configuration, SerializersModule module) {
        super(configuration, module);
    }
}
