// Stand-in for the Salesforce Live Agent chat SDK (not served), not the real one.
package chatui;

import android.app.Activity;

import chatconfig.ChatConfiguration;

/** The chat screen; there is none here, so launching shows nothing. */
public class ChatUi {
    public void launch(Activity activity, ChatConfiguration configuration) {
    }
}
