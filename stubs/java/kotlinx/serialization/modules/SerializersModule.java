// Stand-in for kotlinx.serialization (library not served), not the real one.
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
