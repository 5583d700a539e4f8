package q5;

/**
 * An upload response: how long to wait before the next request.
 */
public class ParsedResponse {
    public final long delayMillis;

    public ParsedResponse(long delayMillis) {
        this.delayMillis = delayMillis;
    }
}
