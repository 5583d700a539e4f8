/*
 * Click handler for ProductShowcaseActivity's two buttons. Mode 0 starts registration on a
 * background thread behind a fading-in loading overlay, and any other mode finishes the activity
 * with a sign-in result. Both modes first check connectivity and track the button in analytics
 * only when online. When offline they show a short no-connection toast and stay on the screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.soltator.activities.ProductShowcaseActivity;

import java.util.Objects;

import io.AnalyticsTracker;
import app.tasks2.StartupTask;
import network.NetworkStatus;
import soltator.web.app.R;

public final class ProductShowcaseClickListener implements View.OnClickListener {
    public final int mode;
    public final ProductShowcaseActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ProductShowcaseActivity productShowcaseActivity = this.activity;
                Objects.requireNonNull(productShowcaseActivity);
                if (NetworkStatus.isConnected()) {
                    // Alpha is zeroed before the overlay becomes visible, so animate() fades it in
                    // from transparent instead of flashing at full opacity.
                    productShowcaseActivity.binding.loadingOverlay.setAlpha(0.0f);
                    productShowcaseActivity.binding.loadingOverlay.setVisibility(View.VISIBLE);
                    productShowcaseActivity.binding.loadingOverlay.animate().alpha(1.0f);
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.SHOWCASE_SCREEN_BUTTON_TRY_US);
                    // Throws NullPointerException before the thread starts when the activity's
                    // registrationHelper is null.
                    Objects.requireNonNull(productShowcaseActivity.registrationHelper);
                    // A new thread is started on each connected press, so repeated taps start the
                    // task again.
                    new Thread(StartupTask.REGISTRATION_TASK).start();
                    return;
                }
                Toast.makeText(productShowcaseActivity, productShowcaseActivity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                return;
            default:
                ProductShowcaseActivity productShowcaseActivity2 = this.activity;
                Objects.requireNonNull(productShowcaseActivity2);
                if (NetworkStatus.isConnected()) {
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.SHOWCASE_SCREEN_BUTTON_LOGIN);
                    Intent intent = new Intent();
                    intent.setAction("StartSignInActivity");
                    // -1 is Activity.RESULT_OK; the result intent carries the action string
                    // "StartSignInActivity" back to the activity that started this one for a
                    // result.
                    productShowcaseActivity2.setResult(-1, intent);
                    productShowcaseActivity2.finish();
                    return;
                }
                Toast.makeText(productShowcaseActivity2, productShowcaseActivity2.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                return;
        }
    }

    public ProductShowcaseClickListener(ProductShowcaseActivity productShowcaseActivity, int i) {
        this.mode = i;
        this.activity = productShowcaseActivity;
    }
}
