/*
 * Declares an empty class with no fields, constructors or other members.
 */
package app.models;

public class PlaceholderHolder {
}
