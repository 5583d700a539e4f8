package utils;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Price types sold in the app itself (deals and the shop), shown as a plain price; ppc is an
 * online average and not among them.
 */
public final class PriceTypes {
    public static final List<PriceAvailabilityType> DIRECT =
            Collections.unmodifiableList(Arrays.asList(PriceAvailabilityType.xdo, PriceAvailabilityType.vc));

    private PriceTypes() {
    }
}
