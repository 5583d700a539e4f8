package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soltator.activities.SecretTestActivity;
import com.soltator.databasemanager.othermodels.NotificationCategory;
import com.soltator.elbevik.activities.BoxedContentActivity;
import com.soltator.elbevik.activities.IxdaTixMainActivity;

/**
 * Buttons of the secret test screen: 0 opens the club screen, 1 the box content screen, 2 sends
 * a push sample with the default message only and 3 a stream-activity sample for the typed
 * activity id.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final SecretTestActivity activity;

    public ClickHandler(SecretTestActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.startActivity(new Intent(activity, IxdaTixMainActivity.class));
                break;
            case 1:
                activity.startActivity(new Intent(activity, BoxedContentActivity.class));
                break;
            case 2:
                activity.sendPushNotification(new Bundle());
                break;
            default: {
                Bundle bundle = new Bundle();
                bundle.putString("activity_id", activity.binding.activityIdInput.getText().toString());
                bundle.putString("category", NotificationCategory.STREAM_ACTIVITY.toString());
                bundle.putString("id", "6");
                activity.sendPushNotification(bundle);
                break;
            }
        }
    }
}
