package backends;

/** The transport backends by name. */
public interface BackendRegistry {
    /** Null when no backend of that name is registered. */
    TransportBackend get(String backendName);
}
