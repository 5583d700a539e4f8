/*
 * Style variant of the profile tabs: it passes STYLE as the object type to ProfileTabsAdapter and
 * returns the heading and description for each tab, with achievements text for any tab other than
 * like, tried and dislike. hasRankedStyles is a separate static check on the local database.
 */
package app.explore;

import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;

import app.database.DaoOpenHelper;
import app.nortador.UserPreferenceQueries;

public class StylePreferenceSection extends ProfileTabsAdapter {

    public final Context context;

    public StylePreferenceSection(FragmentActivity activity) {
        super(activity, ObjectTypeId.STYLE);
        this.context = activity.getBaseContext();
    }


    /**
     * Counts the current user's styles that either join a ranking with current rank at most 10 or
     * have level id 4. The left join keeps styles without a ranking, which then count only through
     * the level condition. Returns true for a count of one or more.
     */
    public static boolean hasRankedStyles() {
        String sqlCountStyles = "SELECT count(*) FROM USER_WINE_STYLE UWS " +
                "JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID " +
                "LEFT JOIN RANKING R ON UWS.RANKING_COUNTRY_ID = R._id " +
                "WHERE (R.CURRENT_RANK <= 10 OR UWS.LEVEL_ID = 4) " +
                "AND UWS.USER_ID = " + CoreApplication.getUserId();
        long count = DatabaseUtils.longForQuery(DaoOpenHelper.getInstance().database, sqlCountStyles, null);
        return count>0;
    }


    @Override
    public String labelFor(ProfileTab profileTab){
        switch (profileTab){
            case LIKE:
                return context.getString(R.string.styles_you_like);
            case TRIED:
                return context.getString(R.string.styles_you_tried);
            case DISLIKE:
                return context.getString(R.string.not_for_you);
        }
        return context.getString(R.string.your_achievements);
    }
    @Override
    public String descriptionFor(ProfileTab profileTab){
        switch (profileTab){
            case LIKE:
                return context.getString(R.string.you_like_sub);
            case TRIED:
                // The pair's first and second values fill the tried subtitle's two placeholders,
                // in that order.
                Pair counted = UserPreferenceQueries.countRatedStyles(CoreApplication.getUserId());
                return context.getString(R.string.styles_you_tried_sub, counted.first, counted.second);
            case DISLIKE:
                return context.getString(R.string.styles_not_for_you_sub);
        }
        return context.getString(R.string.your_achievements_sub);
    }
}
