/*
 * Seeds two user vintages for the signed-in user, marks one as deleted on the fake backend, and
 * sets the stored last-modified marker. The job then runs on its own thread, which is joined
 * before the local database is checked. The deleted vintage's row must be gone and the other must
 * remain.
 */
package com.soltator.jobqueue;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import org.junit.Test;

import app.database.DaoOpenHelper;
import backend.Store;
import testing.AppTest;

/** The change log sync: a wine the user deleted elsewhere leaves this device, the others stay. */
public class SyncChangedVintagesJobTest extends AppTest {

    @Test
    public void aWineDeletedOnTheBackendIsDeletedHere() throws Throwable {
        long me = signIn();
        long kept = addUserVintage(me, 1L).getId();
        long gone = addUserVintage(me, 5L).getId();
        JsonObject row = server.store.get("user_vintages", gone);
        row.addProperty("deleted_at", Store.now());
        // Stored with commit so the marker is written before the job reads it.
        CoreApplication.instance.getPreferences().edit().putLong("pref_key_last_modified", 1000L).commit();

        // as the job queue runs it: off the main thread
        Thread sync = new Thread(() -> {
            try {
                new SyncChangedVintagesJob().execute();
            } catch (Throwable e) {
                // Runnable cannot throw checked exceptions, so any throwable is wrapped in an
                // unchecked AssertionError.
                throw new AssertionError(e);
            }
        });
        sync.start();
        // join blocks until the job has finished, so the counts below see its result.
        sync.join();

        assertEquals(0, DaoOpenHelper.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Id.eq(gone)).count());
        assertEquals(1, DaoOpenHelper.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Id.eq(kept)).count());
    }
}
