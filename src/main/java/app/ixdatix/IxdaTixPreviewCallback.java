/*
 * Completes the club lookup started by IxdaTixPreviewMapper's string mapping. The club matching
 * the view model's ixdaTixId is posted to the LiveData the mapper returned, and mixedCaseStatus
 * moves from RUNNING to SUCCESSFUL or FAILED. Every outcome also sends a tracking event with the
 * club id, the tracking label and a Success flag of True or False.
 */
package app.ixdatix;

import androidx.lifecycle.MutableLiveData;

import com.soltator.jsonModels.IxdaTix;

import java.util.List;

import io.AnalyticsTracker;
import app.featured.NetworkState;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IxdaTixPreviewCallback implements Callback<List<IxdaTix>> {
    public final MutableLiveData resultLiveData;
    public final IxdaTixMixedCaseViewModel viewModel;

    public IxdaTixPreviewCallback(IxdaTixMixedCaseViewModel viewModel, MutableLiveData resultLiveData) {
        this.viewModel = viewModel;
        this.resultLiveData = resultLiveData;
    }

    @Override
    public void onResponse(Call<List<IxdaTix>> request, Response<List<IxdaTix>> response) {
        if (response.isSuccessful()) {
            // found records whether the loop matched, because a successful response with no
            // matching club still counts as a failure.
            boolean found = false;
            for (IxdaTix ixdaTix2 : response.body()) {
                if (this.viewModel.ixdaTixId == ixdaTix2.id) {
                    // Only the first matching club is posted; the loop breaks right after it.
                    this.resultLiveData.postValue(ixdaTix2);
                    this.viewModel.mixedCaseStatus.postValue(NetworkState.SUCCESSFUL);
                    AnalyticsTracker.getInstance().track(this.viewModel.trackingAction, "Club ID", this.viewModel.ixdaTixId, "Type", this.viewModel.getTrackingLabel(), "Page", "Preview Wine Club", "Action", "Response received", "Success", "True");
                    found = true;
                    break;
                }
            }
            // On a miss, resultLiveData keeps the null the mapper posted before the request.
            if (!found) {
                this.viewModel.mixedCaseStatus.postValue(NetworkState.FAILED);
                AnalyticsTracker.getInstance().track(this.viewModel.trackingAction, "Club ID", this.viewModel.ixdaTixId, "Type", this.viewModel.getTrackingLabel(), "Page", "Preview Wine Club", "Action", "Response received", "Success", "False");
                return;
            }
            return;
        }
        // An unsuccessful HTTP response is reported exactly like a miss.
        this.viewModel.mixedCaseStatus.postValue(NetworkState.FAILED);
        AnalyticsTracker.getInstance().track(this.viewModel.trackingAction, "Club ID", this.viewModel.ixdaTixId, "Type", this.viewModel.getTrackingLabel(), "Page", "Preview Wine Club", "Action", "Response received", "Success", "False");
    }

    @Override
    public void onFailure(Call<List<IxdaTix>> call, Throwable t) {
        // A network or conversion failure gets the same FAILED status and False tracking as a
        // miss.
        this.viewModel.mixedCaseStatus.postValue(NetworkState.FAILED);
        AnalyticsTracker.getInstance().track(this.viewModel.trackingAction, "Club ID", this.viewModel.ixdaTixId, "Type", this.viewModel.getTrackingLabel(), "Page", "Preview Wine Club", "Action", "Response received", "Success", "False");
    }
}
