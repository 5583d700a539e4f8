/*
 * Logs an analytics event when a wine is opened from an adventure chapter, tagged with the
 * adventure and chapter ids given at construction.
 */
package adventure;

import io.AnalyticsTracker;
import app.nortador.VintageIdListener;

public final class ChapterOpenTracker implements VintageIdListener {
   public final long adventureId;
   public final long chapterId;

   public ChapterOpenTracker(long adventureId, long chapterId) {
      this.adventureId = adventureId;
      this.chapterId = chapterId;
   }

   @Override
   public final void onVintageId(long vintageId) {
      String action = "open wine";
      AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.ADVENTURE_CHAPTER_ACTION, "action", action, "adventure_id", this.adventureId, "chapter_id", this.chapterId);
   }
}
