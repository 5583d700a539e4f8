/*
 * Maps 1-based int values to constants, strings and resource ids through switch tables, and maps
 * names back to values. Every forward lookup throws NullPointerException, through throw null, for
 * any value outside its cases, 0 included. The *Values methods lazily build and cache arrays
 * {1..n} with oneBasedValues, and the $s$values wrappers return clones of those caches. The
 * name-to-value lookups such as countryCodeOf walk those clones and test each value against the
 * matching forward table. ordinal, compare, equal and checkNotNull give shared handling of the 0
 * value.
 */
package androidx.compose.runtime;

import java.util.Objects;

import util.Easing;

import soltator.web.app.R;

/**
 * Lookups for enums represented as 1-based ints; 0 stands for null and is rejected.
 */
public class IntEnums {
    /**
     * Each cache stays null until its synchronized *Values method first runs, and then keeps the
     * same array; code that must not change it goes through the cloning $s$values wrappers.
     */
    public static int[] jobStatusCache;
    public static int[] perfCounterNameCache;
    public static int[] perfTraceNameCache;
    public static int[] pushTapActionTypeCache;
    public static int[] caseFieldTypeCache;
    public static int[] countryCodeCache;
    public static int[] topListItemTypeCache;
    public static int[] basicFilterTypeCache;

    /**
     * Values 1 to 4 all give 1.0; any other value, 0 included, throws NullPointerException.
     */
    public static double C(int enumValue) {
        switch (enumValue) {
            case 1:
                return 1.0;
            case 2:
                return 1.0;
            case 3:
                return 1.0;
            case 4:
                return 1.0;
            default:
                throw null;
        }
    }

    /**
     * Values 1 to 4 give 86400000, 3600000, 1000 and 1000; values 3 and 4 share a result, so the
     * table can't be inverted.
     */
    public static long D(int enumValue) {
        switch (enumValue) {
            case 1:
                return 86400000L;
            case 2:
                return 3600000L;
            case 3:
                return 1000L;
            case 4:
                return 1000L;
            default:
                throw null;
        }
    }

    /**
     * Values 1 to 4 give 120000, 200, 200 and 1.
     */
    public static long E(int enumValue) {
        switch (enumValue) {
            case 1:
                return 120000L;
            case 2:
                return 200L;
            case 3:
                return 200L;
            case 4:
                return 1L;
            default:
                throw null;
        }
    }

    /**
     * Values 1 to 3 give 0.5 and value 4 gives 1.0.
     */
    public static double F(int enumValue) {
        switch (enumValue) {
            case 1:
                return 0.5;
            case 2:
                return 0.5;
            case 3:
                return 0.5;
            case 4:
                return 1.0;
            default:
                throw null;
        }
    }

    /**
     * Cases 1, 2 and 3 fall through to the same return of 1, and 4 gives 100.
     */
    public static int G(int enumValue) {
        switch (enumValue) {
            case 1:
            case 2:
            case 3:
                return 1;
            case 4:
                return 100;
            default:
                throw null;
        }
    }

    /**
     * Values 1 to 5 each give a fixed identifier string; customerServiceArticleValueOf produces
     * values in this same range, e.g. "QUICK_COMPARE" gives 2, which maps to the second string
     * here.
     */
    public static String customerServiceArticleId(int enumValue) {
        switch (enumValue) {
            case 1:
                return "kA02M000000cozASAQ";
            case 2:
                return "kA02M000000cp1aSAA";
            case 3:
                return "kA02M000000cp1fSAA";
            case 4:
                return "kA02M000000coz0SAA";
            case 5:
                return "kA02M000000cox9SAA";
            default:
                throw null;
        }
    }

    /**
     * Values run from 1 to 30 with no gaps; value 27 gives "Unknown", but 0 or 31 still throw
     * rather than falling back to it.
     */
    public static String cartSourceName(int enumValue) {
        switch (enumValue) {
            case 1:
                return "Wine Page - Buy";
            case 2:
                return "Wine Page - Winery wines";
            case 3:
                return "Wine Page - Similar wines";
            case 4:
                return "All Buying Options";
            case 5:
                return "Similar wines to buy";
            case 6:
                return "Market";
            case 7:
                return "Top Lists";
            case 8:
                return "Merchant Storefront";
            case 9:
                return "WE results";
            case 10:
                return "VC Promo page";
            case 11:
                return "News feed";
            case 12:
                return "Activity Details";
            case 13:
                return "My-Wines";
            case 14:
                return "My Profile";
            case 15:
                return "Profile Page";
            case 16:
                return "Wine Page";
            case 17:
                return "WE Page";
            case 18:
                return "Top List Page";
            case 19:
                return "Carts Overview";
            case 20:
                return "Add to cart";
            case 21:
                return "Navbar Cart icon";
            case 22:
                return "All Wines";
            case 23:
                return "Cart - Upselling";
            case 24:
                return "Text Search";
            case 25:
                return "Wine Page - Recommended vintages";
            case 26:
                return "Today-editorial";
            case 27:
                return "Unknown";
            case 28:
                return "Engagement-Card";
            case 29:
                return "Profile Page - Market Band";
            case 30:
                return "Wine Adventure Library";
            default:
                throw null;
        }
    }

    /**
     * Values 1 to 10 give fixed label strings; there is no reverse lookup for this table, so
     * callers must keep the int.
     */
    public static String buyButtonParentName(int enumValue) {
        switch (enumValue) {
            case 1:
                return "top anchor - discount";
            case 2:
                return "top anchor";
            case 3:
                return "buy default_button - wine page";
            case 4:
                return "buy discount - wine page";
            case 5:
                return "buy default_button - feed";
            case 6:
                return "buy default_button - user profile";
            case 7:
                return "buy default_button - my wines";
            case 8:
                return "buy default_button - top list";
            case 9:
                return "average price - wine page";
            case 10:
                return "buy button - wine explorer";
            default:
                throw null;
        }
    }

    /**
     * Returns a resource id from the generated R class, not text, so the caller resolves it
     * through its own Resources; values 1 to 13 are valid.
     */
    public static int wineFactTitleRes(int enumValue) {
        switch (enumValue) {
            case 1:
                return R.string.wine_facts_regional_style_title;
            case 2:
                return R.string.wine_facts_grapes_title;
            case 3:
                return R.string.wine_facts_alcohol_title;
            case 4:
                return R.string.wine_facts_certification_title;
            case 5:
                return R.string.wine_facts_dietary_info_title;
            case 6:
                return R.string.wine_facts_allergens_title;
            case 7:
                return R.string.wine_facts_bottles_produced_title;
            case 8:
                return R.string.wine_facts_closure_title;
            case 9:
                return R.string.wine_facts_ageing_title;
            case 10:
                return R.string.wine_facts_sweetness_title;
            case 11:
                return R.string.wine_facts_acidity_title;
            case 12:
                return R.string.wine_facts_ean_number_title;
            case 13:
                return R.string.wine_facts_winemaker_title_title;
            default:
                throw null;
        }
    }

    /**
     * ordinal turns the 1-based value into an index and throws on 0. Index 0 defers to
     * Easing.interpolate, index 1 falls linearly from 1 to simpleT, index 2 dips from 1 to simpleT
     * and back, and any other index stays at 1. With simpleT 0.2 and t 0.5, index 1 gives 1 - 0.5
     * * 0.8 = 0.6.
     */
    public static float q(int enumValue, float simpleT, float t) {
        // ordinal runs first, so a value of 0 throws before t is used; value 1 becomes index 0.
        int enumIndex = ordinal(enumValue);
        if (enumIndex != 0) {
            if (enumIndex != 1) {
                if (enumIndex != 2) {
                    return 1.0f;
                }
                // At t 0.5 both branches give simpleT, so the curve is continuous; with simpleT
                // 0.2 and t 0.75 the upper branch gives 0.8 * 2 * 0.25 + 0.2 = 0.6, and t 1 gives
                // 1.
                return t > 0.5f ? ((1.0f - simpleT) * 2.0f * (t - 0.5f)) + simpleT : 1.0f - (2.0f * (t * (1.0f - simpleT)));
            }
            return 1.0f - (t * (1.0f - simpleT));
        }
        return Easing.interpolate(1.0f, simpleT, t, simpleT);
    }

    /**
     * Only values 1 to 3 are valid.
     */
    public static String onboardingVersionName(int enumValue) {
        switch (enumValue) {
            case 1:
                return "Short";
            case 2:
                return "Version A";
            case 3:
                return "Version B";
            default:
                throw null;
        }
    }

    /**
     * pushTapActionTypeOf inverts this table, so each string here must stay unique and value 4
     * must stay "error", the value that lookup returns on a miss.
     */
    public static String pushTapActionTypeName(int enumValue) {
        switch (enumValue) {
            case 1:
                return "homescreen";
            case 2:
                return "browser";
            case 3:
                return "deeplink";
            case 4:
                return "error";
            default:
                throw null;
        }
    }

    /**
     * Each result starts with an underscore; values 1 to 5 are valid.
     */
    public static String imageSizeSuffix(int enumValue) {
        switch (enumValue) {
            case 1:
                return "_normal";
            case 2:
                return "_bigger";
            case 3:
                return "_mini";
            case 4:
                return "_original";
            case 5:
                return "_reasonably_small";
            default:
                throw null;
        }
    }

    /**
     * True only for values 2, 3 and 4; 1 and 5 give false.
     */
    public static boolean M(int enumValue) {
        switch (enumValue) {
            case 1:
                return false;
            case 2:
            case 3:
            case 4:
                return true;
            case 5:
                return false;
            default:
                throw null;
        }
    }

    /**
     * Names must match exactly, case included: "auto" throws IllegalArgumentException whose
     * message ends in the given name, and a null name throws NullPointerException with "Name is
     * null" before any comparison.
     */
    public static int compactionValueOf(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("AUTO")) {
            return 1;
        }
        if (name.equals("TEXT")) {
            return 2;
        }
        if (name.equals("BYTE")) {
            return 3;
        }
        if (name.equals("NUMERIC")) {
            return 4;
        }
        throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.".concat(name));
    }

    /**
     * Values 1 to 3 give 96, 512 and -1; v further down shares 96 and -1 for values 1 and 3 but
     * gives 384 for 2.
     */
    public static int Q(int enumValue) {
        switch (enumValue) {
            case 1:
                return 96;
            case 2:
                return 512;
            case 3:
                return -1;
            default:
                throw null;
        }
    }

    /**
     * Value 1 maps to the empty string, and the other four strings are lower-case and distinct,
     * which lets caseFieldTypeOf find at most one value per name.
     */
    public static String caseFieldTypeName(int enumValue) {
        switch (enumValue) {
            case 1:
                return "";
            case 2:
                return "string";
            case 3:
                return "email";
            case 4:
                return "textarea";
            case 5:
                return "picklist";
            default:
                throw null;
        }
    }

    /**
     * Returns a fresh copy on each call, so callers can change it without touching jobStatusCache;
     * the elements are {1, 2, 3, 4}.
     */
    public static int[] com$birbit$android$jobqueue$JobStatus$s$values() {
        return (int[]) jobStatusValues().clone();
    }

    /**
     * A copy of {1..6}, one value per case of perfCounterName.
     */
    public static int[] com$google$firebase$perf$util$Constants$CounterNames$s$values() {
        return (int[]) perfCounterNameValues().clone();
    }

    /**
     * A copy of {1..6}, one value per case of perfTraceName.
     */
    public static int[] com$google$firebase$perf$util$Constants$TraceNames$s$values() {
        return (int[]) perfTraceNameValues().clone();
    }

    /**
     * Plain delegation; results and exceptions are those of compactionValueOf.
     */
    public static int com$google$zxing$pdf417$encoder$Compaction$s$valueOf(String name) {
        return compactionValueOf(name);
    }

    /**
     * Iterated by pushTapActionTypeOf, which relies on these four values matching the cases of
     * pushTapActionTypeName.
     */
    public static int[] com$mixpanel$android$mpmetrics$MixpanelNotificationData$PushTapActionType$s$values() {
        return (int[]) pushTapActionTypeValues().clone();
    }

    /**
     * A copy of {1..5} iterated by caseFieldTypeOf.
     */
    public static int[] com$salesforce$android$cases$core$model$CaseFieldType$s$values() {
        return (int[]) caseFieldTypeValues().clone();
    }

    /**
     * A copy of {1..19} iterated by countryCodeOf; because of the clone, each lookup allocates one
     * array.
     */
    public static int[] com$soltator$enums$CountryCode$s$values() {
        return (int[]) countryCodeValues().clone();
    }

    /**
     * Same contract as compactionValueOf: exact names only, null throws NullPointerException, anything else
     * unknown throws IllegalArgumentException.
     */
    public static int customerServiceArticleValueOf(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("LOGGING_IN")) {
            return 1;
        }
        if (name.equals("QUICK_COMPARE")) {
            return 2;
        }
        if (name.equals("WINELIST_SCANNER")) {
            return 3;
        }
        if (name.equals("NON_MATCH_SCANNING")) {
            return 4;
        }
        if (name.equals("TEMPERATURE_CONTROL")) {
            return 5;
        }
        throw new IllegalArgumentException("No enum constant com.soltator.enums.CustomerServiceArticle.".concat(name));
    }

    /**
     * Same contract as compactionValueOf, with lower-case names joined by underscores:
     * "even_distribution" gives 2, while "Even_Distribution" throws IllegalArgumentException.
     */
    public static int smartOrderOnShopTweakValueOf(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("control")) {
            return 1;
        }
        if (name.equals("even_distribution")) {
            return 2;
        }
        if (name.equals("incremental_distribution")) {
            return 3;
        }
        throw new IllegalArgumentException("No enum constant com.soltator.helpers.SmartOrderHelper.SmartOrderOnShopTweakValue.".concat(name));
    }

    /**
     * Plain delegation to customerServiceArticleValueOf.
     */
    public static int com$soltator$enums$CustomerServiceArticle$s$valueOf(String name) {
        return customerServiceArticleValueOf(name);
    }

    /**
     * Plain delegation to smartOrderOnShopTweakValueOf.
     */
    public static int com$soltator$helpers$SmartOrderHelper$SmartOrderOnShopTweakValue$s$valueOf(String name) {
        return smartOrderOnShopTweakValueOf(name);
    }

    /**
     * A copy of {1..10}.
     */
    public static int[] com$soltator$listviewModels$toplists$TopListViewItem$Type$s$values() {
        return (int[]) topListItemTypeValues().clone();
    }

    /**
     * A copy of {1..5}.
     */
    public static int[] com$soltator$wineexplorer$binder$WineExplorerBasicFilterBinder$Model$Type$s$values() {
        return (int[]) basicFilterTypeValues().clone();
    }

    /**
     * Reverse lookup through pushTapActionTypeName. Matching is exact and case-sensitive. An
     * unmatched or null name yields 4, the value pushTapActionTypeName maps to "error".
     */
    public static int pushTapActionTypeOf(String name) {
        // Values are tried in ascending order, so the first equal name wins; for a null name,
        // String.equals returns false on every entry and the loop falls through.
        for (int enumValue : com$mixpanel$android$mpmetrics$MixpanelNotificationData$PushTapActionType$s$values()) {
            if (pushTapActionTypeName(enumValue).equals(name)) {
                return enumValue;
            }
        }
        return 4;
    }

    /**
     * Reverse lookup through caseFieldTypeName. An unmatched or null name yields 1, the same value an empty name
     * matches.
     */
    public static int caseFieldTypeOf(String name) {
        // Value 1 is tried first, so an empty name returns from the loop at once.
        for (int enumValue : com$salesforce$android$cases$core$model$CaseFieldType$s$values()) {
            if (caseFieldTypeName(enumValue).equals(name)) {
                return enumValue;
            }
        }
        return 1;
    }

    /**
     * Reverse lookup through countryCode over all 19 values. Codes match only in lower case, e.g.
     * "DK" is unmatched. Any miss yields 19, the value countryCode maps to "default".
     */
    public static int countryCodeOf(String name) {
        // Every one of the 19 values goes through countryCode, the last being 19 ("default"), so
        // the name "default" also returns 19 from inside the loop.
        for (int enumValue : com$soltator$enums$CountryCode$s$values()) {
            if (countryCode(enumValue).equals(name)) {
                return enumValue;
            }
        }
        return 19;
    }

    /**
     * Values 1 to 6 give short names that start with an underscore; perfTraceNameValues supplies
     * the same six values.
     */
    public static String perfTraceName(int enumValue) {
        switch (enumValue) {
            case 1:
                return "_as";
            case 2:
                return "_astui";
            case 3:
                return "_astfd";
            case 4:
                return "_asti";
            case 5:
                return "_fs";
            case 6:
                return "_bs";
            default:
                throw null;
        }
    }

    /**
     * Values 1 to 4 give lower-case names; this table has no cache and no reverse lookup.
     */
    public static String mixpanelTableName(int enumValue) {
        switch (enumValue) {
            case 1:
                return "events";
            case 2:
                return "people";
            case 3:
                return "anonymous_people";
            case 4:
                return "groups";
            default:
                throw null;
        }
    }

    /**
     * Synchronized so that concurrent first calls build and publish a single cached array. Each
     * size must equal the case count of the lookup iterated over it: pushTapActionTypeCache has 4
     * for pushTapActionTypeName, caseFieldTypeCache has 5 for caseFieldTypeName, and
     * countryCodeCache has 19 for countryCode.
     */
    public static synchronized int[] jobStatusValues() {
        // Later calls return the shared array itself, not a copy; only the $s$values wrappers
        // clone it.
        if (jobStatusCache == null) {
            jobStatusCache = oneBasedValues(4);
        }
        return jobStatusCache;
    }

    public static synchronized int[] perfCounterNameValues() {
        // Six values, matching the cases of perfCounterName.
        if (perfCounterNameCache == null) {
            perfCounterNameCache = oneBasedValues(6);
        }
        return perfCounterNameCache;
    }

    public static synchronized int[] perfTraceNameValues() {
        // Six values, matching the cases of perfTraceName.
        if (perfTraceNameCache == null) {
            perfTraceNameCache = oneBasedValues(6);
        }
        return perfTraceNameCache;
    }

    public static synchronized int[] pushTapActionTypeValues() {
        if (pushTapActionTypeCache == null) {
            // Four values, matching the cases of pushTapActionTypeName.
            pushTapActionTypeCache = oneBasedValues(4);
        }
        return pushTapActionTypeCache;
    }

    public static synchronized int[] caseFieldTypeValues() {
        if (caseFieldTypeCache == null) {
            // Five values, matching the cases of caseFieldTypeName.
            caseFieldTypeCache = oneBasedValues(5);
        }
        return caseFieldTypeCache;
    }

    public static synchronized int[] countryCodeValues() {
        if (countryCodeCache == null) {
            // Nineteen values, matching the cases of countryCode.
            countryCodeCache = oneBasedValues(19);
        }
        return countryCodeCache;
    }

    public static synchronized int[] topListItemTypeValues() {
        if (topListItemTypeCache == null) {
            // Ten values, 1 to 10.
            topListItemTypeCache = oneBasedValues(10);
        }
        return topListItemTypeCache;
    }

    public static synchronized int[] basicFilterTypeValues() {
        if (basicFilterTypeCache == null) {
            // Five values, 1 to 5.
            basicFilterTypeCache = oneBasedValues(5);
        }
        return basicFilterTypeCache;
    }

    /**
     * Both arguments are checked for 0, then the difference gives the order: compare(3, 1) is 2,
     * compare(1, 3) is -2, and equal values give 0; for small 1-based values the subtraction stays
     * within int range.
     */
    public static int compare(int enumValue, int other) {
        if (enumValue == 0 || other == 0) {
            throw null;
        }
        return enumValue - other;
    }

    /**
     * Only enumValue is tested for 0; an other of 0 reaches the comparison and returns false.
     */
    public static boolean equal(int enumValue, int other) {
        if (enumValue == 0) {
            throw null;
        }
        return enumValue == other;
    }

    /**
     * Shifts the 1-based value to a 0-based index: 1 gives 0 and 19 gives 18.
     */
    public static int ordinal(int enumValue) {
        if (enumValue == 0) {
            throw null;
        }
        return enumValue - 1;
    }

    // Returns {1, 2, ..., size}.
    public static int[] oneBasedValues(int size) {
        // oneBasedValues(0) gives an empty array, and a negative size throws NegativeArraySizeException.
        int[] arr = new int[size];
        for (int i = 0; i < size; i++) {
            arr[i] = i + 1;
        }
        return arr;
    }

    /**
     * Returns normally for any nonzero value and throws NullPointerException for 0.
     */
    public static void checkNotNull(int enumValue) {
        if (enumValue == 0) {
            throw null;
        }
    }

    /**
     * Tests only the low bit, so negatives work too (-2 is even); unlike the other helpers it
     * accepts 0 and reports it as even.
     */
    public static boolean isEven(int enumValue) {
        return (enumValue & 1) == 0;
    }

    /**
     * Values 1 to 6; perfCounterNameValues supplies this same range.
     */
    public static String perfCounterName(int enumValue) {
        switch (enumValue) {
            case 1:
                return "_fstec";
            case 2:
                return "_fsntc";
            case 3:
                return "_tsns";
            case 4:
                return "_fr_tot";
            case 5:
                return "_fr_slo";
            case 6:
                return "_fr_fzn";
            default:
                throw null;
        }
    }

    /**
     * Only values 1 and 2 are valid.
     */
    public static String s(int enumValue) {
        switch (enumValue) {
            case 1:
                return "SERVER_RESET";
            case 2:
                return "OTHER";
            default:
                throw null;
        }
    }

    /**
     * Permutes 1, 2, 3 into 3, 1, 2, so each result again lies in 1 to 3.
     */
    public static int t(int enumValue) {
        switch (enumValue) {
            case 1:
                return 3;
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                throw null;
        }
    }

    /**
     * Results are lower-case two-letter codes except for 19, "default", which countryCodeOf
     * returns on any miss; a new value added here also needs a larger size in countryCodeValues.
     */
    public static String countryCode(int enumValue) {
        switch (enumValue) {
            case 1:
                return "us";
            case 2:
                return "dk";
            case 3:
                return "de";
            case 4:
                return "gb";
            case 5:
                return "mc";
            case 6:
                return "fr";
            case 7:
                return "es";
            case 8:
                return "nl";
            case 9:
                return "it";
            case 10:
                return "ca";
            case 11:
                return "ch";
            case 12:
                return "be";
            case 13:
                return "hk";
            case 14:
                return "ie";
            case 15:
                return "au";
            case 16:
                return "sg";
            case 17:
                return "br";
            case 18:
                return "se";
            case 19:
                return "default";
            default:
                throw null;
        }
    }

    /**
     * Values 1 to 3 give 96, 384 and -1.
     */
    public static int v(int enumValue) {
        switch (enumValue) {
            case 1:
                return 96;
            case 2:
                return 384;
            case 3:
                return -1;
            default:
                throw null;
        }
    }

    /**
     * Identity on 1 to 4: each value is returned unchanged, and anything else throws.
     */
    public static int w(int enumValue) {
        switch (enumValue) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                throw null;
        }
    }

    /**
     * Identity on 1 and 2.
     */
    public static int x(int enumValue) {
        switch (enumValue) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                throw null;
        }
    }

    /**
     * Maps 1, 2, 3 to 1, 2, 4, so only value 3 changes.
     */
    public static int y(int enumValue) {
        switch (enumValue) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 4;
            default:
                throw null;
        }
    }

}
