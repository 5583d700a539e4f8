/*
 * Two-way conversion between a value of type T and its String form.
 */
package storage.prefs;

public interface Converter<T> {

    String serialize(T value);

    T deserialize(String string);
}
