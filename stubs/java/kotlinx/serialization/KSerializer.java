// Stand-in for kotlinx.serialization (library not served), not the real one.
package kotlinx.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

/** Writes and reads one type; here it only tells its descriptor. */
public interface KSerializer<T> {
    SerialDescriptor getDescriptor();
}
