package functions;

/**
 * Turns one value into another; a step of an asynchronous chain.
 */
public interface Mapper<A, B> {

    B apply(A input);
}
