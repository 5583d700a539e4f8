/*
 * Function with three preset instances, where kind picks the mapping for stream pipelines: a
 * review to its activity id, a map entry to the sum of counts in its list value, or a hash map to
 * a stream of its keys.
 */
package app.listeners;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.fragments.DecimalReviewFragment;

import app.callbacks3.CountExtractorFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class DispatchingFunction implements Function {

    public static final DispatchingFunction REVIEW_ID_MAPPER;
    public static final DispatchingFunction ENTRY_VALUE_SUM;
    public static final DispatchingFunction KEY_STREAM_MAPPER;
    public final int kind;

    static {
        KEY_STREAM_MAPPER = new DispatchingFunction(2);
        ENTRY_VALUE_SUM = new DispatchingFunction(1);
        REVIEW_ID_MAPPER = new DispatchingFunction(0);
    }

    public DispatchingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((Review) obj).getActivityId();
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                androidx.collection.LongSparseArray<String> reviewDrafts = DecimalReviewFragment.reviewDrafts;
                // The entry's value must be an ArrayList. CountExtractorFunction turns each
                // element into an int and the ints are summed, so an empty list gives 0.
                return ((ArrayList) entry.getValue()).stream().mapToInt(CountExtractorFunction.INSTANCE).sum();
            default:
                // Every kind other than 0 and 1 lands here. An input that is not a HashMap throws
                // ClassCastException.
                return ((HashMap) obj).keySet().stream();
        }
    }
}
