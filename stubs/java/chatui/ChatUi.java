// Stand-in for the chat UI client of the Salesforce chat SDK (not served), not the real one.
package chatui;

import android.app.Activity;

import chatconfig.ChatConfiguration;

/** There is no chat screen in this build: launching it shows nothing. */
public class ChatUi {
    public void launch(Activity activity, ChatConfiguration configuration) {
    }

    public void launch(Activity activity) {
    }
}
