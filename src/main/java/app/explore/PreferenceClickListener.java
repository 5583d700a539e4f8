/*
 * Click handler for a preference row in WinePreferenceAdapter that records the same signup
 * analytics event in both branches. Type 0 opens UserPreferenceActivity for the row's preference
 * item; any other type opens the style search screen for the row's object type, marked as
 * INTERESTED. Both branches read the holder's adapter position at click time, so the row's current
 * place decides the item.
 */
package app.explore;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.UserPreferenceStyleSearchActivity;
import com.soltator.retrofit.SoltatorSession;

import io.AnalyticsTracker;

public final class PreferenceClickListener implements View.OnClickListener {
    public final int type;
    public final WinePreferenceAdapter owner;
    public final WinePreferenceAdapter.PreferenceViewHolder holder;


    public PreferenceClickListener(WinePreferenceAdapter owner, WinePreferenceAdapter.PreferenceViewHolder holder, int type) {
        this.type = type;
        this.owner = owner;
        this.holder = holder;
    }


    @Override
    public final void onClick(View view) {
        AnalyticsTracker.AnalyticsEvent event = AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION;
        switch (this.type){
            case 0:
            // The position is turned into an object type id, which selects the entry in
            // owner.preferences.
            int adapterPosition = holder.getAdapterPosition();
            WinePreferenceAdapter.PreferenceItem item = owner.preferences.get(owner.getObjectTypeId(adapterPosition));
            // Resets the static flag before the screen opens, so it starts false for this visit.
            UserPreferenceActivity.preferencesChanged = false;
            Intent intent = new Intent(owner.activity, UserPreferenceActivity.class);
            intent.putExtra("object_type", item.type);
            intent.putExtra("fragment_type", owner.listener);
            owner.activity.startActivity(intent);
            // Only this branch adds the country code to the event; both branches label the page
            // with the owner's preferenceKey.
            AnalyticsTracker.getInstance().track(event, "Country", SoltatorSession.getCountryCode(), "Club ID", owner.userId, "Type", "Signup", "Page", owner.preferenceKey, "Action", "Open preferences");
            break;
            default:
            int adapterPositionStyles = holder.getAdapterPosition();
            Intent styleIntent = new Intent(owner.activity, UserPreferenceStyleSearchActivity.class);
            styleIntent.putExtra("object_type", owner.getObjectTypeId(adapterPositionStyles));
            styleIntent.putExtra("wine_preference_group", WinePreferenceGroup.INTERESTED);
            owner.activity.startActivity(styleIntent);
            AnalyticsTracker.getInstance().track(event, "Club ID", owner.userId, "Type", "Signup", "Page",owner.preferenceKey,"Action", "Set preferences");
            break;
        }
    }
}
