/*
 * Loads a wishlist band's data on the thread that runs it and, on success, posts a
 * DispatchRunnable for the band to the activity's UI thread. Failures leave the fragment
 * unchanged: both an IOException from load and an onError callback are dropped.
 */
package app.callbacks3;

import com.soltator.fragments.ProfileFragment;

import java.io.IOException;

import app.checkout.handlers.DispatchRunnable;
import app.ixdatix.binders.WishlistBand;
import app.lifecycle.SuccessCallback;

public class ProfileTaskRunner implements Runnable {
    public final ProfileFragment fragment;
    public final WishlistBand task;

    public ProfileTaskRunner(ProfileFragment profileFragment, WishlistBand wishlistBand) {
        fragment = profileFragment;
        task = wishlistBand;
    }

    /**
     * The method locks this runner instance, so only repeated runs of the same runner are
     * serialized.
     */
    @Override
    public synchronized void run() {
        try {
            task.load(new SuccessCallback() {

                @Override
                public void onSuccess() {
                    // Checked when loading ends, because the activity may have gone or begun
                    // finishing by then; in that case nothing is posted.
                    if ((fragment.getActivity() == null) || (fragment.getActivity().isFinishing())) {
                        return;
                    }
                    fragment.getActivity().runOnUiThread(new DispatchRunnable(task));
                }

                @Override
                public void onError() {
                }
            });
        } catch (IOException ignored) {}
    }

}
