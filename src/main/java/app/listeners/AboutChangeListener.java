/*
 * Reacts to values from an androidx Observer subscription on behalf of AboutActivity, and the mode
 * fixed at construction picks the reaction. Mode 0 receives a File and opens a chooser to email a
 * support report, with the file attached when it exists. Every other mode receives an AboutState
 * and either reopens the activity's deep link or shows an error message. The only state held is
 * the activity and the mode, so each observed stream needs its own instance.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import com.soltator.CoreApplication;
import com.soltator.activities.AboutActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import app.about.AboutState;
import app.support2.AppConstants;
import soltator.web.app.R;

public final class AboutChangeListener implements Observer {
    public final AboutActivity activity;
    public final int mode;

    @Override
    public final void onChanged(Object obj) {
        // Mode 0 expects a File or null from the observed source, and any other mode expects an
        // AboutState; a value of the wrong type makes the cast throw ClassCastException.
        switch (this.mode) {
            case 0:
                AboutActivity aboutActivity = this.activity;
                File file = (File) obj;
                int i = AboutActivity.DEFAULT_VALUE;
                Objects.requireNonNull(aboutActivity);
                // SEND_MULTIPLE is used even for a single file, so the attachment travels as a Uri
                // list under EXTRA_STREAM.
                Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                intent.setType("text/html");
                intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
                intent.putExtra("android.intent.extra.SUBJECT", aboutActivity.getString(R.string.submit_debug_report_to_support));
                // A null or missing file still opens the chooser, only without an attachment.
                if (file != null && file.exists()) {
                    ArrayList<Uri> arrayList = new ArrayList<>();
                    // getUriForFile throws IllegalArgumentException if the file lies outside the
                    // paths configured for this FileProvider authority.
                    arrayList.add(FileProvider.getUriForFile(aboutActivity, "soltator.web.app.files", file));
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
                    // Lets the receiving app read the content Uri without holding any file
                    // permission of its own.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                Intent createChooser = Intent.createChooser(intent, aboutActivity.getString(R.string.submit_debug_report_to_support));
                createChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no app can handle the chooser, nothing is started and no message is shown.
                if (createChooser.resolveActivity(aboutActivity.getPackageManager()) != null) {
                    aboutActivity.startActivity(createChooser);
                    return;
                }
                return;
            default:
                AboutActivity aboutActivity2 = this.activity;
                AboutState aboutState = (AboutState) obj;
                Objects.requireNonNull(aboutActivity2);
                // SupportRequested reopens the Uri carried by the Intent that started this
                // activity.
                if (aboutState instanceof AboutState.SupportRequested) {
                    AppConstants.openDeepLink(aboutActivity2, aboutActivity2.getIntent().getData(), true);
                    return;
                } else if (aboutState instanceof AboutState.Error) {
                    String str = ((AboutState.Error) aboutState).message;
                    // Only a null message dismisses ghostDialog and falls back to the generic
                    // error string; a non-null message is shown as it is.
                    if (str == null) {
                        aboutActivity2.ghostDialog.dismiss();
                        CoreApplication.showMessage(R.string.error);
                        return;
                    }
                    CoreApplication.showMessage(str);
                    return;
                } else {
                    // Any other AboutState is ignored.
                    return;
                }
        }
    }

    /**
     * A mode of 0 selects the file-sharing branch, and any other value selects AboutState
     * handling.
     */
    public AboutChangeListener(AboutActivity aboutActivity, int i) {
        this.mode = i;
        this.activity = aboutActivity;
    }
}
