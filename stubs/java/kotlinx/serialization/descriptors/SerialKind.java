// Stand-in for kotlinx.serialization (library not served), not the real one.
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
