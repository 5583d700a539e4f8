package fa;

import java.util.concurrent.atomic.AtomicReference;

import o9.InteropComponent;

/**
 * Holds an interop component; it stays empty until the deferred component arrives.
 */
public class InteropHolder {
    public final AtomicReference<InteropComponent> component = new AtomicReference<>();
}
