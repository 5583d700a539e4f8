// Stand-in for kotlinx.serialization: the app calls its non-public JsonImpl and the 12-argument JsonConfiguration, which the served library does not offer; not the real one.
package kotlinx.serialization.modules;

import java.util.List;

import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;

/** The serializers registered for contextual classes; the empty module knows none. */
public class SerializersModule {
    public <T> KSerializer<T> getContextual(KClass<T> kClass, List<? extends KSerializer<?>> typeArgumentsSerializers) {
        return null;
    }
}
