/*
 * Loads a WorthTastingAgainBand when run and, on success, posts a DispatchRunnable for that band
 * to the UI thread of the profile fragment's activity. Errors reported through the callback are
 * ignored, and an IOException thrown by load is logged.
 */
package app.callbacks3;

import com.soltator.fragments.ProfileFragment;

import app.checkout.handlers.DispatchRunnable;
import app.ixdatix.binders.WorthTastingAgainBand;

import java.io.IOException;

import android.util.Log;

import app.lifecycle.SuccessCallback;

public class ProfileFetchRunnable implements Runnable {
    public final WorthTastingAgainBand band;
    public final ProfileFragment fragment;

    public ProfileFetchRunnable(ProfileFragment fragment, WorthTastingAgainBand band) {
        this.fragment = fragment;
        this.band = band;
    }

    @Override
    public synchronized void run() {
        try {
            this.band.load(new SuccessCallback() {
                @Override
                public void onSuccess() {
                    // The UI post is skipped when the fragment has no activity or the activity is
                    // finishing, so no work lands on a screen that is closing.
                    if (ProfileFetchRunnable.this.fragment.getActivity() != null && !ProfileFetchRunnable.this.fragment.getActivity().isFinishing()) {
                        // The band is handed to the UI thread because the success callback may
                        // arrive on another thread.
                        ProfileFetchRunnable.this.fragment.getActivity().runOnUiThread(new DispatchRunnable(ProfileFetchRunnable.this.band));
                    }
                }

                @Override
                public void onError() {
                }
            });
        } catch (IOException e) {
            Log.e("ProfileFetchRunnable", "Band load failed", e);
        }
    }
}
