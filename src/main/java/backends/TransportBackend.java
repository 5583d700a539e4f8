package backends;

import runtime.EventInternal;

/** A destination events are sent to; it may add its own data to an event before it is stored. */
public interface TransportBackend {
    EventInternal decorate(EventInternal event);
}
