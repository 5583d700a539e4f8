/*
 * Starts a worker and a job the way the screens do, against a BackendServer and the app's own
 * database, then checks what was stored. Setup fakes an online network, since both need one, then
 * points the app at the server through the api_base_url preference. The worker test polls
 * WorkManager while idling the main looper. The job test waits for the EventBus event that the job
 * posts.
 */
package com.soltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineCritic;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.jobqueue.FetchWineryWinesJob;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.LoadWineCriticsWorker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.database.DaoOpenHelper;
import app.models.ReferenceId;
import backend.BackendServer;

/**
 * Background work started the way the screens start it, against the backend replacement and the
 * app's database: a worker from WorkManager and a job from the application's job queue.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // The device is online on Wi-Fi, as both the worker and the job require a network.
        ConnectivityManager connectivity = (ConnectivityManager) CoreApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The validated capability goes on the active network, which the lines above made the
        // connected Wi-Fi one.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        server = new BackendServer().start(0);
        // commit writes the address before any work is queued.
        PreferenceManager.getDefaultSharedPreferences(CoreApplication.instance).edit()
                .putString("api_base_url", server.getBaseUrl()).commit();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void theCriticsWorkerStoresTheCriticsOfTheBackend() throws Exception {
        // As MainActivity starts it.
        ConnectedWorker.enqueueUnique("LoadWineCriticsWorker", Data.EMPTY, LoadWineCriticsWorker.class, ExistingWorkPolicy.REPLACE);

        WorkInfo.State state = null;
        // Up to 200 rounds of 50 ms, about 10 seconds; the loop stops once the state is finished,
        // whether it succeeded, failed or was cancelled.
        for (int i = 0; i < 200 && (state == null || !state.isFinished()); i++) {
            // Idling the main looper runs what was posted to it, since the test thread would
            // otherwise never drain it.
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(CoreApplication.instance).getWorkInfosForUniqueWork("LoadWineCriticsWorker").get();
            // Until the unique work is recorded the list is empty and the state stays null.
            state = infos.isEmpty() ? null : infos.get(0).getState();
            Thread.sleep(50);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state);
        List<WineCritic> critics = DaoOpenHelper.getDaoSession().getWineCriticDao().loadAll();
        // Exactly one critic is stored, with the name the backend gave it.
        assertEquals(1, critics.size());
        assertEquals("Local Tasting Panel", critics.get(0).getName());
    }

    /** Takes the event the job posts when the wines are stored. */
    public static class Done {
        final CountDownLatch latch = new CountDownLatch(1);
        long wineryId;

        @Subscribe
        public void onEvent(ReferenceId event) {
            // The event's reference is the winery whose wines the job stored.
            wineryId = event.reference;
            latch.countDown();
        }
    }

    @Test
    public void theWineryWinesJobStoresTheWinesLinkedToTheWinery() throws Exception {
        Done done = new Done();
        // Registered before the job is queued, so an event posted at once is not missed.
        EventBus.getDefault().register(done);
        try {
            // As WineryDetailsActivity queues it.
            CoreApplication.jobManager.addJobInBackground(new FetchWineryWinesJob(1L, true));
            assertTrue(done.latch.await(20, TimeUnit.SECONDS));
        } finally {
            // Unregistered even after a timeout, because EventBus's default instance outlives the
            // test.
            EventBus.getDefault().unregister(done);
        }
        assertEquals(1L, done.wineryId);
        // Wines whose winery_id is 1, the winery given to the job.
        List<Wine> wines = DaoOpenHelper.getWineDao().queryBuilder().where(WineDao.Properties.Winery_id.eq(1L)).list();
        assertFalse(wines.isEmpty());
    }
}
