// Stand-in for Firebase Database Collection (com.google.firebase:firebase-database-collection), not the real one.
package com.google.firebase.database.collection;

/** A node of a left-leaning red-black tree; the empty node ends each branch. */
public interface LLRBNode<K, V> {
    boolean isEmpty();

    K getKey();

    LLRBNode<K, V> getLeft();

    LLRBNode<K, V> getRight();
}
