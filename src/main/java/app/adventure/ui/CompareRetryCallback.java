package app.adventure.ui;

import com.soltator.wine_adventure.activities.WineAdventureCompareActivity;

import com.squareup.picasso.Callback;

/**
 * An {@link AddressResult} that notifies the activity once loading has finished,
 * whether it succeeded or failed.
 */
public class CompareRetryCallback implements Callback {
    public final WineAdventureCompareActivity activity;

    public CompareRetryCallback(WineAdventureCompareActivity activity) {
        this.activity = activity;
    }

    /**
     * The exception is dropped, and failure calls onImageLoaded just like success, so the activity
     * proceeds either way.
     */
    @Override
    public void onSuccess() {
        activity.onImageLoaded();
    }

    @Override
    public void onError(Exception e) {
        activity.onImageLoaded();
    }
}
