/*
 * Shared ToIntFunction that reads the count from the flavor keyword of a FlavorKeywordAndGroup.
 */
package app.feed;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.function.ToIntFunction;

public final class FlavorCountFunction implements ToIntFunction {
    public static final FlavorCountFunction instance = new FlavorCountFunction();

    @Override
    public final int applyAsInt(Object obj) {
        // Any argument of another type throws ClassCastException.
        return ((FlavorKeywordAndGroup) obj).flavorKeyword.count;
    }
}
