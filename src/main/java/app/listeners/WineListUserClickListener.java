/*
 * Opens the profile of a review's author when the view is clicked, or shows an error toast if the
 * review has no user.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.WineListResultActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.Objects;

import app.navigation.ActivityNavigator;
import soltator.web.app.R;

public class WineListUserClickListener implements View.OnClickListener{
  public final WineListResultActivity activity;
  public final ReviewBackend backend;

  public WineListUserClickListener(WineListResultActivity activity, ReviewBackend backend) {
    this.activity = activity;
    this.backend = backend;
  }

  @Override
  public void onClick(View view) {
    User user = backend.user;
    if(user != null) {
      WineListResultActivity activity = this.activity;
      // intValue keeps only the low 32 bits of the long ID.
      int userId = user.getId().intValue();
      Objects.requireNonNull(activity);
      // A zero ID opens nothing and shows no toast.
      if (userId != 0) {
        ActivityNavigator.openUserProfile(activity, userId);
      }
    }
    else {
      activity.showToastResource(R.string.error);
    }
  }
}
