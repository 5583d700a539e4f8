/*
 * Handles editor actions on the secret test screen's two id fields: it parses the field text as a
 * long, remembers it in the app preferences and opens the matching screen with the same id as an
 * extra. The kind fixed at construction selects the field, the key and the target activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.SecretTestActivity;

import java.util.Objects;

/**
 * Kind 0 reads an activity id and opens the comment feed; any other kind reads a merchant id and
 * opens explore results. Both store a parsed id and return true; unparsable input is ignored.
 */
public final class SecretTestActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final SecretTestActivity activity;

    public SecretTestActionListener(SecretTestActivity secretTestActivity, int kind) {
        this.kind = kind;
        this.activity = secretTestActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                SecretTestActivity secretTestActivity = this.activity;
                int commentStartIndex = SecretTestActivity.START_INDEX;
                Objects.requireNonNull(secretTestActivity);
                Intent intent = new Intent(secretTestActivity, CommentFeedActivity.class);
                // Empty or non-numeric text throws NumberFormatException; the action is then
                // consumed without opening anything.
                long parseLong;
                try {
                    parseLong = Long.parseLong(secretTestActivity.binding.activityIdInput.getText().toString());
                } catch (NumberFormatException e) {
                    return true;
                }
                // Saved with apply, which writes asynchronously, before the screen starts; the
                // stored value is the same long placed in the intent.
                CoreApplication.instance.getPreferences().edit().putLong("activity_id", parseLong).apply();
                // The extra key matches the preference key.
                intent.putExtra("activity_id", parseLong);
                secretTestActivity.startActivity(intent);
                // Returning true marks the action as handled, so the editor's default action does
                // not also run.
                return true;
            default:
                SecretTestActivity merchantTestActivity = this.activity;
                int merchantStartIndex = SecretTestActivity.START_INDEX;
                Objects.requireNonNull(merchantTestActivity);
                Intent merchantIntent = new Intent(merchantTestActivity, ExploreResultsActivity.class);
                long merchantId;
                try {
                    // Same parse rule as kind 0: "42" gives 42, while "" or "4a" returns true
                    // without saving or navigating.
                    merchantId = Long.parseLong(merchantTestActivity.binding.merchantIdInput.getText().toString());
                } catch (NumberFormatException e) {
                    return true;
                }
                // Stored under "merchant_id" and passed to ExploreResultsActivity under the same
                // key.
                CoreApplication.instance.getPreferences().edit().putLong("merchant_id", merchantId).apply();
                merchantIntent.putExtra("merchant_id", merchantId);
                merchantTestActivity.startActivity(merchantIntent);
                return true;
        }
    }
}
