/*
 * Holds one string, passed in as userPhoto, in a value field that can be changed.
 */
package app.models;

public class StringHolder {
    public String value;

    public StringHolder(String userPhoto) {
        value = userPhoto;
    }
}
