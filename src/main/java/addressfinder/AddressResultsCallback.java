/*
 * Wraps each answer of the address search in a Resource: a Success holding the results, or an
 * Error holding the message with null data. It posts that Resource to the view model's address
 * results. postValue delivers on the main thread, and when several posts come before delivery,
 * observers see only the last.
 */
package addressfinder;

import com.soltator.jsonModels.AddressWSPayload;

import java.util.List;

import app.address.AddressFinderViewModel;
import app.support2.AddressFinderClient;
import app.support2.Resource;

/** Hands the address search's answers to the finder's view model, from whatever thread they come. */
public final class AddressResultsCallback implements AddressFinderClient.AddressListener {
    public final AddressFinderViewModel viewModel;

    public AddressResultsCallback(AddressFinderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(String message) {
        viewModel.getAddressResults().postValue(new Resource.Error<>(message, null));
    }

    @Override
    public void onResults(List<AddressWSPayload> list) {
        viewModel.getAddressResults().postValue(new Resource.Success<>(list));
    }
}
