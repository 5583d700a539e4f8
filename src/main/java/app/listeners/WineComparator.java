/*
 * Comparator with three shared orderings chosen by kind: wine types by name ignoring case, band
 * interactions by descending weight, and user adventures by update time, newest first. Objects are
 * cast by kind, so each instance must sort only its own type.
 */
package app.listeners;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.WineBandInteraction;

import java.util.Comparator;
import java.util.Date;

public final class WineComparator implements Comparator {
    public static final WineComparator byTypeName = new WineComparator(0);
    public static final WineComparator byWeight = new WineComparator(1);
    public static final WineComparator byUpdatedAt = new WineComparator(2);
    public final int kind;

    public WineComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0:
                WineType w = (WineType) o1;
                WineType w2 = (WineType) o2;
                // Because case is ignored, names differing only in case compare as equal and keep
                // their relative order in a stable sort.
                return w.name().compareToIgnoreCase(w2.name());
            case 1:
                WineBandInteraction wbi = (WineBandInteraction) o1;
                WineBandInteraction wbi2 = (WineBandInteraction) o2;
                // Heaviest first
                return Integer.compare(wbi2.getWeight(), wbi.getWeight());
            default:
                UserAdventure adventure = (UserAdventure) o1;
                UserAdventure adventure2 = (UserAdventure) o2;
                int result;
                // When neither adventure has an updatedAt, or both adventures are null, the pair
                // counts as equal and the result is 0.
                if (adventure != null && adventure.updatedAt != null
                        || adventure2 != null && adventure2.updatedAt != null) {
                    if (adventure2 != null) {
                        Date updatedAt2 = adventure2.updatedAt;
                        if (updatedAt2 != null) {
                            if (adventure != null) {
                                Date updatedAt = adventure.updatedAt;
                                if (updatedAt != null) {
                                    // The arguments are reversed to give newest first: an earlier
                                    // o1 and a later o2 return a positive value, putting o1 after
                                    // o2.
                                    return updatedAt2.compareTo(updatedAt);
                                }
                            }
                            // When only o2 has a date, the result is 1, so dated entries sort
                            // before undated ones. The -1 below covers the case where only o1 has
                            // one.
                            return 1;
                        }
                    }
                    result = -1;
                } else {
                    result = 0;
                }
                return result;
        }
    }
}
