package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.work.WorkInfo;

import app.models.SyncJob;
import app.wine.FilterCategory;

import com.google.gson.JsonObject;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.elbevik.R;
import com.soltator.workers.SendWinePreferenceWorker;

import org.junit.Test;

import testing.AppTest;

/** Job 39, taste profile: liking a grape sends the preference to the backend, which keeps it in the user's profile. */
public class TasteProfileSearchUserWinePreferenceActivityTest extends AppTest {

    @Test
    public void likingAGrapeStoresItInTheUsersPreferences() throws Throwable {
        long userId = signIn();
        new SyncJob().execute(); // the catalogue sync stores the backend's grapes
        Intent intent = new Intent(app, TasteProfileSearchUserWinePreferenceActivity.class)
                .putExtra("taste profile search type", FilterCategory.GRAPE).putExtra("taste profile search type id", 3L);
        TasteProfileSearchUserWinePreferenceActivity screen = open(TasteProfileSearchUserWinePreferenceActivity.class, intent);
        click(screen.findViewById(R.id.positive));
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(SendWinePreferenceWorker.queueKey(ObjectTypeId.GRAPE, 3, WinePreferenceGroup.INTERESTED)));
        JsonObject liked = server.store.table("wine_preferences").get(userId).getAsJsonArray("interested").get(0).getAsJsonObject();
        assertEquals(3, liked.get("object_id").getAsLong());
    }
}
