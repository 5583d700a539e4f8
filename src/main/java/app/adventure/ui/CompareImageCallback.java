package app.adventure.ui;

import com.soltator.wine_adventure.activities.WineAdventureCompareActivity;

import com.squareup.picasso.Callback;

/**
 * An {@link AddressResult} that notifies the activity once loading has finished,
 * whether it succeeded or failed.
 */
public class CompareImageCallback implements Callback {
    public final WineAdventureCompareActivity activity;

    public CompareImageCallback(WineAdventureCompareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // The image is read from activity.userAdventure when the callback fires, not when it is
        // built, so a later change to userAdventure is what gets reported.
        WineAdventureCompareActivity.onAdventureImageLoaded(activity, activity.userAdventure.adventure.image);
    }

    @Override
    public void onError(Exception e) {
        WineAdventureCompareActivity.onAdventureImageLoaded(activity, activity.userAdventure.adventure.image);
    }
}
