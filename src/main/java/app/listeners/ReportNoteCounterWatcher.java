/*
 * Shows how many of the 250 allowed characters remain as the report note is typed, and resets the
 * field's text size and colour on each change. Empty text and text over 250 characters are left to
 * the activity's updateCharCounter.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;

import com.soltator.activities.ReportInfoNoteActivity;

import soltator.web.app.R;

public class ReportNoteCounterWatcher
        implements TextWatcher {

    public final ReportInfoNoteActivity activity;

    public ReportNoteCounterWatcher(ReportInfoNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = activity.commentsEditText.getText().toString();
        int numChars = text.length();
        // Covers texts of 1 to 250 characters. For example, 243 typed leaves 7, which is shown
        // with the plural form chosen for 7.
        if (!TextUtils.isEmpty(text) && numChars <= 250) {
            int charsLeft = 250 - numChars;
            if (charsLeft == 0) {
                activity.charCounterText.setText
                        (activity.getResources().getQuantityString
                                (R.plurals.characters_left_plural,
                                        0, 0));
            } else if (charsLeft == 1) {
                activity.charCounterText.setText
                        (activity.getResources().getQuantityString
                                (R.plurals.characters_left_plural,
                                        1, 1));
            } else {
                // charsLeft is passed twice: once as the quantity that picks the plural form, and
                // once as the format argument that fills in the number.
                activity.charCounterText.setText
                        (activity.getResources().getQuantityString
                                (R.plurals.characters_left_plural,
                                        charsLeft, charsLeft));
            }
        } else {
            activity.updateCharCounter();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s,
                                  int start,
                                  int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s,
                              int start,
                              int before,
                              int count) {
        // onTextChanged runs before afterTextChanged on every change and sets the field to 14sp
        // text in the smoke colour each time.
        activity.commentsEditText
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        activity.commentsEditText.setTextColor
                (activity.getResources().getColor(R.color.smoke));
    }
}
