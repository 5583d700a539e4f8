// Stand-in for Firebase Database Collection (com.google.firebase:firebase-database-collection), not the real one.
package com.google.firebase.database.collection;

/** A tree node holding a key and its value. */
public abstract class LLRBValueNode<K, V> implements LLRBNode<K, V> {
    private final K key;
    private final V value;
    private final LLRBNode<K, V> left;
    private final LLRBNode<K, V> right;

    LLRBValueNode(K key, V value, LLRBNode<K, V> left, LLRBNode<K, V> right) {
        this.key = key;
        this.value = value;
        this.left = left;
        this.right = right;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public LLRBNode<K, V> getLeft() {
        return left;
    }

    @Override
    public LLRBNode<K, V> getRight() {
        return right;
    }
}
