/*
 * Walks the parallel keys and values arrays of an ArraySortedMap by index, forward or backward,
 * and returns each pair as an immutable entry. Removal is refused.
 */
package app.collection.sorted;

import java.util.AbstractMap;
import java.util.Iterator;

public class ImmutableMapIterator implements Iterator {

    public final com.google.firebase.database.collection.ArraySortedMap map;

    public final boolean reverse;

    /**
     * Index of the entry that next() returns; it moves by one after each call.
     */
    public int index;

    public ImmutableMapIterator(
            com.google.firebase.database.collection.ArraySortedMap map,
            int index,
            boolean reverse
    ) {

        this.map = map;
        this.reverse = reverse;
        this.index = index;
    }


    @Override
    public boolean hasNext() {

        // Reverse runs down to index 0 inclusive. Forward stops before map.keys.length, so length 3
        // visits 0, 1, 2.
        return reverse ? index >= 0 : index < map.keys.length;
    }


    @Override
    public Object next() {

        final Object key = map.keys[index];
        final Object value = map.values[index];
        // Example: with three keys and reverse set, starting at 2 yields indices 2, 1, 0; index
        // then becomes -1 and hasNext turns false.
        index = reverse ? index - 1 : index + 1;
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }


    @Override
    public void remove() {

        throw new UnsupportedOperationException("Can't remove elements from ImmutableSortedMap");
    }
}
