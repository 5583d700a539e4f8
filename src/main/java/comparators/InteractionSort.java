package comparators;

import com.soltator.databasemanager.vivinomodels.WineBandInteraction;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders market band interactions by weight, heaviest first, then by the last interaction, most
 * recent first.
 */
public final class InteractionSort {

    public static final Comparator<WineBandInteraction> COMPARATOR = (a, b) -> {
        int byWeight = Integer.compare(b.getWeight(), a.getWeight());
        if (byWeight != 0) {
            return byWeight;
        }
        Date da = a.getLastInteracted();
        Date db = b.getLastInteracted();
        if (da == null || db == null) {
            return da == null ? (db == null ? 0 : 1) : -1;
        }
        return db.compareTo(da);
    };

    private InteractionSort() {
    }
}
