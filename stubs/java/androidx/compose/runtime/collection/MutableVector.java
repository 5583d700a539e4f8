// Stand-in for Jetpack Compose UI pointer-input internals: androidx.compose.ui:ui is served, but the app's merged copy calls members that are private there (inline-class constructors); not the real library.
package androidx.compose.runtime.collection;

import java.util.Arrays;
import java.util.Objects;

/**
 * Every vector here starts empty with room for 16. No constructor takes a backing array and size,
 * unlike the Compose class.
 */
public final class MutableVector<T> {
    private Object[] content = new Object[16];
    private int size;

    @SuppressWarnings("unchecked")
    public T[] getContent() { return (T[]) content; }
    public int getSize() { return size; }

    @SuppressWarnings("unchecked")
    public T get(int index) { return (T) content[index]; }

    public boolean add(T element) {
        if (size == content.length) {
            content = Arrays.copyOf(content, size * 2);
        }
        content[size++] = element;
        return true;
    }

    public boolean contains(T element) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(content[i], element)) {
                return true;
            }
        }
        return false;
    }

    public boolean remove(T element) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(content[i], element)) {
                removeAt(i);
                return true;
            }
        }
        return false;
    }

    public T removeAt(int index) {
        T removed = get(index);
        System.arraycopy(content, index + 1, content, index, size - index - 1);
        content[--size] = null;
        return removed;
    }
}
