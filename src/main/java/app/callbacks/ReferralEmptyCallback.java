package app.callbacks;

import com.soltator.elbevik.activities.ReferralCodeActivity;

/**
 * The share call's result is ignored, and the activity is not kept.
 */
public class ReferralEmptyCallback implements sz.d_2<Void> {
    public ReferralEmptyCallback(ReferralCodeActivity activity) {
    }

    @Override
    public void a(sz.b_2<Void> call, sz.y_2<Void> response) {

    }

    @Override
    public void b(sz.b_2<Void> call, Throwable t) {

    }
}
