package share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

/**
 * Shares a vintage as plain text through the system chooser: the vintage's name, and the user's
 * personal note when there is one. The text is put together off the main thread because the user
 * vintage may load its vintage from the database.
 */
public class ShareVintageTask extends AsyncTask<Void, Void, String> {
    public final Activity activity;
    public final Vintage vintage;
    public final UserVintage userVintage;

    public ShareVintageTask(Activity activity, Vintage vintage, UserVintage userVintage) {
        this.activity = activity;
        this.vintage = vintage;
        this.userVintage = userVintage;
    }

    @Override
    protected String doInBackground(Void... voids) {
        Vintage shown = vintage != null ? vintage : userVintage != null ? userVintage.getLocal_vintage() : null;
        if (shown == null) {
            return null;
        }
        StringBuilder text = new StringBuilder(shown.getName() != null ? shown.getName() : "");
        if (userVintage != null && userVintage.getPersonal_note() != null && !userVintage.getPersonal_note().isEmpty()) {
            text.append("\n").append(userVintage.getPersonal_note());
        }
        return text.toString();
    }

    @Override
    protected void onPostExecute(String text) {
        if (text == null || activity.isFinishing()) {
            return;
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        try {
            activity.startActivity(Intent.createChooser(sendIntent, null));
        } catch (ActivityNotFoundException e) {
            Log.e("ShareVintageTask", "No app can share text", e);
        }
    }
}
