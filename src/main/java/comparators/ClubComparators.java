package comparators;

import com.soltator.jsonModels.IxdaTixOptions;

import java.math.BigDecimal;
import java.util.Comparator;

/** Orders of the wine club's price options. */
public final class ClubComparators {
    /** Cheapest first; an option without a price comes first. */
    public static final Comparator<IxdaTixOptions> PRICE_ORDER = (first, second) -> {
        BigDecimal a = first.price;
        BigDecimal b = second.price;
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareTo(b);
    };

    private ClubComparators() {
    }
}
