/*
 * Maps a FlavorKeywordAndGroup to the count held by its flavor keyword, as a ToIntFunction with no
 * state; the single shared INSTANCE serves every caller.
 */
package app.callbacks3;

import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.function.ToIntFunction;

public final class CountExtractorFunction implements ToIntFunction {
    public static final CountExtractorFunction INSTANCE = new CountExtractorFunction();

    @Override
    public final int applyAsInt(Object obj) {
        // Any other argument type throws ClassCastException, and a null flavorKeyword throws
        // NullPointerException on the count read below.
        FlavorKeywordAndGroup flavorKeywordAndGroup = (FlavorKeywordAndGroup) obj;
        androidx.collection.LongSparseArray<String> labels = DecimalReviewFragment.reviewDrafts;
        return flavorKeywordAndGroup.flavorKeyword.count;
    }
}
