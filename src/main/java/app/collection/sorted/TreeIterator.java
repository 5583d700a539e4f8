package app.collection.sorted;

import com.google.firebase.database.collection.f_2;
import com.google.firebase.database.collection.h_2;

import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * In-order walk of the tree using an explicit stack. The top of the stack is always the next entry
 * to return.
 */
public class TreeIterator<K, V> implements Iterator {

    public final ArrayDeque<h_2<K, V>> stack;

    public final boolean reverse;

    public TreeIterator(
            f_2<K, V> node,
            K startKey,
            Comparator<K> comparator,
            boolean isReverse
    ) {

        stack = new ArrayDeque<>();
        this.reverse = isReverse;

        // Remember the path down to the first node in iteration order
        while (!node.isEmpty()) {

            stack.push((h_2<K, V>) node);
            node = isReverse ? node.f() : node.e();
        }
    }


    @Override
    public boolean hasNext() {

        return stack.size() > 0;
    }


    @Override
    public Object next() {

        // ArrayDeque.pop throws NoSuchElementException when empty, so calling next() after the
        // last entry throws.
        try {
            final h_2<K, V> node = stack.pop();
            final Map.Entry<K, V> entry = new AbstractMap.SimpleEntry<>(node.a, node.b);

            // Push the path down to the next node in iteration order
            if (reverse) {
                // Reverse order: the c subtree comes next, starting from its f()-most node.
                f_2<K, V> child = node.c;

                while (!child.isEmpty()) {
                    stack.push((h_2<K, V>) child);
                    child = child.f();
                }

            } else {
                // Forward order: the d subtree comes next, starting from its e()-most node.
                f_2<K, V> child = node.d;

                while (!child.isEmpty()) {
                    stack.push((h_2<K, V>) child);
                    child = child.e();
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
