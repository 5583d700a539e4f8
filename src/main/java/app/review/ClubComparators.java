package app.review;

import com.soltator.restmanager.jsonModels.MenuScanMatch;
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

    /** Wine-list scan matches, the best rated first; matches without a rating go last. */
    public static final Comparator<MenuScanMatch> MATCH_ORDER = new Comparator<MenuScanMatch>() {
        @Override
        public int compare(MenuScanMatch left, MenuScanMatch right) {
            Float l = left.getRating();
            Float r = right.getRating();
            if (l == null || r == null) {
                return l == null ? (r == null ? 0 : 1) : -1;
            }
            return Float.compare(r, l);
        }
    };

    private ClubComparators() {
    }
}
