/*
 * Comparator that defers to the elements' own compareTo; one shared raw-typed INSTANCE serves any
 * Comparable type.
 */
package app.collection.sorted;

import java.util.Comparator;

public class NaturalComparator<A extends Comparable<A>> implements Comparator<A> {

    public static NaturalComparator INSTANCE = new NaturalComparator<>();


    @Override
    public int compare(A a, A b) {

        return a.compareTo(b);
    }
}
