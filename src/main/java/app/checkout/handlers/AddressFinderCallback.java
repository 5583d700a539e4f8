/*
 * Location-finder host for the address finder screen; stopLoading() switches the activity's
 * loading state off through setLoading(false).
 */
package app.checkout.handlers;

import com.soltator.checkout.activities.AddressFinderActivity;

import checkout3.LocationFinder;

public class AddressFinderCallback implements LocationFinder.LocationFinderHost {
    public final AddressFinderActivity activity;
    public AddressFinderCallback(AddressFinderActivity activity) { this.activity = activity; }
    public void stopLoading() {
        this.activity.setLoading(false);
    }
}
