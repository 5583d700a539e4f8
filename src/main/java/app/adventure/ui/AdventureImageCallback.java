/*
 * Picasso callback for an adventure image. Success and error both report the adventure's image to
 * WineAdventureActivity, so the activity continues whether or not the image loaded.
 */
package app.adventure.ui;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.wine_adventure.activities.WineAdventureActivity;

import com.squareup.picasso.Callback;

public class AdventureImageCallback implements Callback {
    public final WineAdventureActivity activity;
    public final Adventure adventure;

    public AdventureImageCallback(WineAdventureActivity activity, Adventure adventure) {
        this.activity = activity;
        this.adventure = adventure;
    }

    @Override
    public void onSuccess() {
        WineAdventureActivity.onAdventureImageLoaded(activity, adventure.image);
    }

    @Override
    public void onError(Exception e) {
        WineAdventureActivity.onAdventureImageLoaded(activity, adventure.image);
    }
}
