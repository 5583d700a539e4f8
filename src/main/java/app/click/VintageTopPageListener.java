/*
 * Sends an analytics event each time the pager selects a page. The event carries how many ratings
 * the current user has for the style of the adapter's vintage, and how often the event has
 * occurred so far. The other two pager callbacks do nothing.
 */
package app.click;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserDorvoTro;
import com.soltator.databasemanager.vivinomodels.UserDorvoTroDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import io.AnalyticsTracker;
import app.database.DaoOpenHelper;

public class VintageTopPageListener implements ViewPager.OnPageChangeListener {
    public final DorvoTroAdapter fragment;

    public VintageTopPageListener(DorvoTroAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) { }

    @Override
    public void onPageScrollStateChanged(int i) { }

    @Override
    public void onPageSelected(int position) {
        // fragment.vintage is dereferenced below without a check, so it must be non-null here.
        Vintage vintage = fragment.vintage;

        long userId = CoreApplication.getUserId();
        Long styleId = vintage.getLocal_wine() != null ? vintage.getLocal_wine().getStyle_id() : null;
        // Stays 0 when the vintage has no local wine, the wine has no style id, or the user has no
        // row for that style.
        int ratingCount = 0;
        if (styleId != null) {
            // limit(1) with unique() gives the first matching row, or null when there is none.
            UserDorvoTro uws = DaoOpenHelper.getUserDorvoTroDao().queryBuilder()
                    .where(UserDorvoTroDao.Properties.User_id.eq(userId),
                            UserDorvoTroDao.Properties.Style_id.eq(styleId))
                    .limit(1).unique();
            if (uws != null) {
                ratingCount = uws.getRatings_count();
            }
        }
        AnalyticsTracker.AnalyticsEvent dorvotro_switch_interesting_facts = AnalyticsTracker.AnalyticsEvent.WINE_STYLE_SWITCH_INTERESTING_FACTS;
        // The counter is incremented before tracking, so it grows even when track throws.
        Integer occurrences = AnalyticsTracker.incrementEventOccurrences(dorvotro_switch_interesting_facts);
        // Tracking errors are logged and swallowed, so a page change never fails because of
        // analytics.
        try {
            AnalyticsTracker.getInstance().track(dorvotro_switch_interesting_facts, "dorvotro", "", "dorvotro_ratings", ratingCount, "parent", "winepage", "Event occurences", occurrences);
        } catch (Exception e) {
            Log.e("o", "error", e);
        }
    }
}
