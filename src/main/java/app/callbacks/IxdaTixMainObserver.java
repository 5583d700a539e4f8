/*
 * Reacts to observed values for the club main screen by type: type 0 binds the loaded club or
 * leaves when it is missing, and other types move to subscription management when the value is
 * true.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.IxdaTixMainActivity;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;

import bindings.PreviewBoxBinding;
import checkout3.IxdaTixUtils;

/**
 * The type decides how the value is cast: type 0 expects a IxdaTix and any other type expects a
 * Boolean.
 */
public final class IxdaTixMainObserver implements Observer<Object> {
    public final int type;
    public final IxdaTixMainActivity activity;

    public IxdaTixMainObserver(IxdaTixMainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 0:
                final IxdaTixMainActivity activity = this.activity;
                final IxdaTix club = (IxdaTix) value;
                // A null club means it was not found: the screen finishes, onClubNotFound runs and
                // nothing is bound.
                if (club == null) {
                    activity.supportFinishAfterTransition();
                    activity.onClubNotFound();
                    return;
                }
                // The club is stored before binding, so ixdaTix matches the interval and discount
                // labels shown.
                activity.ixdaTix = club;
                // The interval label uses the six_bottles_every_six_weeks_skip_cancel string
                // together with the club.
                IxdaTixUtils.bindSendBoxInterval((TextView) activity.binding.intervalText, R.string.six_bottles_every_six_weeks_skip_cancel, club);
                final PreviewBoxBinding binding = activity.binding;
                // The discount and discount info labels both come from the same club.
                IxdaTixUtils.bindDiscountLabels(club, (TextView) binding.discountText, (TextView) binding.discountInfoText);
                return;

            default:
                final IxdaTixMainActivity activity2 = this.activity;
                final Boolean b = (Boolean) value;
                // False does nothing; true opens subscription management for this club id and
                // finishes the main screen, so back does not return to it.
                if (b) {
                    final Intent intent = new Intent(activity2.getBaseContext(), IxdaTixSubscriptionManagementActivity.class);
                    intent.putExtra("wine_club_id", activity2.ixdaTixId);
                    activity2.startActivity(intent);
                    activity2.supportFinishAfterTransition();
                }
        }
    }
}
