/*
 * Pairs a name with an arbitrary value in two public, mutable fields; the constructor takes the
 * name first.
 */
package app.common;

public class NamedValue {

    public Object value;
    public String  name;

    public NamedValue(String name, Object data) {
        this.value = data;
        this.name  = name;
    }

};
