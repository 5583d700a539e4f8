package app.support;

import android.app.Activity;
import android.widget.Toast;

import availability.AvailabilityResult;
import chatconfig.ChatConfiguration;
import chatui.ChatUi;
import livechat.ChatSettings;

/**
 * The support actions of the contact form: when an agent is available the support chat opens,
 * otherwise the user is told that nobody can answer now.
 */
public class ChatLauncher implements SalesforceSupport.SupportActions {

    @Override
    public void onChatAvailability(AvailabilityResult availability, ChatSettings settings, Activity activity, String extra) {
        if (availability != null && availability.status == 1) {
            new ChatUi().launch(activity, new ChatConfiguration());
        } else {
            Toast.makeText(activity, soltator.web.app.R.string.support_no_agents, Toast.LENGTH_LONG).show();
        }
    }
}
