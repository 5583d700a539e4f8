/*
 * Function with two modes, chosen by type: mode 0 returns a flavor keyword's count and any other
 * value returns a Merchant's id, each boxed as an Object. The two shared instances cover both
 * modes.
 */
package app.callbacks3;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.function.Function;

public final class KeyExtractorFunction implements Function {
    public static final KeyExtractorFunction countFunction = new KeyExtractorFunction(0);
    public static final KeyExtractorFunction merchantIdFunction = new KeyExtractorFunction(1);
    /**
     * 0 selects the flavor-keyword count and every other value selects the merchant id; apply
     * casts its argument to match.
     */
    public final int type;

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                FlavorKeywordAndGroup flavorKeywordAndGroup = (FlavorKeywordAndGroup) obj;
                androidx.collection.LongSparseArray<String> labels = DecimalReviewFragment.reviewDrafts;
                return flavorKeywordAndGroup.flavorKeyword.count;
            default:
                // An argument that is not a Merchant throws ClassCastException here.
                return ((Merchant) obj).getId();
        }
    }

    public KeyExtractorFunction(int i) {
        this.type = i;
    }
}
