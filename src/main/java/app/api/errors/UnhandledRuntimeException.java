/*
 * Unchecked exception with no fields, message or added constructors.
 */
package app.api.errors;

public class UnhandledRuntimeException extends RuntimeException {}
