/*
 * Shows one kind of email validation message on CreateNewAccountActivity, picked by kind, and is
 * meant to run where the activity's views can be touched.
 */
package app.listeners;

import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;

public final class EmailCheckRunnable implements Runnable {
    public final int kind;
    public final CreateNewAccountActivity activity;
    public final EmailValidityCheckModel model;

    public EmailCheckRunnable(CreateNewAccountActivity activity, EmailValidityCheckModel model, int type) {
        kind = type;
        this.activity = activity;
        this.model = model;
    }

    @Override
    public final void run() {
        // Kind 0 shows the suggestion message and kind 1 the warning, and both re-enable the next
        // menu item. Any other kind shows the error and leaves the menu item as it was.
        switch (kind) {
            case 0:
                activity.showEmailError(model.suggestionModel.message);
                activity.nextMenuItem.setEnabled(true);
                break;
            case 1:
                activity.showEmailError(model.warning);
                activity.nextMenuItem.setEnabled(true);
                break;
            default:
                activity.showEmailError(model.error);
        }
    }
}
