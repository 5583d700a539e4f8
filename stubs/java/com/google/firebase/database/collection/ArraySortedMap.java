// Stand-in for Firebase Database Collection (com.google.firebase:firebase-database-collection), not the real one.
package com.google.firebase.database.collection;

/** A small sorted map kept as two parallel arrays, keys in order. */
public class ArraySortedMap<K, V> {
    public final K[] keys;
    public final V[] values;

    public ArraySortedMap(K[] keys, V[] values) {
        this.keys = keys;
        this.values = values;
    }
}
