/*
 * Shows an upgrade screen while the user's wine library is synced and downloaded, then hands over
 * to MainActivity. A ViewFlipper holds the progress view at child 0 and the offline or error view
 * with a retry button at child 1. When online, startUpgrade queues a sync job and a unique
 * download worker. Progress and completion arrive as EventBus events: IntArrayHolder updates the
 * text, and StartupPreferences opens the main screen for a signed-in user. Events are received
 * only between onStart and onStop.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import com.soltator.CoreApplication;
import com.soltator.jobqueue.UserDorvoTroSyncJob;
import com.soltator.workers.DownloadUserWineDataWorker;

import app.models.IntArrayHolder;
import app.models.StartupPreferences;
import app.ui.span.ClickHandler;
import network.NetworkStatus;
import app.listeners.UpgradeTask;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

/**
 * Activity to display upgrade screen.
 */
public class UpgradingActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public ViewFlipper viewFlipper;
    public TextView appUpdateText;
    public TextView upgradingText;
    public Button retryButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.upgrading);
        appUpdateText = findViewById(R.id.txtAppUpdateText);
        upgradingText = findViewById(R.id.txtUpgradingText);
        viewFlipper = findViewById(R.id.viewFlipper);
        retryButton = findViewById(R.id.btnRetry);
        // This flag means startup work is already done. The handler is called directly because
        // registration with the bus only happens in onStart. The flag is then removed so it
        // applies once.
        if (CoreApplication.instance.getSharedPrefs().contains("start_main_activity")) {
            onEventMainThread(new StartupPreferences());
            finish();
            CoreApplication.instance.getSharedPrefs().edit().remove("start_main_activity").apply();
            return;
        }

        // REMOVE_DATA runs UpgradeTask on its own single thread; shutdown lets that one queued
        // task finish and then ends the thread.
        if (getIntent().getBooleanExtra("REMOVE_DATA", false)) {
            ExecutorService upgradeExecutor = Executors.newSingleThreadExecutor();
            upgradeExecutor.execute(new UpgradeTask(this, 0));
            upgradeExecutor.shutdown();
        } else {
            // Normal startup of the upgrading activity.
            startUpgrade();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntArrayHolder intArrayHolder) {
        // values[0] selects the message: 1 downloading, 2 parsed count, 3 upgrading, 4 error, and
        // anything else downloading changes. For {2, 150} the num_parsed string is formatted with
        // 150, so code 2 needs a second element.
        switch (intArrayHolder.values[0]) {
            case 1:
                upgradingText.setText(getString(R.string.downloading_your_wine_library));
                break;
            case 2:
                upgradingText.setText(String.format(getString(R.string.num_parsed), intArrayHolder.values[1]));
                break;
            case 3:
                upgradingText.setText(getString(R.string.upgrading_your_wine_library));
                break;
            case 4:
                upgradingText.setText(getString(R.string.error_upgrading_your_wine_library));
                break;
            default:
                upgradingText.setText(getString(R.string.downloading_changes_to_your_wine_library));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public final void startUpgrade() {
        boolean workerRunning = false;
        // Starts on the progress view; the offline branch switches to the retry view.
        viewFlipper.setDisplayedChild(0);
        // Online: clears any retry listener left from an earlier offline attempt and shows the
        // logging-in texts.
        if (NetworkStatus.isOnline()) { // We are online.
            // Remove any old button target
            retryButton.setOnClickListener(null);
            appUpdateText.setText(getString(R.string.logging_in));
            upgradingText.setText(getString(R.string.requesting_your_wine_library));

            if (NetworkStatus.isOnline()) {
                // Sets the downloading text through the same handler the bus uses.
                onEventMainThread(new IntArrayHolder(new int[]{1}));
                CoreApplication.jobManager.addJobInBackground(new UserDorvoTroSyncJob());

                // Look up whether the download worker is already running
                try {
                    // Asks WorkManager for unique work named DownloadUserWineDataWorker in RUNNING
                    // state, and get() waits for the answer. Any failure leaves workerRunning
                    // false, so a new download is enqueued.
                    List uniqueNames = Collections.singletonList("DownloadUserWineDataWorker");
                    List states = Collections.singletonList(WorkInfo.State.RUNNING);
                    WorkQuery workQuery = WorkQuery.Builder.fromUniqueWorkNames(uniqueNames).addStates(states).build();
                    workerRunning = !WorkManager.getInstance(CoreApplication.instance).getWorkInfos(workQuery).get().isEmpty();
                } catch (Exception e) {
                    // A failed lookup counts as not running
                }

                if (!workerRunning) {
                    DownloadUserWineDataWorker.enqueueDownload();
                }
                else {
                    // A download already in progress is left alone and the main screen opens at
                    // once.
                    openMainActivity(true);
                }
            }
        } else { // We have no internets.
            viewFlipper.setDisplayedChild(1);
            retryButton.setOnClickListener(new ClickHandler(this));
        }
    }

    /**
     * false only shows the retry view. true starts the main intent and any extra launch intents,
     * then finishes.
     */
    public void openMainActivity(boolean checkForCustomRegions) {
        if (checkForCustomRegions) {
            ArrayList<Intent> intentList = new ArrayList<>();
            Intent mainActivityIntent = new Intent(this, MainActivity.class);
            // SplashActivity fills intentList with extra screens to open on top of MainActivity,
            // using the inherited preferences.
            SplashActivity.addLaunchIntents(this, mainActivityIntent, intentList, preferences);
            mainActivityIntent.putExtra("Upgraded", true);
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Forwards any deep-link data this activity was opened with.
            Uri data = getIntent().getData();
            if (data != null) {
                mainActivityIntent.setData(data);
            }
            startActivity(mainActivityIntent);
            // Clears the forced-upgrade flag once the main screen has been started.
            CoreApplication.instance.getSharedPrefs().edit().putBoolean("force_upgrade", false).apply();
            if (!intentList.isEmpty()) {
                // Started after MainActivity, in list order, so they stack above it.
                for (Intent intent : intentList) {
                    startActivity(intent);
                }
            }
            finish();
        } else {
            viewFlipper.setDisplayedChild(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StartupPreferences startupPreferences) {
        // A positive user id means someone is signed in; otherwise the error message (code 4) is
        // shown and the screen stays.
        if (CoreApplication.getUserId() > 0) {
            openMainActivity(true);
        }
        else {
            onEventMainThread(new IntArrayHolder(new int[]{4}));
        }
    }
}
