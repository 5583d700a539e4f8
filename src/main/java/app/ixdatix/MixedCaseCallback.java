/*
 * Finishes a mixed-case preview request started by IxdaTixPreviewMapper. A successful response is
 * posted to the caller's LiveData and cached under the club id, option position and optionsKey. It
 * is then compared with the view model's selectedMixedCase for tracking, and costsStatus becomes
 * SUCCESSFUL. Unsuccessful responses and failures set FAILED, clear selectedMixedCase and track a
 * False result, leaving the LiveData with the null the mapper posted.
 */
package app.ixdatix;

import androidx.lifecycle.MutableLiveData;

import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

import io.AnalyticsTracker;
import app.featured.NetworkState;
import app.nortador.MixedCaseUtils;
import cache.TimedLruCache;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MixedCaseCallback implements Callback<MixedCaseWithCosts> {
    public final MutableLiveData resultLiveData;
    public final IxdaTixMixedCaseViewModel viewModel;
    public final IxdaTixOptions options;
    /**
     * Slug value captured when the request was sent, used as the third part of the cache key.
     */
    public final String optionsKey;

    public MixedCaseCallback(IxdaTixMixedCaseViewModel viewModel, MutableLiveData resultLiveData, IxdaTixOptions options, String optionsKey) {
        this.viewModel = viewModel;
        this.resultLiveData = resultLiveData;
        this.options = options;
        this.optionsKey = optionsKey;
    }

    @Override
    public void onResponse(Call<MixedCaseWithCosts> call, Response<MixedCaseWithCosts> response) {
        if (response.isSuccessful()) {
            MixedCaseWithCosts mixedCase2 = response.body();
            MixedCaseUtils.prefetchBottleImages(mixedCase2);
            // The result is cached with the captured optionsKey, so a later IxdaTixPreviewMapper
            // lookup with the same club, position and slug skips the network.
            this.resultLiveData.postValue(mixedCase2);
            ((TimedLruCache) this.viewModel.cache).put(new IxdaTixMixedCaseViewModel.CacheKey(this.viewModel.ixdaTixId, this.options.position, this.optionsKey), mixedCase2);
            // The comparison runs only when both cases and their contents are present.
            // selectedMixedCase is cleared only inside this branch, so it survives a success in
            // which any of them is null.
            if (!(this.viewModel.selectedMixedCase == null || this.viewModel.selectedMixedCase.contents == null || mixedCase2 == null || mixedCase2.contents == null)) {
                if (this.viewModel.selectedMixedCase.sameContents(mixedCase2)) {
                    AnalyticsTracker.getInstance().track(this.viewModel.trackingAction, "Club ID", this.viewModel.ixdaTixId, "Type", this.viewModel.getTrackingLabel(), "Page", "Preview", "Action", "Same preview contents", "True");
                }
                this.viewModel.selectedMixedCase = null;
            }
            AnalyticsTracker.getInstance().track(this.viewModel.trackingAction, "Club ID", this.viewModel.ixdaTixId, "Type", this.viewModel.getTrackingLabel(), "Page", "Preview", "Action", "Response received", "Success", "True");
            this.viewModel.costsStatus.postValue(NetworkState.SUCCESSFUL);
            return;
        }
        this.viewModel.costsStatus.postValue(NetworkState.FAILED);
        this.viewModel.selectedMixedCase = null;
        AnalyticsTracker.getInstance().track(this.viewModel.trackingAction, "Club ID", this.viewModel.ixdaTixId, "Type", this.viewModel.getTrackingLabel(), "Page", "Preview", "Action", "Response received", "Success", "False");
    }

    @Override
    public void onFailure(Call<MixedCaseWithCosts> call, Throwable t) {
        this.viewModel.costsStatus.postValue(NetworkState.FAILED);
        this.viewModel.selectedMixedCase = null;
        AnalyticsTracker.getInstance().track(this.viewModel.trackingAction, "Club ID", this.viewModel.ixdaTixId, "Type", this.viewModel.getTrackingLabel(), "Page", "Preview", "Action", "Response received", "Success", "False");
    }
}
