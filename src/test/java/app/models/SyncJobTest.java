/*
 * Starts a local backend, points the app's base URL preference at it, and opens the database. It
 * then runs the sync job and compares the stored row counts with the server's tables.
 */
package app.models;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.soltator.databasemanager.vivinomodels.GrapeDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.DaoOpenHelper;
import backend.BackendServer;

/** The catalogue sync stores what the backend serves, through the app's own REST client. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        // Port 0 asks for any free port; getBaseUrl then supplies the address actually used.
        server = new BackendServer().start(0);
        // commit writes the preference synchronously, so the URL is stored before the job runs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", server.getBaseUrl()).commit();
        DaoOpenHelper.open(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void storesTheServedCountriesGrapesAndFoods() throws Throwable {
        new SyncJob().execute();

        // Each count must equal the served table size exactly, so every served row is stored once.
        assertEquals(server.store.table("grapes").size(), DaoOpenHelper.getGrapeDao().count());
        assertEquals(server.store.table("foods").size(), DaoOpenHelper.getFoodDao().count());
        assertEquals(server.store.table("countries").size(), DaoOpenHelper.getCountryDao().count());
        // The served data is expected to hold grape 2 as Merlot, and unique fails if more than one
        // row matches.
        assertEquals("Merlot", DaoOpenHelper.getGrapeDao().queryBuilder()
                .where(GrapeDao.Properties.Id.eq(2L)).unique().getName());
    }
}
