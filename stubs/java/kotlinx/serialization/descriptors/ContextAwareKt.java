// Stand-in for kotlinx.serialization: the app calls its non-public JsonImpl and the 12-argument JsonConfiguration, which the served library does not offer; not the real one.
package kotlinx.serialization.descriptors;

import kotlin.reflect.KClass;

/** The class a contextual descriptor was made for. */
public final class ContextAwareKt {
    private ContextAwareKt() {
    }

    /** Descriptors here capture no class, so there is none to give. */
    public static KClass<?> getCapturedKClass(SerialDescriptor descriptor) {
        return null;
    }
}
