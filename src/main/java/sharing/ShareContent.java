/*
 * When the step before it completes, saves picture to the device's media store and opens the
 * system chooser to send it as an image.
 */
package sharing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import tasks.CompletionCallback;

/** A picture of a screen part, offered to other apps once the step before it is complete. */
public class ShareContent extends CompletionCallback {
    public final Activity activity;
    public final Bitmap picture;

    public ShareContent(Activity activity, Bitmap picture) {
        this.activity = activity;
        this.picture = picture;
    }

    @Override
    public void onComplete() {
        // Nothing is shared without a picture, or once the activity is finishing.
        if (picture == null || activity.isFinishing()) {
            return;
        }
        // The activity's title, or an empty string, names the stored image; insertImage returns
        // its content URI as a string, or null when storing fails.
        String location = MediaStore.Images.Media.insertImage(activity.getContentResolver(), picture, activity.getTitle() != null ? activity.getTitle().toString() : "", null);
        if (location == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/png");
        send.putExtra(Intent.EXTRA_STREAM, Uri.parse(location));
        activity.startActivity(Intent.createChooser(send, null));
    }
}
