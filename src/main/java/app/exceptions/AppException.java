/*
 * An unchecked exception type with no fields and only the implicit no-argument constructor.
 */
package app.exceptions;

public class AppException extends RuntimeException {}
