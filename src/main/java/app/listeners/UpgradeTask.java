/*
 * Runnable for the upgrade screen with two steps. Code 0 logs out with fixed flags, refetches the
 * user profile and saves it if the call succeeds, then posts code 1 to the UI thread. Code 0 makes
 * a blocking network call, so it must run off the main thread. Any other code starts the upgrade.
 */
package app.listeners;

import com.soltator.activities.UpgradingActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;
import java.util.Objects;

import retrofit2.Response;
import app.support2.LogoutTask;
import com.soltator.retrofit.SoltatorSession;

public final class UpgradeTask implements Runnable {
    public final int action;
    public final UpgradingActivity activity;

    public UpgradeTask(UpgradingActivity upgradingActivity, int i2) {
        this.action = i2;
        this.activity = upgradingActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                UpgradingActivity upgradingActivity = this.activity;
                Objects.requireNonNull(upgradingActivity);
                LogoutTask.performLogout(false, true, false, true);
                try {
                    // execute() blocks until the response arrives. A null or unsuccessful response
                    // skips saving but does not stop the flow.
                    Response<UserBackend> execute = SoltatorSession.getInstance().getRestInterface().getUser(null).execute();
                    if (execute != null && execute.isSuccessful()) {
                        SoltatorSession.saveUserProfile(execute.body());
                    }
                } catch (IOException unused) {
                }
                upgradingActivity.runOnUiThread(new UpgradeTask(upgradingActivity, 1));
                return;
            default:
                UpgradingActivity upgradingActivity2 = this.activity;
                upgradingActivity2.startUpgrade();
                return;
        }
    }
}
