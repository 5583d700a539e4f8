// Stand-in for kotlinx.serialization: the app calls its non-public JsonImpl and the 12-argument JsonConfiguration, which the served library does not offer; not the real one.
package kotlinx.serialization.descriptors;

/** The shape of a serialized type: its name, kind and elements. */
public interface SerialDescriptor {
    String getSerialName();

    SerialKind getKind();

    boolean isInline();

    int getElementsCount();

    SerialDescriptor getElementDescriptor(int index);
}
