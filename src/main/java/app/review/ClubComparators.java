package app.review;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.Comparator;

/**
 * Orders of the review screen's lists.
 */
public final class ClubComparators {

    /** Flavour keywords, the most mentioned first. */
    public static final Comparator<FlavorKeywordAndGroup> KEYWORD_COMPARATOR = new Comparator<FlavorKeywordAndGroup>() {
        @Override
        public int compare(FlavorKeywordAndGroup left, FlavorKeywordAndGroup right) {
            return Integer.compare(right.flavorKeyword.count, left.flavorKeyword.count);
        }
    };

    private ClubComparators() {
    }
}
