/*
 * Runs the price refresh worker in a Robolectric app against a backend replacement started here
 * rather than through AppTest. The test marks the device online, points the app at the server,
 * stores one user wine locally, queues the worker and polls WorkManager until it finishes. It then
 * checks that the wine's price landed in the local database.
 */
package com.soltator.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import app.database.DaoOpenHelper;

import backend.BackendServer;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The price refresh MainActivity queues when the user's state changes, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPriceAvailabilityWorkerTest {

    @Test
    public void thePricesOfTheUsersWinesAreStored() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) CoreApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network with a validated capability, so WorkManager sees a usable
        // network before the worker is queued.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // Port 0 takes a free port; the finally block stops the server even when an assertion
        // fails.
        BackendServer server = new BackendServer().start(0);
        try {
            // commit writes synchronously, so the worker already reads this base URL.
            PreferenceManager.getDefaultSharedPreferences(CoreApplication.instance).edit()
                    .putString("api_base_url", server.getBaseUrl()).commit();
            // A vintage taken from the seeded prices, so the backend has a price to return for it.
            long vintageId = server.store.where("prices", p -> true).get(0).get("vintage_id").getAsLong();
            UserVintage userVintage = new UserVintage();
            userVintage.setVintage_id(vintageId);
            DaoOpenHelper.getUserVintageDao().insert(userVintage);

            ConnectedWorker.enqueueUnique("DownloadPriceAvailabilityWorker", Data.EMPTY, DownloadPriceAvailabilityWorker.class,
                    ExistingWorkPolicy.REPLACE);
            WorkInfo.State state = null;
            // At most 200 rounds of 50 ms, each idling the main looper. The state stays null until
            // the unique work is listed, and a timeout leaves it unfinished, which fails the next
            // assertion.
            for (int i = 0; i < 200 && (state == null || !state.isFinished()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                List<WorkInfo> infos = WorkManager.getInstance(CoreApplication.instance).getWorkInfosForUniqueWork("DownloadPriceAvailabilityWorker").get();
                state = infos.isEmpty() ? null : infos.get(0).getState();
                Thread.sleep(50);
            }
            assertEquals(WorkInfo.State.SUCCEEDED, state);
            // The stored row is keyed by the vintage id.
            PriceAvailability stored = DaoOpenHelper.getPriceAvailabilityDao().load(vintageId);
            assertNotNull(stored);
            assertNotNull(stored.getMarket_price_id());
        } finally {
            server.stop();
        }
    }
}
