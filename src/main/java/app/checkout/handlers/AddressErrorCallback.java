/*
 * Result listener for the address finder screen: success clears the action text in the activity's
 * binding, and an error leaves the screen unchanged.
 */
package app.checkout.handlers;

import android.widget.TextView;

import com.soltator.checkout.activities.AddressFinderActivity;

import app.results.AddressResult;

public class AddressErrorCallback implements AddressResult {
    public final AddressFinderActivity activity;
    public AddressErrorCallback(AddressFinderActivity activity) { this.activity = activity; }
    @Override
    public void onSuccess() {
        ((TextView) this.activity.binding.actionText).setText((CharSequence) null);
    }
    @Override
    public void onError(Exception exc) {}
}
