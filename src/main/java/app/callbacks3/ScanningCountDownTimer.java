/*
 * Countdown that, when it runs out, switches the scanning screen's preview text to a chosen child
 * and moves the scan flow one step on. Ticks are ignored. The constructor takes the total duration
 * and the tick interval in milliseconds, in that order, as CountDownTimer does.
 */
package app.callbacks3;

import android.os.CountDownTimer;

import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.ScanningFragment;

public class ScanningCountDownTimer extends CountDownTimer {

    public final ScanningFragment fragment;
    public final int childIndex;

    public ScanningCountDownTimer(ScanningFragment fragment, long time, long lotOfTime, int childIndex) {
        super(time, lotOfTime);
        this.fragment = fragment;
        this.childIndex = childIndex;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //No op.
    }

    @Override
    public void onFinish() {
        fragment.previewTextFlipper.setDisplayedChild(childIndex);

        UserVintage userVintage = fragment.userVintage;
        LabelScan scan = null;
        if (userVintage != null) {
            scan = userVintage.getLabelScan();
        }
        // A missing user vintage or label scan gives a null status, which counts as not completed.
        // The flow then advances the scan step rather than the upload step.
        UploadStatus uploadStatus = scan == null ? null : scan.getUpload_status();
        if (uploadStatus == UploadStatus.Completed) {
            fragment.advanceUploadStep(true);
        }
        else {
            fragment.advanceScanStep(true);
        }
    }
}
