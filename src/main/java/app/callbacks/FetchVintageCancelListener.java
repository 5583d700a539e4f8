/*
 * Turns the cancel of a dialog into a back press on the vintage lookup screen.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.soltator.elbevik.activities.FetchVintageInfoActivity;

public final class FetchVintageCancelListener implements DialogInterface.OnCancelListener {
    public final FetchVintageInfoActivity activity;

    public final int type;

    public FetchVintageCancelListener(FetchVintageInfoActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Both branches call onBackPressed on the same activity, so every type value behaves the
        // same.
        switch (type) {
            case 0:
                final FetchVintageInfoActivity activity = this.activity;
                activity.onBackPressed();
                return;
            default:
                final FetchVintageInfoActivity activity2 = this.activity;
                activity2.onBackPressed();
        }
    }
}
