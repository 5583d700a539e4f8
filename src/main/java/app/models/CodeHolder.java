/*
 * Keeps one string, passed in as token, in the final code field.
 */
package app.models;

public class CodeHolder {
    public final String code;

    public CodeHolder(String token) {
        code = token;
    }
}
