/*
 * Keeps at most one of the profile form's two clear buttons visible, choosing by which name field
 * was touched and whether that field holds text.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.NewProfileActivity;

public final class ClearIconTouchListener implements View.OnTouchListener {
    /**
     * 0 means the first-name field was touched; any other value means the last-name field.
     */
    public final int kind;
    public final NewProfileActivity activity;

    public ClearIconTouchListener(NewProfileActivity newProfileActivity, int kind) {
        this.kind = kind;
        this.activity = newProfileActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                NewProfileActivity newProfileActivity = this.activity;
                // The other field's clear button is hidden first, so the two buttons never show
                // together after a touch.
                newProfileActivity.clearLastNameButton.setVisibility(View.GONE);
                // For example, touching a first-name field holding "Ann" shows its clear button,
                // while an empty field hides it.
                if (newProfileActivity.firstNameEdit.getText().toString().length() > 0) {
                    newProfileActivity.clearFirstNameButton.setVisibility(View.VISIBLE);
                    // Every branch returns false, so the touch is not consumed and the field still
                    // gets its normal touch handling.
                    return false;
                }
                newProfileActivity.clearFirstNameButton.setVisibility(View.GONE);
                return false;
            default:
                NewProfileActivity profileActivity = this.activity;
                profileActivity.clearFirstNameButton.setVisibility(View.GONE);
                if (profileActivity.lastNameEdit.getText().toString().length() > 0) {
                    profileActivity.clearLastNameButton.setVisibility(View.VISIBLE);
                    return false;
                }
                profileActivity.clearLastNameButton.setVisibility(View.GONE);
                return false;
        }
    }
}
