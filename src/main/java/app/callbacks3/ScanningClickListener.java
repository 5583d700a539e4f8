/*
 * Starts a label scan on the scanning fragment whenever the attached view is tapped.
 */
package app.callbacks3;

import android.view.View;

import com.soltator.fragments.ScanningFragment;

public class ScanningClickListener implements View.OnClickListener {
    public final ScanningFragment fragment;

    public ScanningClickListener(ScanningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startScan();
    }
}
