/*
 * Holds the state for choosing a mixed case in an IxdaTix club flow. Posting a slug to clubSlug
 * makes switchMap ask an IxdaTixPreviewMapper in mode 0 for a new ixdaTix source. Posting to
 * selectedOptions does the same for mixedCaseWithCosts, in mode 1. The club id and tracking action
 * are read from the SavedStateHandle at construction. updateClubQuery filters slug changes and,
 * when forced, saves the current costed case in selectedMixedCase before reloading. CacheKey
 * identifies a costed mixed case by id and quantity, and also by country while the session country
 * is the US.
 */
package app.ixdatix;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.featured.NetworkState;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.retrofit.SoltatorSession;

import io.AnalyticsTracker;

import cache.TimedLruCache;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class IxdaTixMixedCaseViewModel extends ViewModel {

    public final long ixdaTixId;
    public MixedCase selectedMixedCase;

    /**
     * The last argument is one day in milliseconds, which is 86,400,000.
     */
    public TimedLruCache<CacheKey, MixedCaseWithCosts> cache = new TimedLruCache<>(3, 20, TimeUnit.DAYS.toMillis(1));
    public final MutableLiveData<NetworkState> mixedCaseStatus = new MutableLiveData<>();

    public final AnalyticsTracker.AnalyticsEvent trackingAction;
    public final MutableLiveData<String> clubSlug = new MutableLiveData<>();

    /**
     * For each new clubSlug value, switchMap calls the mapper on the main thread and follows only
     * the most recently returned source.
     */
    public final LiveData<IxdaTix> ixdaTix = Transformations.switchMap(clubSlug, new IxdaTixPreviewMapper(this, 0));

    public final MutableLiveData<NetworkState> costsStatus = new MutableLiveData<>();
    public final MutableLiveData<IxdaTixOptions> selectedOptions = new MutableLiveData<>();

    public final LiveData<MixedCaseWithCosts> mixedCaseWithCosts = Transformations.switchMap(selectedOptions, new IxdaTixPreviewMapper(this, 1));

    public IxdaTixMixedCaseViewModel(SavedStateHandle savedStateHandle) {
        // The cast unboxes into a long, so a missing wine_club_id throws NullPointerException.
        ixdaTixId = (Long) savedStateHandle.get("wine_club_id");
        trackingAction = (AnalyticsTracker.AnalyticsEvent) savedStateHandle.get("TRACKING_EVENT_ACTION");

    }

    public final String trackingLabel() {
        // equals is called on the constants, so a null trackingAction falls through to the empty
        // label.
        if (AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION.equals(trackingAction)) {
            return "Signup";
        } else if (AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION.equals(trackingAction)) {
            return "Subscription management";
        } else {
            return "";
        }
    }

    public final String getTrackingLabel() {
        return trackingLabel();
    }

    /**
     * Example: with the session country "us" and clubSlug holding "abc", updateClubQuery("abc",
     * false) returns without posting. In any other country the call posts "abc" again.
     */
    public void updateClubQuery(String clubSlug, boolean isForce) {
        // In the US, a missing or unchanged slug does not trigger a reload unless forced
        if (!isForce && "us".equals(SoltatorSession.getCountryCode()) && (clubSlug == null || clubSlug.equals(this.clubSlug.getValue()))) {
            return;
        }

        // Only a forced call copies the current costed case into selectedMixedCase. Otherwise that
        // field is left as it was.
        if (isForce) {
            selectedMixedCase = mixedCaseWithCosts.getValue();
        }
        // postValue applies the value later on the main thread, so until then the getValue check
        // above still sees the previous slug.
        this.clubSlug.postValue(clubSlug);
    }

    public static class CacheKey {
        public final long mixedCaseId;
        public final int quantity;
        public final String countryCode;

        public CacheKey(long mixedCaseId, int quantity, String countryCode) {
            this.mixedCaseId = mixedCaseId;
            this.quantity = quantity;
            this.countryCode = countryCode;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Comparing getClass rejects subclasses as well as other types.
            if (other == null || CacheKey.class != other.getClass()) {
                return false;
            }
            // While the session country is "us", the country codes are compared, and either may
            // be null.
            CacheKey cacheKey = (CacheKey) other;
            // The country code only has to match while the session country is the US
            return mixedCaseId == cacheKey.mixedCaseId &&
                    quantity == cacheKey.quantity &&
                    (!"us".equals(SoltatorSession.getCountryCode()) || Objects.equals(countryCode, cacheKey.countryCode));
        }

        /**
         * hashCode uses only the id and quantity, so keys that differ only in country share a hash
         * and equals decides between them. Example: (7, 2, "us") and (7, 2, null) are equal while
         * the session country is "de", but not while it is "us".
         */
        @Override
        public int hashCode() {
            return Objects.hash(mixedCaseId, quantity);
        }
    }
}
