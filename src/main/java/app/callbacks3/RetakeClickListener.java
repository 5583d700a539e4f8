/*
 * Forwards a tap to the retake fragment's static retake handler, passing the fragment this
 * listener was built with.
 */
package app.callbacks3;

import android.view.View;

import com.soltator.fragments.ScanningFragmentForRetake;

public class RetakeClickListener implements View.OnClickListener {
    public final ScanningFragmentForRetake fragment;

    public RetakeClickListener(ScanningFragmentForRetake fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ScanningFragmentForRetake.handleRetake(fragment);
    }
}
