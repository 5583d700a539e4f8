package result;

/**
 * The answer of a call: its data and the raw response it came with.
 */
public class Result<T> {
    public final T data;
    public final Object response;

    public Result(T data, Object response) {
        this.data = data;
        this.response = response;
    }

    /** A result that carries only its data. */
    public Result(T data) {
        this(data, null);
    }
}
