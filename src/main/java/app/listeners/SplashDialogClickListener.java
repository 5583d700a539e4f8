/*
 * Handles a button on the splash screen's dialog, with kind choosing the action: kind 0 retries
 * through onRetry, and any other kind drops the intent's data URI and then continues with proceed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.SplashActivity;

public final class SplashDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which dialog button action this instance performs.
    public final int kind;
    public final SplashActivity activity;

    public SplashDialogClickListener(SplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                SplashActivity splashActivity = this.activity;
                int requestCode = SplashActivity.REQUEST_CODE;
                splashActivity.onRetry();
                return;
            }
            default: {
                SplashActivity splashActivity = this.activity;
                int requestCode = SplashActivity.REQUEST_CODE;
                // Clearing the data first means proceed sees the launch intent without its data
                // URI.
                if (splashActivity.getIntent().getData() != null) {
                    splashActivity.getIntent().setData(null);
                }
                splashActivity.proceed();
                return;
            }
        }
    }
}
