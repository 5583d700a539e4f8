package app.checkout.handlers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.soltator.checkout.activities.OrderConfirmationActivity;
import com.soltator.elbevik.activities.EditYourSelectionActivity;

import feed.LikesAdapter;
import app.support2.SupportNavigator;
import callbacks.OnClickCallback;

/**
 * This class implements the OnClickCallback interface to handle click events for the
 * OrderConfirmationActivity, the LikesAdapter and the EditYourSelectionActivity.
 * The type parameter provided during instantiation picks the action.
 */
public final class ActionClickListener implements OnClickCallback {

    /**
     * Set only by the chosen constructor: 0 for the confirmation screen, 1 for likes, 2 for edit
     * selection.
     */
    public final int type;
    public final Object target;

    public ActionClickListener(OrderConfirmationActivity activity) {
        this.type = 0;
        this.target = activity;
    }

    public ActionClickListener(LikesAdapter likesAdapter) {
        this.type = 1;
        this.target = likesAdapter;
    }
    public ActionClickListener(EditYourSelectionActivity activity) {
        this.type = 2;
        this.target = activity;
    }

    /**
     * This method is called when a view is clicked.
     * It checks the type of action and performs the corresponding action based on that type.
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                final OrderConfirmationActivity activity = (OrderConfirmationActivity) this.target;
                SupportNavigator.openSupportForm(activity);
                break;
            case 1:
                LikesAdapter adapter = (LikesAdapter) this.target;
                // The view tag must be a String. "others" opens the full likes list. An empty tag
                // or "0" does nothing. Any other tag must parse as a long, or parseLong throws.
                String tag = (String) view.getTag();
                if (!"others".equals(tag)) {
                    String str3 = tag;
                    if (!TextUtils.isEmpty(str3)) {
                        String str4 = tag;
                        if (!"0".equals(str4)) {
                            adapter.openUserProfile(adapter.activity, Long.parseLong(str4));
                            return;
                        }
                        return;
                    }
                    return;
                }
                Context context = adapter.context;
                Intent intent = new Intent();
                intent.setClassName(context, "com.soltator.activities.LikesActivity");
                // The likes list is opened for the adapter's current item id.
                intent.putExtra("activity_id", adapter.item.id);
                context.startActivity(intent);
                break;
            default:
                // Reached for type 2 only, since the constructors set nothing else.
                EditYourSelectionActivity editActivity = (EditYourSelectionActivity) this.target;
                editActivity.onDoneClicked();
                break;
        }
    }
}
