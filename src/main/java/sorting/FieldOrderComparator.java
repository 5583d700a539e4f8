package sorting;

import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;

import java.util.Comparator;

/** Orders the flavour groups of a wine: the group mentioned most often (all its keywords counted) first. */
public class FieldOrderComparator implements Comparator<Flavor> {
    public static final FieldOrderComparator FLAVORS = new FieldOrderComparator();

    @Override
    public int compare(Flavor first, Flavor second) {
        return Integer.compare(mentions(second), mentions(first));
    }

    public static int mentions(Flavor flavor) {
        int count = 0;
        if (flavor.primary_keywords != null) {
            for (FlavorKeyword keyword : flavor.primary_keywords) {
                count += keyword.count;
            }
        }
        return count;
    }
}
