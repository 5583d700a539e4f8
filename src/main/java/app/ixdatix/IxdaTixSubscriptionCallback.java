/*
 * Works out from the user's subscription list whether the user holds an active subscription to
 * club ixdaTixId and posts the answer to subscribedLiveData. Unsuccessful responses and failures
 * post nothing, so the LiveData keeps its earlier value.
 */
package app.ixdatix;

import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTixSubscription;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IxdaTixSubscriptionCallback implements Callback<List<IxdaTixSubscription>> {

    public final IxdaTixViewModel viewModel;

    public final long ixdaTixId;

    public IxdaTixSubscriptionCallback(IxdaTixViewModel viewModel, long ixdaTixId) {
        this.viewModel = viewModel;
        this.ixdaTixId = ixdaTixId;
    }

    @Override
    public void onResponse(Call<List<IxdaTixSubscription>> call, Response<List<IxdaTixSubscription>> response) {
        if (response.isSuccessful()) {
            // Only the first entry is checked. For club 7, a list starting with club 7 whose
            // status is not INACTIVE gives true, while a list of club 3 then club 7 gives false. A
            // null status is not INACTIVE and so counts as active.
            List<IxdaTixSubscription> ixdaTixSubscriptions = response.body();

            // Check if we are actively subscribed to Wine Club
            boolean activeSubscription = !ixdaTixSubscriptions.isEmpty() &&
                    ixdaTixSubscriptions.get(0).ixdaTixId == ixdaTixId &&
                    !SubscriptionStatus.INACTIVE.equals(ixdaTixSubscriptions.get(0).status);

            viewModel.subscribedLiveData.postValue(activeSubscription);
        }
    }

    @Override
    public void onFailure(Call<List<IxdaTixSubscription>> call, Throwable t) {}
}
