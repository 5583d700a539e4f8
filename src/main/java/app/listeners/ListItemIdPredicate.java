/*
 * Tests whether the list entry at a given index carries a target id, for code that needs an
 * IntPredicate over indexes. Kind 0 reads entries as Long values and compares them with targetId.
 * Any other kind reads them as ActivityItem and compares the item's id field.
 */
package app.listeners;

import com.soltator.activities.AllReviewActivity;
import com.soltator.jsonModels.ActivityItem;

import java.util.List;
import java.util.function.IntPredicate;

import app.support2.ActivityGrouper;

public final class ListItemIdPredicate implements IntPredicate {
    public final List items;
    public final long targetId;
    public final int kind;

    @Override
    public final boolean test(int index) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                List items = this.items;
                long targetId = this.targetId;
                int classInit = AllReviewActivity.CLASS_INIT;
                Long item = (Long)items.get(index);
                // A null entry never matches, so the test returns false instead of unboxing null.
                return item != null && item.longValue() == targetId;
            }
            default: {
                List items_ = this.items;
                long targetId_ = this.targetId;
                int defaultIndex = ActivityGrouper.DEFAULT_INDEX;
                ActivityItem item_ = (ActivityItem)items_.get(index);
                return item_ != null && item_.id == targetId_;
            }
        }
    }

    public ListItemIdPredicate(List items, long targetId, int kind) {
        this.kind = kind;
        this.items = items;
        this.targetId = targetId;
    }
}
