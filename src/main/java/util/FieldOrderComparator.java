package util;

import java.util.Comparator;

import app.support2.FeatureFlag;

/** Orders of settings lists: feature flags by their name. */
public final class FieldOrderComparator {

    public static final Comparator<FeatureFlag> NAME_ORDER = new Comparator<FeatureFlag>() {
        @Override
        public int compare(FeatureFlag a, FeatureFlag b) {
            return a.toString().compareTo(b.toString());
        }
    };

    private FieldOrderComparator() {
    }
}
