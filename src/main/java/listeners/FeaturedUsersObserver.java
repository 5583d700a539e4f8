package listeners;

import androidx.lifecycle.Observer;

import com.soltator.CoreApplication;
import com.soltator.activities.RecommendedFeaturedUsersActivity;
import com.soltator.databasemanager.vivinomodels.User;

import app.featured.NetworkState;
import paging.PagedItems;
import soltator.web.app.R;

/**
 * The featured users screen's two streams: kind 0 hands each loaded page of users to the list,
 * kind 1 hears the loading state and tells the user when loading failed.
 */
public class FeaturedUsersObserver implements Observer<Object> {
    public final RecommendedFeaturedUsersActivity activity;
    public final int kind;

    public FeaturedUsersObserver(RecommendedFeaturedUsersActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        if (kind == 0) {
            activity.featuredUsersAdapter.submitList((PagedItems<User>) value);
        } else if (value == NetworkState.FAILED) {
            CoreApplication.showMessage(R.string.error);
        }
    }
}
