/*
 * Wires a view so that a fast downward fling opens the flurp screen, either for a list of user
 * adventures paired with challenges or for a merchandizing campaign. Each constructor installs a
 * touch listener that feeds events to the gesture detector built right after it, so the two stay
 * paired. Static helpers split the pairs into parallel lists and post the launch to the container,
 * and compute one flurp type per user adventure.
 */
package adventure;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.wine_adventure.models.FlurpType;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import androidx.core.util.Pair;
import androidx.core.view.GestureDetectorCompat;

public class FlurpController {
   public GestureDetectorCompat gestureDetector;
   public static final int offset = 0;

   @SuppressLint({"ClickableViewAccessibility"})
   public FlurpController(Activity activity, ViewGroup container, View view, List<Pair<UserAdventure, Challenge>> items) {
      FlurpTouchListener touchListener = new FlurpTouchListener(this, activity, container, items);
      view.setOnTouchListener(touchListener);
      FlingVelocityListener flingListener = new FlingVelocityListener(this);
      GestureDetectorCompat helper = new GestureDetectorCompat(activity, flingListener);
      this.gestureDetector = helper;
   }

   /**
    * Does nothing for an empty list; otherwise splits each pair into two lists kept in the same
    * order, so index i of the user adventures matches index i of the challenges, and posts the
    * launch to the container's message queue so it runs on the UI thread.
    */
   public static void showFlurp(Activity activity, ViewGroup container, List<Pair<UserAdventure, Challenge>> items, boolean fab, ArrayList<FlurpType> flurpTypes) {
      if(!items.isEmpty()) {
         ArrayList userAdventures = new ArrayList();
         ArrayList challenges = new ArrayList();
         Iterator iterator = items.iterator();

         while(iterator.hasNext()) {
            Pair item = (Pair)iterator.next();
            UserAdventure userAdventure = (UserAdventure)item.first;
            userAdventures.add(userAdventure);
            Challenge challenge = (Challenge)item.second;
            challenges.add(challenge);
         }

         FlurpLaunchTask task = new FlurpLaunchTask(activity, container, userAdventures, challenges, fab, flurpTypes);
         container.post(task);
      }
   }

   /**
    * Returns one type per user adventure, in the same order, choosing the first case that holds: a
    * recently started auto-activate adventure gives Type_1, a completed adventure Type_4, a
    * recently completed chapter Type_3, a recently unlocked chapter Type_2, anything else Type_5.
    * For example, a completed adventure started recently but not auto-activated gives Type_4.
    */
   public static ArrayList<FlurpType> getFlurpTypes(List<UserAdventure> userAdventures) {
      ArrayList<FlurpType> flurpTypes = new ArrayList<>();
      Iterator<UserAdventure> iterator = userAdventures.iterator();

      while(iterator.hasNext()) {
         UserAdventure userAdventure = iterator.next();
         Adventure adventure = userAdventure.adventure;
         AdventureManager manager = AdventureManager.getInstance();
         // Each user adventure must have its adventure attached; a missing start date counts as
         // not recent.
         Date startedAt = adventure.startedAt;
         boolean startedRecently;
         if(startedAt != null) {
            startedRecently = manager.isRecent(startedAt);
         } else {
            startedRecently = false;
         }

         if(startedRecently && Adventure.Type.AUTO_ACTIVATE.equals(adventure.type)) {
            flurpTypes.add(FlurpType.Type_1);
         } else if(adventure.completed) {
            flurpTypes.add(FlurpType.Type_4);
         } else {
            AdventureManager completionManager = AdventureManager.getInstance();
            // a chapter counts when all its challenges are completed and one of them recently
            boolean chapterCompleted = false;
            Iterator<Chapter> chapters = adventure.chapters.iterator();
            while(chapters.hasNext()) {
               boolean completedRecently = false;
               // A chapter with no challenges never counts, since completedRecently stays false.
               for(Challenge challenge : chapters.next().challenges) {
                  Date completedDate = challenge.completedDate;
                  if(completedDate == null) {
                     completedRecently = false;
                     break;
                  }
                  if(completionManager.isRecent(completedDate)) {
                     completedRecently = true;
                  }
               }
               if(completedRecently) {
                  chapterCompleted = true;
                  break;
               }
            }

            if(chapterCompleted) {
               flurpTypes.add(FlurpType.Type_3);
            } else {
               AdventureManager unlockManager = AdventureManager.getInstance();
               boolean chapterUnlocked = false;
               for(Chapter chapter : adventure.chapters) {
                  if(unlockManager.isRecent(chapter.unlockDate)) {
                     chapterUnlocked = true;
                     break;
                  }
               }

               if(chapterUnlocked) {
                  flurpTypes.add(FlurpType.Type_2);
               } else {
                  flurpTypes.add(FlurpType.Type_5);
               }
            }
         }
      }

      return flurpTypes;
   }

   /**
    * Looks up the platform's status bar height resource; an identifier of 0 means it was not found
    * and the height falls back to 0.
    */
   public static int getStatusBarHeight() {
      Resources resources = CoreApplication.instance.getResources();
      int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
      int height = 0;
      if(identifier > 0) {
         Resources appResources = CoreApplication.instance.getResources();
         height = appResources.getDimensionPixelSize(identifier);
      }

      return height;
   }

   @SuppressLint({"ClickableViewAccessibility"})
   public FlurpController(Activity activity, ViewGroup container, View view, MerchandizingCampaign campaign) {
      FlurpTouchListener touchListener = new FlurpTouchListener(this, activity, container, campaign);
      view.setOnTouchListener(touchListener);
      FlingVelocityListener flingListener = new FlingVelocityListener(this);
      GestureDetectorCompat helper = new GestureDetectorCompat(activity, flingListener);
      this.gestureDetector = helper;
   }
}
