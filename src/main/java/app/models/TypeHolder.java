/*
 * Holds a raw Class reference in a final field that is set once.
 */
package app.models;

public class TypeHolder {
    public final Class type;

    public TypeHolder(Class type) {
        this.type = type;
    }
}
