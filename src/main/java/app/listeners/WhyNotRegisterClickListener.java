/*
 * Handles the three buttons of WhyNotRegisterActivity, picked by kind. Kind 0 opens account
 * creation with a slide animation, kind 1 opens login, and any other kind starts the registration
 * flow. Both login and registration first need the network and show the activity's network error
 * when offline.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.WhyNotRegisterActivity;

import network.NetworkStatus;
import app.support2.RegistrationFlow;
import soltator.web.app.R;

public final class WhyNotRegisterClickListener implements View.OnClickListener {
    public final int kind;
    public final WhyNotRegisterActivity activity;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // Extras tell CreateNewAccountActivity where it came from and to animate, and request
            // code 1 marks its result when it returns.
            case 0: {
                int defaultCode = WhyNotRegisterActivity.defaultCode;
                Intent intent = new Intent(activity, CreateNewAccountActivity.class);
                intent.putExtra("from", "WhyNotRegisterActivity");
                intent.putExtra("with_animation", true);
                activity.startActivityForResult(intent, 1);
                int enterAnim = R.anim.in_from_right_animation;
                int exitAnim = R.anim.out_from_left_animation;
                // Applied right after starting, so this slide replaces the default transition for
                // that launch.
                activity.overridePendingTransition(enterAnim, exitAnim);
                break;
            }
            case 1: {
                int defaultCode = WhyNotRegisterActivity.defaultCode;
                // Login opens only when online.
                if (NetworkStatus.isOnline()) {
                    activity.openLogin(false, true);
                } else {
                    activity.showNetworkError();
                }
                break;
            }
            default: {
                int defaultCode = WhyNotRegisterActivity.defaultCode;
                // Offline returns before the registration flow starts; the activity is passed as
                // both of its arguments.
                if (!NetworkStatus.isOnline()) {
                    activity.showNetworkError();
                    return;
                }
                RegistrationFlow.getInstance().startRegistration(activity, activity);
                break;
            }
        }
    }

    public WhyNotRegisterClickListener(WhyNotRegisterActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
