/*
 * Holds the rating screen's state as LiveData, including the user vintage, vintage, label scan,
 * rating, note, highlights, price and share-target toggles. When a saved-state handle is given,
 * its arguments are read and passed, with this model, to a BackgroundTask on a cached thread pool.
 * isReviewComplete works out its value from rating each time it is read. setActionEnabled edits
 * the share-target map in place and then reposts the map so observers run.
 */
package app.about;

import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.feed.ReviewExtrasAdapter;
import app.support2.BackgroundTask;
import io.AnalyticsTracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WineDetailViewModel extends ViewModel {
  public final MutableLiveData<UserVintage> userVintage;
  public final MutableLiveData<Vintage> vintage;
  public final MutableLiveData<LabelScan> labelScan;
  public final MutableLiveData<Float> rating;
  public final MutableLiveData<String> note;
  public final MutableLiveData<Boolean> saving;
  public final MutableLiveData<Boolean> tasteLoaded;
  public final MutableLiveData<Long> userVintageId;
  public final MutableLiveData<Place> highlights;
  public final MutableLiveData<Price> price;
  public final MutableLiveData<List<Long>> vintageIds;
  public final MutableLiveData<Map<ReviewExtrasAdapter.ShareTarget, Boolean>> actionStates;
  public final MutableLiveData<Listener> listener;
  public final MutableLiveData<Intent> shareIntent;
  public final MutableLiveData<Boolean> visible;

  public boolean needsRefresh;
  /** True while the review has a rating, which is what a submit needs. */
  public final LiveData<Boolean> isReviewComplete = new LiveData<Boolean>() {
    // Because getValue is overridden, the value is computed from rating on each call. Nothing sets
    // this LiveData's value, so changes to rating do not notify its observers.
    @Override
    public Boolean getValue() {
      Float value = rating.getValue();
      // For example, a rating of null or 0 gives false, and 3.5 gives true.
      return value != null && value > 0f;
    }
  };
  /** Whether a submit is under way. */
  public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
  /** What is left to do before the review can be submitted. */
  public final MutableLiveData<Runnable> pendingAction = new MutableLiveData<>();
  /** Whether an existing review is being edited; the summary then stays on screen. */
  public boolean isEditing;

  public WineDetailViewModel(SavedStateHandle savedStateHandle) {
    ExecutorService executor = Executors.newCachedThreadPool();
    userVintage = new MutableLiveData<>();
    vintage = new MutableLiveData<>();
    labelScan = new MutableLiveData<>();
    rating = new MutableLiveData<>();
    note = new MutableLiveData<>("");
    saving = new MutableLiveData<>();
    tasteLoaded = new MutableLiveData<>(false);
    userVintageId = new MutableLiveData<>();
    highlights = new MutableLiveData<>();
    price = new MutableLiveData<>();
    vintageIds = new MutableLiveData<>(Collections.emptyList());
    actionStates = new MutableLiveData<>(new HashMap<>());
    listener = new MutableLiveData<>();
    shareIntent = new MutableLiveData<>();
    visible = new MutableLiveData<>(true);
    // Without a handle, no loading starts and every field keeps its initial value.
    if (savedStateHandle != null) {
      // Each argument is read only if its key is present, so a missing key gives null.
      // forced_new_rating defaults to false.
      Long userVintageId = savedStateHandle.contains("LOCAL_USER_VINTAGE_ID") ? savedStateHandle.get("LOCAL_USER_VINTAGE_ID") : null;
      Long localLabelId = savedStateHandle.contains("local_label_id") ? savedStateHandle.get("local_label_id") : null;
      Long vintageId = savedStateHandle.contains("VINTAGE_ID") ? savedStateHandle.get("VINTAGE_ID") : null;
      Float rating = savedStateHandle.contains("rating") ? ((Float) savedStateHandle.get("rating")) : null;
      Boolean forceNewRating = savedStateHandle.contains("forced_new_rating") ? (Boolean) savedStateHandle.get("forced_new_rating") : Boolean.FALSE;
      executor.execute(new BackgroundTask(this, userVintageId, localLabelId, vintageId, rating, forceNewRating));
    }
  }

  public boolean isActionEnabled(ReviewExtrasAdapter.ShareTarget key) {
    // A null map, or a target that is missing from it, reads as disabled.
    return actionStates.getValue() != null && Boolean.TRUE.equals(actionStates.getValue().get(key));
  }

  public void setActionEnabled(ReviewExtrasAdapter.ShareTarget shareTarget, boolean value) {
    // The event is tracked before the null check, so it is recorded even when the change itself is
    // dropped.
    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_RATING_ACTION, "Type", shareTarget.label);

    // Value has not been initialized yet.
    if (actionStates.getValue() == null) {
      return;
    }

    actionStates.getValue().put(shareTarget, value);
    // Reposting the same map object notifies observers even though only its contents changed.
    // postValue allows this to be called off the main thread.
    actionStates.postValue(actionStates.getValue());
  }

  public interface Listener {
    void onDone();
  }
}
