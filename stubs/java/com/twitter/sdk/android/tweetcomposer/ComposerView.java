// Stand-in for Twitter Kit (com.twitter.sdk.android:tweet-composer), not the real one.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.twitter.sdk.android.core.models.User;

public class ComposerView extends LinearLayout {
    public ComposerController.ComposerCallbacks callbacks;
    private final EditText tweetEdit;

    /**
     * Holds just a text field, unlike Twitter Kit's full composer layout.
     */
    public ComposerView(Context context) {
        super(context);
        tweetEdit = new EditText(context);
        addView(tweetEdit);
    }

    public String getTweetText() {
        return tweetEdit.getText().toString();
    }

    /** Shows no photo. */
    public void setProfilePhotoView(User user) {
    }
}
