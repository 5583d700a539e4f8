// Stand-in for kotlinx.serialization (library not served), not the real one.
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
