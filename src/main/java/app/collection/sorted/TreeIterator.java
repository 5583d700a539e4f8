/*
 * In-order iterator over an LLRB tree that keeps a stack of nodes still to visit instead of
 * following parent links. The constructor descends from the root toward the start key, pushes each
 * node that will be visited, and stops at an exact match. next() pops the top node and pushes the
 * path down to its successor, mirrored when reverse is set.
 */
package app.collection.sorted;

import com.google.firebase.database.collection.LLRBNode;
import com.google.firebase.database.collection.LLRBValueNode;

import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public class TreeIterator<K, V> implements Iterator {

    public final ArrayDeque<LLRBValueNode<K, V>> stack;

    public final boolean reverse;

    public TreeIterator(
            LLRBNode<K, V> node,
            K startKey,
            Comparator<K> comparator,
            boolean isReverse
    ) {

        stack = new ArrayDeque<>();
        this.reverse = isReverse;

        // Remember the path down to the first node in iteration order
        while (!node.isEmpty()) {

            // With no start key, cmp stays 1, so the loop just follows left children (right when
            // reversed) down to the first entry.
            int cmp = 1;
            if (startKey != null) {
                // When reversed the arguments swap, so a positive cmp still means the node comes
                // after the start key in iteration order.
                cmp = isReverse ? comparator.compare(startKey, node.getKey()) : comparator.compare(node.getKey(), startKey);
            }

            if (cmp < 0) {
                // This node comes before the start key in iteration order, so skip it
                node = isReverse ? node.getLeft() : node.getRight();
            } else if (cmp == 0) {
                // An exact match is the first entry, and everything after it in its subtree is
                // reached later through next(), so descent stops here.
                stack.push((LLRBValueNode<K, V>) node);
                break;
            } else {
                // Example, going forward with start key 5 at a node keyed 8: cmp > 0, so 8 is
                // pushed to be visited after the smaller keys found by going left.
                stack.push((LLRBValueNode<K, V>) node);
                node = isReverse ? node.getRight() : node.getLeft();
            }
        }
    }


    @Override
    public boolean hasNext() {

        return stack.size() > 0;
    }


    @Override
    public Object next() {

        try {
            final LLRBValueNode<K, V> node = stack.pop();
            final Map.Entry<K, V> entry = new AbstractMap.SimpleEntry<>(node.getKey(), node.getValue());

            // Push the path down to the next node in iteration order
            if (reverse) {
                LLRBNode<K, V> child = node.getLeft();

                // When reversed, the next entry is the largest key in the left subtree, reached by
                // following right children.
                while (!child.isEmpty()) {
                    stack.push((LLRBValueNode<K, V>) child);
                    child = child.getRight();
                }

            } else {
                LLRBNode<K, V> child = node.getRight();

                while (!child.isEmpty()) {
                    stack.push((LLRBValueNode<K, V>) child);
                    child = child.getLeft();
                }
            }

            return entry;
        } catch (EmptyStackException e) {
            throw new NoSuchElementException();
        }
    }


    @Override
    public void remove() {

        throw new UnsupportedOperationException("remove called on immutable collection");
    }
}
