/*
 * Unchecked error carrying a public, mutable int code; the no-argument constructor sets that code
 * to 0.
 */
package app.api.errors;

public class ApiRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 7906596804233893092L;

    public int code;


    public ApiRuntimeException(final int code) {

        this.code = code;
    }


    public ApiRuntimeException() {

        this.code = 0;
    }
}
