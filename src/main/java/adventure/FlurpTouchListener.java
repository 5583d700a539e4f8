/*
 * Forwards each touch on the wired view to the controller's gesture detector and, when a
 * qualifying fling is detected, shows the flurp and logs an analytics event. The kind field
 * records which constructor was used: 0 for a list of adventure and challenge pairs, 1 for a
 * merchandizing campaign, and data holds the matching object.
 */
package adventure;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.util.List;

import io.AnalyticsTracker;
import app.support2.ActionRunnable;

public final class FlurpTouchListener implements View.OnTouchListener {
   public final FlurpController owner;
   public final int kind;
   public final Activity activity;
   public final ViewGroup container;
   public final Object data;

   public FlurpTouchListener(FlurpController owner, Activity activity, ViewGroup container, List data) {
      this.kind = 0;
      this.owner = owner;
      this.activity = activity;
      this.container = container;
      this.data = data;
   }

   public FlurpTouchListener(FlurpController owner, Activity activity, ViewGroup container, MerchandizingCampaign data) {
      this.kind = 1;
      this.owner = owner;
      this.activity = activity;
      this.container = container;
      this.data = data;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      switch(this.kind) {
      case 0: {
         FlurpController owner = this.owner;
         Activity activity = this.activity;
         ViewGroup container = this.container;
         List items = (List)this.data;
         // Opens the flurp with no precomputed types and reports the number of pairs as the total.
         if(owner.gestureDetector.onTouchEvent(event)) {
            FlurpController.showFlurp(activity, container, items, false, null);
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.APP_FLURP_ACTION, "action", "show_flurp", "total", items.size());
            // Returning true consumes the touch; in every other case false lets the view handle it
            // as usual.
            return true;
         }
         break;
      }
      default: {
         FlurpController owner = this.owner;
         Activity activity = this.activity;
         ViewGroup container = this.container;
         MerchandizingCampaign campaign = (MerchandizingCampaign)this.data;
         // The campaign flurp is skipped, and the touch not consumed, when the stored campaign
         // status equals 2. With a null campaign the fling is still consumed but nothing is shown
         // or logged.
         if(owner.gestureDetector.onTouchEvent(event) && CoreApplication.instance.getPreferences().getInt("MERCHANDIZING_CAMPAIGN_FLURP_STATUS", 0) != 2) {
            if(campaign != null) {
               ActionRunnable task = new ActionRunnable(activity, container, campaign, false);
               container.post(task);
            }

            if(campaign != null) {
               AnalyticsTracker tracker = AnalyticsTracker.getInstance();
               AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.WINE_MERCHANDIZING_FLURP_ACTION;
               tracker.track(analyticsEvent, "action", "show_flurp", "campaign_id", campaign.config.campaignId);
            }

            return true;
         }
         break;
      }
      }

      return false;
   }
}
