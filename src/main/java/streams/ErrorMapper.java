package streams;

/** Turns a failure into the value passed on instead. */
public interface ErrorMapper {
    Object ignoreFailure(Object failure);
}
