package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.soltator.activities.AboutActivity;
import com.soltator.retrofit.SoltatorSession;

import app.about.OAuthCallback;

/**
 * OK of the ghost-mode dialog: asks the backend for a token of the user whose id was typed; the
 * about screen's model then signs in as that user, and its status tells the screen how it went.
 */
public final class GhostModeClickListener implements DialogInterface.OnClickListener {
    public final AboutActivity activity;
    public final EditText input;

    public GhostModeClickListener(AboutActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!activity.viewModel.getStatus().hasObservers()) {
            activity.viewModel.getStatus().observe(activity, new AboutChangeListener(activity, 1));
        }
        activity.viewModel.getApi().requestUserToken(input.getText().toString().trim(), SoltatorSession.CLIENT_ID,
                SoltatorSession.CLIENT_SECRET).enqueue(new OAuthCallback(activity.viewModel));
    }
}
