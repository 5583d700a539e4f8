/*
 * Records which showcase steps have been shown, so that each step's analytics event is tracked
 * only once for the life of this model. Also tracks Facebook sign-in and sign-up taps. The step
 * map is changed in place inside shownSteps, so marking a step does not notify observers.
 */
package app.about;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

public class ShowcaseViewModel extends ViewModel {

  public MutableLiveData<Map<Integer,Boolean>> shownSteps;

  public ShowcaseViewModel() {
    Map<Integer, Boolean> steps = new HashMap<Integer, Boolean>();
    shownSteps = new MutableLiveData<>(steps);
    shownSteps.postValue(steps);
  }

  public void markStepShown(int i) {
    try {
      Boolean shown;
      if (shownSteps.getValue() == null) {
        shown = null;
      } else {
        shown = shownSteps.getValue().get(i);
      }

      // Only a step already stored as true returns early. An unseen step, whether it is absent or
      // stored as false, is tracked and then marked.
      if (shown != null && shown) {
        return;
      }
      AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.SHOWCASE_SCREEN_SHOW, "Step", i);
      shownSteps.getValue().put(i, true);
    } catch (Exception e) {
      Log.e("p", "Exception : ", e);
    }
  }

  public void trackFacebookAuth(int status) {
    // A status of 1 is tracked as signup; any other value is tracked as signin.
    if (status == 1) {
      try {
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.START_SCREEN_BUTTON_SIGN_IN_WITH_FACEBOOK, "signup", true);
      } catch (Exception e) {
        Log.e("p", "Exception : ", e);
      }
    } else {
      try {
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.START_SCREEN_BUTTON_SIGN_IN_WITH_FACEBOOK, "signin", true);
      } catch (Exception e) {
        Log.e("p", "Exception : ", e);
      }
    }
  }
}
