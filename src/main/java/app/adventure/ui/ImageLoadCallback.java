package app.adventure.ui;

import com.soltator.databasemanager.othermodels.Image;
import com.soltator.wine_adventure.activities.WineAdventureActivity;

import com.squareup.picasso.Callback;

/**
 * An {@link AddressResult} that notifies the activity once loading has finished,
 * whether it succeeded or failed.
 */
public class ImageLoadCallback implements Callback {
    public final WineAdventureActivity activity;
    public final Image image;

    public ImageLoadCallback(WineAdventureActivity activity, Image image) {
        this.activity = activity;
        this.image = image;
    }

    /**
     * The outcome is not passed on. onError drops its exception, so the activity cannot tell a
     * failure from a success.
     */
    @Override
    public void onSuccess() {
        activity.onImageLoaded(image);
    }

    @Override
    public void onError(Exception e) {
        activity.onImageLoaded(image);
    }
}
