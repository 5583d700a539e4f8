/*
 * Compares TopList objects by update date so that a list can be sorted. TopListsLoadTask passes in
 * the time of the sort as the fallback, so lists with no update date are ordered as if just
 * updated.
 */
package app.callbacks3;

import com.soltator.databasemanager.vivinomodels.TopList;

import java.util.Comparator;
import java.util.Date;

public class TopListDateComparator implements Comparator {
    public final Date fallbackDate;

    /**
     * The load task argument is not stored; only the fallback date is kept.
     */
    public TopListDateComparator(TopListsLoadTask topListsLoadTask, Date date) {
        this.fallbackDate = date;
    }

    // Newest first; lists without an update date use the fallback date
    @Override
    public int compare(Object left, Object right) {
        Date rightDate;
        Date leftDate;
        TopList leftTopList = (TopList) left;
        TopList rightTopList = (TopList) right;
        if (rightTopList.getUpdated_at() == null) {
            rightDate = this.fallbackDate;
        } else {
            rightDate = rightTopList.getUpdated_at();
        }
        if (leftTopList.getUpdated_at() == null) {
            leftDate = this.fallbackDate;
        } else {
            leftDate = leftTopList.getUpdated_at();
        }
        // Comparing right against left reverses the natural order: when left was updated earlier
        // than right, the result is positive and right sorts first.
        return rightDate.compareTo(leftDate);
    }
}
