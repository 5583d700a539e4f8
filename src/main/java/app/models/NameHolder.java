/*
 * Holds a final name. The single-string constructor leaves it null; the two-string constructor
 * sets it.
 */
package app.models;

public class NameHolder {
    public NameHolder(String message) { this.name = null; }
    public final String name;
    public NameHolder(String name, String message) { this.name = name; }
}
