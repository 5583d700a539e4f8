/*
 * Handles each result the address finder delivers. Loading stops first, and any result other than
 * a success shows the search error. For type 0 the success data is cast to a list of addresses and
 * shown. For any other type it is cast to a map of field values and submitted to the activity.
 */
package app.checkout.handlers;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.jsonModels.AddressWSPayload;

import java.util.List;
import java.util.Map;

import app.support2.Resource;

/**
 * The address finder's answers: the addresses found for the typed text (type 0), or the fields
 * of the picked address (type 1), which go on to the shipping form.
 */
public final class AddressResultsObserver implements Observer<Resource> {
    public final AddressFinderActivity activity;
    public final int type;

    public AddressResultsObserver(AddressFinderActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Resource resource) {
        activity.setLoading(false);
        if (!(resource instanceof Resource.Success)) {
            activity.showSearchError();
            return;
        }
        Object data = ((Resource.Success) resource).data;
        if (type == 0) {
            List<AddressWSPayload> results = (List<AddressWSPayload>) data;
            // A null or empty list shows the start prompt with its home icon, and the results list
            // keeps whatever visibility and rows it had.
            if (results == null || results.isEmpty()) {
                activity.showEmptyState(R.drawable.ic_home_48, R.string.address_finder_enter_title, R.string.address_finder_enter_subtitle);
                return;
            }
            ((RecyclerView) activity.binding.resultsList).setVisibility(android.view.View.VISIBLE);
            ((androidx.constraintlayout.widget.Group) activity.binding.emptyGroup).setVisibility(android.view.View.GONE); // the empty state's words go
            // The results list was made visible and the empty group hidden just above, so the new
            // rows are not covered by the empty state.
            activity.addressAdapter.setResults(results);
        } else if (data != null) {
            // A null map skips the submit. Otherwise the second argument is always passed as true.
            activity.submitAddress((Map<String, String>) data, true);
        }
    }
}
