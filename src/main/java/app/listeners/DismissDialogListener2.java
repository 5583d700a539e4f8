package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.NewPasswordActivity;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {

    public DismissDialogListener2(NewPasswordActivity accountFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button closes the dialog; the activity passed in is never kept.
        dialog.dismiss();
    }
}
