package source;

/**
 * Where a service model comes from; the service API hands out its source.
 */
public interface DataSource {
}
