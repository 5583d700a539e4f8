// Stand-in for kotlinx.serialization: the app calls its non-public JsonImpl and the 12-argument JsonConfiguration, which the served library does not offer; not the real one.
package kotlinx.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

/** Writes and reads one type; here it only tells its descriptor. */
public interface KSerializer<T> {
    SerialDescriptor getDescriptor();
}
