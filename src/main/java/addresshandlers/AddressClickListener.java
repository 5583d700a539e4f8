package addresshandlers;

import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.AddressResultsAdapter;

/**
 * The address finder, told of the address picked in its results.
 */
public class AddressClickListener implements AddressResultsAdapter.SelectionListener {
    public final AddressFinderActivity activity;

    public AddressClickListener(AddressFinderActivity activity) {
        this.activity = activity;
    }
}
