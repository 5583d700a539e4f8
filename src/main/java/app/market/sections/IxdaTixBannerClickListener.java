/*
 * Handles taps on the club banner band. Both branches log the same debug event and read the club
 * from the band's first item. Action 0 logs an analytics event and opens the club screen for a
 * result with a zoom transition; any other action opens the club preview. The action is fixed when
 * the listener is constructed.
 */
package app.market.sections;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.IxdaTixMainActivity;
import com.soltator.elbevik.activities.IxdaTixPreviewActivity;

import io.AnalyticsTracker;
import app.model.SectionType;
import app.support2.DebugLog;

public final class IxdaTixBannerClickListener implements View.OnClickListener {
   // 0 opens the club, any other value opens the preview
   public final int action;
   public final IxdaTixBannerBand band;

   public IxdaTixBannerClickListener(IxdaTixBannerBand band, int action) {
      this.action = action;
      this.band = band;
   }

   @Override
   public final void onClick(View view) {
      SectionType sectionType = SectionType.WINE_CLUB_BANNER;
      DebugLog.Event event = DebugLog.Event.SEE_YOUR_PREVIEW_BUTTON_TAPPED_OR_LEARN_MORE;
      switch(this.action) {
         case 0:
            IxdaTixBannerBand openBand = this.band;
            event.track(sectionType);
            // The band's first item must be an IxdaTix, or the cast throws.
            IxdaTix openClub = (IxdaTix)openBand.getItem(0);
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Wine club banner", "Club ID", openClub.id, "Action", "Open");
            Intent openIntent = new Intent(openBand.activity, IxdaTixMainActivity.class);
            // Both the id and the whole club object go in as extras, and the USP campaign flag is
            // set to true.
            openIntent.putExtra("wine_club_id", openClub.id);
            openIntent.putExtra("wine_club", openClub);
            openIntent.putExtra("show_usp_campaign", true);
            // Request code 7653 identifies this launch when the result returns to the activity.
            openBand.activity.startActivityForResult(openIntent, 7653);
            Activity activity = openBand.activity;
            int zoomEnter = R.anim.zoom_enter;
            // Passing the zoom animation right after the launch replaces the default transition,
            // and the same animation is used for entering and exiting.
            activity.overridePendingTransition(zoomEnter, zoomEnter);
            break;
         default:
            IxdaTixBannerBand previewBand = this.band;
            event.track(sectionType);
            IxdaTix previewClub = (IxdaTix)previewBand.getItem(0);
            Intent previewIntent = new Intent(previewBand.activity, IxdaTixPreviewActivity.class);
            previewIntent.putExtra("wine_club_id", previewClub.id);
            // The preview gets only the club id and is started without waiting for a result.
            previewBand.activity.startActivity(previewIntent);
      }

   }
}
