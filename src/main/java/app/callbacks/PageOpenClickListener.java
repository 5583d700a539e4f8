/*
 * Click listener whose behaviour is picked by an action code. Code 0 opens the style detail page
 * and code 1 the grape detail page for objectId; each starts from a taste-profile activity, which
 * then records a read-more event with the label. Any other code passes the context and objectId to
 * a feed adapter's openActivity. target and extra are declared as Object so that both constructors
 * can share the class, and onClick casts them back according to action.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.GrapePageDetailActivity;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.elbevik.activities.TasteProfileSearchSignalBaseActivity;

import feed.BaseFeedAdapter;

public final class PageOpenClickListener implements View.OnClickListener {
    public final Object extra;
    public final Object target;
    public final long objectId;
    public final int action;

    /**
     * n must be 0 or 1 here. Any other value sends onClick to the adapter branch, where casting
     * this activity to BaseFeedAdapter throws ClassCastException.
     */
    public PageOpenClickListener(TasteProfileSearchSignalBaseActivity tasteProfileSearchSignalBaseActivity, long l, String string2, int n) {
        this.action = n;
        this.target = tasteProfileSearchSignalBaseActivity;
        this.objectId = l;
        this.extra = string2;
    }

    public PageOpenClickListener(BaseFeedAdapter baseFeedAdapter, Context context, long l) {
        // Fixed to 2, so an instance built this way always takes the default adapter branch.
        this.action = 2;
        this.target = baseFeedAdapter;
        this.extra = context;
        this.objectId = l;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                TasteProfileSearchSignalBaseActivity activity = (TasteProfileSearchSignalBaseActivity) this.target;
                String label = (String) this.extra;
                Intent intent = new Intent(activity, StylePageDetailActivity.class);
                intent.putExtra("object_id", this.objectId);
                activity.startActivity(intent);
                activity.trackReadMore(activity.getTrackingType(), label);
                return;
            }
            case 1: {
                TasteProfileSearchSignalBaseActivity activity = (TasteProfileSearchSignalBaseActivity) this.target;
                String label = (String) this.extra;
                Intent intent = new Intent(activity, GrapePageDetailActivity.class);
                intent.putExtra("object_id", this.objectId);
                activity.startActivity(intent);
                activity.trackReadMore(activity.getTrackingType(), label);
                return;
            }
            default: {
                BaseFeedAdapter adapter = (BaseFeedAdapter) this.target;
                Context context = (Context) this.extra;
                adapter.openActivity(context, this.objectId);
                return;
            }
        }
    }
}
