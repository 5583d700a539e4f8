/*
 * Reacts to a dialog being cancelled by leaving the activity it was built for. One class serves
 * four activity types: each constructor stores its activity in the shared target field and sets
 * kind to a number from 0 to 3. onCancel switches on that number, casts target back to the
 * matching type and runs that screen's exit action, so kind and target must always be set
 * together.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.CaptureCameraActivityForRetake;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.elbevik.activities.UpsellingActivity;
import com.soltator.settings.RestoreDataActivity;

public final class ActivityCancelListener implements DialogInterface.OnCancelListener {
    public final Object target;
    public final int kind;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Kind 3, set by the restore-data constructor, reaches the default branch, which finishes
        // that activity directly.
        switch (kind) {
            case 0: {
                CaptureCameraActivityForRetake activity = (CaptureCameraActivityForRetake) this.target;
                int initialState = CaptureCameraActivityForRetake.INITIAL_STATE;
                // The retake camera screen exits through its own back handling instead of being
                // finished outright.
                activity.onBackPressed();
                return;
            }
            case 1: {
                OrderSummaryActivity activity = (OrderSummaryActivity) this.target;
                activity.supportFinishAfterTransition();
                return;
            }
            case 2: {
                UpsellingActivity activity = (UpsellingActivity) this.target;
                boolean flag = UpsellingActivity.isOpen;
                activity.supportFinishAfterTransition();
                // Only the upsell case records an analytics event, marking the cancel as leaving
                // from the warning dialog after the screen has begun finishing.
                io.AnalyticsTracker.getInstance().track(io.AnalyticsTracker.AnalyticsEvent.CART_UPSELL_BAND, "Band type", "Warning dialog", "Action", "Leave");
                return;
            }
            default: {
                RestoreDataActivity activity_ = (RestoreDataActivity) this.target;
                int restoreState = RestoreDataActivity.CLASS_INIT;
                activity_.finish();
                return;
            }
        }
    }

    public ActivityCancelListener(CaptureCameraActivityForRetake captureCameraActivityForRetake) {
        this.kind = 0;
        this.target = captureCameraActivityForRetake;
    }

    public ActivityCancelListener(OrderSummaryActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    public ActivityCancelListener(UpsellingActivity activity) {
        this.kind = 2;
        this.target = activity;
    }

    public ActivityCancelListener(RestoreDataActivity activity) {
        this.kind = 3;
        this.target = activity;
    }
}
