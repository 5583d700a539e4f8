// Stand-in for kotlinx.serialization: the app calls its non-public JsonImpl and the 12-argument JsonConfiguration, which the served library does not offer; not the real one.
package kotlinx.serialization.json;

import kotlinx.serialization.modules.SerializersModule;

/** A Json built from a configuration and a module. */
public final class JsonImpl extends Json {
    public JsonImpl(JsonConfiguration configuration, SerializersModule module) {
        super(configuration, module);
    }
}
