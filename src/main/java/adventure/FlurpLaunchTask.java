/*
 * Runs on the UI thread after being posted by showFlurp: it snapshots the container as a bitmap,
 * stores it where the flurp activity can read it, and starts that activity for a result with the
 * adventures, challenges, fab flag and optional flurp types. Nothing happens if the activity is
 * already finishing.
 */
package adventure;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.activities.FlurpActivity;
import com.soltator.wine_adventure.models.FlurpType;

import java.util.ArrayList;

public final class FlurpLaunchTask implements Runnable {
   public final Activity activity;
   public final ViewGroup container;
   public final ArrayList<UserAdventure> userAdventures;
   public final ArrayList<Challenge> challenges;
   public final boolean fab;
   public final ArrayList<FlurpType> flurpTypes;

   public FlurpLaunchTask(Activity activity, ViewGroup container, ArrayList<UserAdventure> userAdventures, ArrayList<Challenge> challenges, boolean fab, ArrayList<FlurpType> flurpTypes) {
      this.activity = activity;
      this.container = container;
      this.userAdventures = userAdventures;
      this.challenges = challenges;
      this.fab = fab;
      this.flurpTypes = flurpTypes;
   }

   @Override
   public final void run() {
      Activity activity = this.activity;
      ViewGroup container = this.container;
      ArrayList userAdventures = this.userAdventures;
      ArrayList challenges = this.challenges;
      boolean fab = this.fab;
      ArrayList flurpTypes = this.flurpTypes;
      if(!activity.isFinishing()) {
         // capture the screen below the status bar as the flurp background
         container.setDrawingCacheEnabled(true);
         // Clearing the old cache forces getDrawingCache to render the container as it looks now
         // rather than return an earlier snapshot.
         container.destroyDrawingCache();
         container.setDrawingCacheQuality(524288);
         Bitmap drawingCache = container.getDrawingCache();
         // Cuts the status bar strip off the top: with a 1080 by 1920 cache and a 63 pixel status
         // bar the bitmap starts at row 63 and is 1857 pixels tall.
         Bitmap background = Bitmap.createBitmap(drawingCache, 0, FlurpController.getStatusBarHeight(), drawingCache.getWidth(), drawingCache.getHeight() - FlurpController.getStatusBarHeight());
         FlurpActivity.backgroundBitmap = background;
         container.setDrawingCacheEnabled(false);
         Intent intent = new Intent(activity, FlurpActivity.class);
         intent.putExtra("ARG_WINE_USER_ADVENTURE", userAdventures);
         intent.putExtra("ARG_CHALLENGE", challenges);
         intent.putExtra("ARG_FAB", fab);
         // Flurp types are left out when null, which is what the touch listener passes.
         if(flurpTypes != null) {
            intent.putExtra("flurp types", flurpTypes);
         }

         intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
         activity.startActivityForResult(intent, 666);
      }
   }
}
