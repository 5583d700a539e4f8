package finderhandlers;

import android.view.View;

import androidx.constraintlayout.widget.Group;

import com.soltator.checkout.activities.AddressFinderActivity;

/** When the finder looks up a pickup address, the provider information stays hidden. */
public final class PickupSetupTask implements Runnable {
    public final AddressFinderActivity activity;

    public PickupSetupTask(AddressFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.infoHidden = true;
        ((Group) activity.binding.pagerGroup).setVisibility(View.GONE);
    }
}
