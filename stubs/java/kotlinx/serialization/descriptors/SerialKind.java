// Stand-in for kotlinx.serialization: the app calls its non-public JsonImpl and the 12-argument JsonConfiguration, which the served library does not offer; not the real one.
package kotlinx.serialization.descriptors;

/** What kind of value a descriptor stands for. */
public abstract class SerialKind {
    /** A value whose serializer is looked up in the module when it is used. */
    public static final class CONTEXTUAL extends SerialKind {
        public static final CONTEXTUAL INSTANCE = new CONTEXTUAL();

        private CONTEXTUAL() {
        }
    }
}
