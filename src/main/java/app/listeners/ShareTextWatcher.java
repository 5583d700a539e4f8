/*
 * Keeps the remaining-character counter of ShareToTwitterActivity up to date: after every edit it
 * recomputes how many characters are left and shows the number through a plural string resource.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.ShareToTwitterActivity;

import soltator.web.app.R;

public class ShareTextWatcher implements TextWatcher {
    public final ShareToTwitterActivity activity;

    public ShareTextWatcher(ShareToTwitterActivity shareToTwitterActivity) {
        this.activity = shareToTwitterActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The length is read from the activity's messageInput, not from the editable argument.
        int length = this.activity.messageInput.getText().length();
        // Remaining = maxCharacters − length, e.g. 100 − 30 = 70; empty input shows the full
        // maxCharacters, and text over the limit gives a negative count.
        if (length > 0) {
            length = this.activity.maxCharacters - length;
        } else {
            length = this.activity.maxCharacters;
        }
        ShareToTwitterActivity shareToTwitterActivity = this.activity;
        // The count both selects the plural form and fills the format argument.
        shareToTwitterActivity.charactersLeftView.setText(shareToTwitterActivity.getResources().getQuantityString(R.plurals.characters_left_plural, length, new Object[]{Integer.valueOf(length)}));
    }

    /**
     * The other two TextWatcher callbacks do nothing; only afterTextChanged updates the counter.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
