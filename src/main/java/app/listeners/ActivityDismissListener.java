/*
 * Turns a dialog dismissal into an action on the screen that showed it. Each constructor is chosen
 * by its argument's type and stores that object together with a matching kind code; onDismiss
 * switches on that code, casts the object back and reacts. The three magic-link kinds all end in
 * the same MagicLinkActivity.onDialogDismissed call. They reach it directly, through the handler's
 * activity field, or through the login task's activity field. The other kinds close their screen
 * or step back from it.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import com.soltator.activities.MagicLinkActivity;
import com.soltator.activities.MagicLinkActivity.MagicLinkInnerHandler;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.elbevik.activities.FetchVintageInfoActivity;
import com.soltator.usercorrections.activities.EditWineSearchActivity;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Set only by the constructors, to a value from 0 to 6, and always paired with a target of the
     * type that the matching branch of onDismiss casts to, so those casts cannot fail.
     */
    public final int kind;
    public final Object target;

    public ActivityDismissListener(MagicLinkInnerHandler arg1) {
        kind = 1;
        target = arg1;
    }

    public ActivityDismissListener(MagicLinkActivity arg1) {
        kind = 0;
        target = arg1;
    }

    public ActivityDismissListener(ImportPictureActivity arg1) {
        kind = 3;
        target = arg1;
    }

    public ActivityDismissListener(OrderSummaryActivity arg1) {
        kind = 4;
        target = arg1;
    }

    public ActivityDismissListener(FetchVintageInfoActivity arg1) {
        kind = 5;
        target = arg1;
    }

    public ActivityDismissListener(EditWineSearchActivity arg1) {
        kind = 6;
        target = arg1;
    }

    public ActivityDismissListener(MagicLinkLoginTask arg1) {
        kind = 2;
        target = arg1;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                {
                    MagicLinkActivity magicLinkActivity = (MagicLinkActivity) target;
                    magicLinkActivity.onDialogDismissed();
                    break;
                }
            case 1:
                {
                    // The handler's enclosing activity
                    MagicLinkActivity magicLinkActivity = ((MagicLinkInnerHandler) target).activity;
                    magicLinkActivity.onDialogDismissed();
                    break;
                }
            case 2:
                {
                    MagicLinkLoginTask magicLinkLoginTask = (MagicLinkLoginTask) target;
                    magicLinkLoginTask.activity.onDialogDismissed();
                    break;
                }
            case 3:
                {
                    ImportPictureActivity importPictureActivity = (ImportPictureActivity) target;
                    // Setting RESULT_CANCELED before finish means the activity that started the
                    // import receives an explicit cancel result when the dialog closes.
                    importPictureActivity.setResult(Activity.RESULT_CANCELED);
                    importPictureActivity.finish();
                    break;
                }
            case 4:
                {
                    OrderSummaryActivity orderSummaryActivity = (OrderSummaryActivity) target;
                    orderSummaryActivity.supportFinishAfterTransition();
                    break;
                }
            case 5:
                {
                    // Kinds 5 and 6 treat the dismissal as if the user had pressed back.
                    FetchVintageInfoActivity fetchVintageInfoActivity = (FetchVintageInfoActivity) target;
                    fetchVintageInfoActivity.onBackPressed();
                    break;
                }
            default:
                {
                    // Only kind 6 reaches this branch, since no constructor sets any other value.
                    EditWineSearchActivity editWineSearchActivity = (EditWineSearchActivity) target;
                    editWineSearchActivity.onBackPressed();
                    break;
                }
        }
    }
}
