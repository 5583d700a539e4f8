package com.soltator.workers;

import static org.junit.Assert.assertEquals;

import androidx.work.WorkInfo;

import app.database.DaoOpenHelper;

import backend.Store;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.List;

import org.junit.Test;

import testing.AppTest;

/** Job 56: the background download of the signed-in user's wines fills the local library. */
public class DownloadUserWineDataWorkerTest extends AppTest {

    @Test
    public void usersWinesOnTheBackendAreStoredLocally() throws Exception {
        long me = signIn();
        long vintageId = server.store.where("vintages", v -> true).get(0).get("id").getAsLong();
        server.store.put("user_vintages", Store.o("user_id", me, "vintage_id", vintageId, "label_id", null, "wishlisted_at", null,
                "personal_note", "Bought in Porto", "price", null, "drinking_window", null, "scan_location", null, "place_id", null,
                "review_id", null, "created_at", Store.now(), "scanned_at", null, "deleted_at", null, "updated_ms", 1L));
        // As the start-up task queues it.
        DownloadUserWineDataWorker.enqueueDownload();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("queue_user_vintage"));
        settle();
        List<UserVintage> stored = DaoOpenHelper.getUserVintageDao2().loadAll();
        assertEquals(1, stored.size());
        assertEquals(vintageId, (long) stored.get(0).getVintage_id());
    }
}
