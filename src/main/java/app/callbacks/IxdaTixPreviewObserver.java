/*
 * Observes either the loaded club or the loading state for the preview activity, chosen by mode. A
 * loaded club goes to onIxdaTixLoaded. A network state toggles the indicator view held by the
 * activity's stateSelector, disabling and dimming it while a request runs.
 */
package app.callbacks;

import android.view.View;

import androidx.lifecycle.Observer;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.elbevik.activities.IxdaTixPreviewActivity;

import app.featured.NetworkState;

/**
 * One observer class serves two sources. Mode 0 expects a IxdaTix and any other mode a
 * NetworkState, so pairing a mode with the wrong source throws ClassCastException.
 */
public final class IxdaTixPreviewObserver implements Observer {

    public final int mode;
    public final IxdaTixPreviewActivity activity;

    public IxdaTixPreviewObserver(IxdaTixPreviewActivity theActivity, int selector) {
        mode = selector;
        activity = theActivity;
    }

    @Override
    public final void onChanged(Object theEntity) {
        switch (mode) {
            case 0: {
                final IxdaTix theClub = (IxdaTix) theEntity;
                IxdaTixPreviewActivity target = activity;
                target.onIxdaTixLoaded(theClub);
                break;
            }
            default: {
                final NetworkState theState = (NetworkState) theEntity;
                IxdaTixPreviewActivity target = activity;
                // Every state other than RUNNING, including a null value, re-enables the indicator
                // at full opacity.
                if (NetworkState.RUNNING.equals(theState)) {
                    View indicator;

                    indicator = target.stateSelector.indicator;
                    // With no indicator view present, the state change has no visible effect.
                    if (indicator != null) {
                        indicator.setEnabled(false);
                        indicator.setAlpha(.5f);
                    }
                } else {
                    View indicator;

                    indicator = target.stateSelector.indicator;
                    if (indicator != null) {
                        indicator.setEnabled(true);
                        indicator.setAlpha(1.0f);
                    }
                }
            }
        }
    }
}
