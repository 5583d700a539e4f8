// Stand-in for kotlinx.serialization (library not served), not the real one.
package kotlinx.serialization.descriptors;

/** The shape of a serialized type: its name, kind and elements. */
public interface SerialDescriptor {
    String getSerialName();

    SerialKind getKind();

    boolean isInline();

    int getElementsCount();

    SerialDescriptor getElementDescriptor(int index);
}
