/*
 * Orders ActivityItem objects by occurred_at, newest first; a null timestamp or a non-ActivityItem
 * argument throws.
 */
package app.support2;

import com.soltator.jsonModels.ActivityItem;

import java.util.Comparator;

public class ActivityItemDateComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return ((ActivityItem)o2).occurred_at.compareTo(((ActivityItem)o1).occurred_at);
    }
}
