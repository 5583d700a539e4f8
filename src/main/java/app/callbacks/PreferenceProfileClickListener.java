/*
 * Click listener for a preference profile detail activity, with the branch picked by the action
 * code given at construction. Depending on the code, it opens the rating list with the page's
 * filters and a reset sort, opens the taste-profile wine preference search for a result, hides or
 * shows the explore section, or refreshes the layout. Any other code forwards the click to the
 * explanation view.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.elbevik.activities.PreferenceProfileDetailBaseActivity;
import com.soltator.elbevik.activities.TasteProfileSearchUserWinePreferenceActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.elbevik.PageInfo;
import androidx.core.app.ActivityOptionsCompat;
import app.wine.FilterCategory;

public final class PreferenceProfileClickListener implements View.OnClickListener {
    public final PreferenceProfileDetailBaseActivity activity;
    public final int action;

    public PreferenceProfileClickListener(PreferenceProfileDetailBaseActivity preferenceProfileDetailBaseActivity, int n) {
        this.action = n;
        this.activity = preferenceProfileDetailBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                PreferenceProfileDetailBaseActivity activity = this.activity;
                Intent intent = new Intent();
                // The target is named by a class-name string, so a wrong name surfaces only when
                // this branch runs and startActivity cannot resolve it.
                intent.setClassName(activity, "com.soltator.activities.RatingListActivity");
                HashMap hashMap = activity.getAttributeMap();
                // Sets the sort to the single value "0", replacing any sort entry the map held.
                hashMap.put(FilterCategory.SORT, new ArrayList<>(Collections.singletonList(String.valueOf(0))));
                // Blended wines are hidden only when the page's object type is GRAPE.
                if (ObjectTypeId.GRAPE.equals(activity.getObjectType())) {
                    intent.putExtra("HIDE_BLENDED", true);
                }
                intent.putExtra("sort_and_filter_selection", hashMap);
                activity.startActivity(intent);
                return;
            }
            case 1: {
                PreferenceProfileDetailBaseActivity activity = this.activity;
                Intent intent = new Intent(activity, TasteProfileSearchUserWinePreferenceActivity.class);
                intent.putExtra("taste profile search type", activity.getSearchType());
                intent.putExtra("taste profile search type id", activity.objectId);
                PageInfo pageInfo = activity.pageInfo;
                // pageInfo's typeOf wins and the activity's own typeOf is the fallback. When both
                // are null, no type_of extra is sent.
                if (pageInfo != null) {
                    intent.putExtra("type_of", pageInfo.typeOf);
                } else {
                    TypeOf typeOf = activity.typeOf;
                    if (typeOf != null) {
                        intent.putExtra("type_of", typeOf);
                    }
                }
                // Request code 9005 marks this result. The scene transition bundle animates the
                // move from this activity.
                activity.startActivityForResult(intent, 9005, ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle());
                activity.trackEvent(50);
                return;
            }
            case 2: {
                this.activity.setExploreVisible(false);
                return;
            }
            case 3: {
                this.activity.setExploreVisible(true);
                return;
            }
            case 4: {
                this.activity.setExploreVisible(false);
                return;
            }
            case 5: {
                PreferenceProfileDetailBaseActivity activity = this.activity;
                ArrayList<Long> arrayList = new ArrayList<Long>();
                arrayList.add(Long.valueOf(activity.objectId));
                activity.updateLayout();
                return;
            }
            default: {
                // Any other code fakes a tap on the explanation view, which runs that view's own
                // click handling.
                this.activity.explanationView.performClick();
                return;
            }
        }
    }
}
