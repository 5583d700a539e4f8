/*
 * Empty class: it declares no fields or converter methods.
 */
package app.converters;

public class PlaceholderConverterV0 {
}
