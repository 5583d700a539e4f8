/*
 * Receives the preview request's result for IxdaTixViewModel and writes it into that model's
 * LiveData fields. A 2xx response prefetches the bottle images, then publishes the body and
 * SUCCESSFUL. A non-2xx response or a transport failure publishes only FAILED and leaves
 * previewData as it was.
 */
package app.about;

import app.nortador.MixedCaseUtils;
import app.featured.NetworkState;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

public class IxdaTixPreviewCallback implements retrofit2.Callback<MixedCaseWithCosts> {
    public final IxdaTixViewModel viewModel;

    public IxdaTixPreviewCallback(IxdaTixViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(retrofit2.Call<MixedCaseWithCosts> call, retrofit2.Response<MixedCaseWithCosts> response) {
        if (response.isSuccessful()) {
            final MixedCaseWithCosts preview = response.body();
            MixedCaseUtils.prefetchBottleImages(preview);
            this.viewModel.previewData.postValue(preview);
            this.viewModel.loadState.postValue(NetworkState.SUCCESSFUL);
        } else {
            this.viewModel.loadState.postValue(NetworkState.FAILED);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<MixedCaseWithCosts> call, Throwable th) {
        // Retrofit calls this when no HTTP response was obtained, for example on an IO or
        // conversion error, so there is no body to read.
        this.viewModel.loadState.postValue(NetworkState.FAILED);
    }
}
