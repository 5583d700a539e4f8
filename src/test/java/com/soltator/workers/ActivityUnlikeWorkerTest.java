/*
 * Drives the like worker and then the unlike worker on a friend's activity against the backend
 * replacement. It then checks the backend's likes table to confirm that only the signed-in user's
 * like goes away.
 */
package com.soltator.workers;

import static backend.Store.o;
import static org.junit.Assert.assertEquals;

import androidx.work.WorkInfo;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;

import testing.AppTest;

/** The feed's like toggle: a like made this session has no id yet (-1), so the unlike finds the user's own like and removes only it. */
public class ActivityUnlikeWorkerTest extends AppTest {

    @Test
    public void unlikingALikeOfThisSessionRemovesOnlyTheUsersOwnLike() throws Exception {
        signIn();
        long friend = server.store.put("users", o("alias", "Bo", "email", "bo@test.local", "password", "x", "registered", true,
                "visibility", "all", "language", "en", "currency", "USD", "address", o("country", "us"))).get("id").getAsLong();
        long activity = server.store.put("activities", o("subject_id", friend, "verb", "rated", "object_type", "vintage",
                "object_id", 1, "occurred_at", backend.Store.now())).get("id").getAsLong();
        // The friend's own like is the one the unlike must leave; without it, a worker that
        // removed every like would pass too.
        server.store.put("likes", o("activity_id", activity, "user_id", friend, "created_at", backend.Store.now()));

        ActivityLikeWorker.enqueue(activity);
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("ActivityLikeWorker" + activity));
        // Two rows: the friend's like plus the one the like worker posted for the signed-in user.
        assertEquals(2, server.store.where("likes", l -> true).size());
        ActivityUnlikeWorker.enqueue(activity, -1L);
        // awaitWork reads the last work queued under the name, so awaiting the like's name checks
        // the unlike only while both workers are queued under it.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("ActivityLikeWorker" + activity));
        List<JsonObject> left = server.store.where("likes", l -> true);
        assertEquals(1, left.size());
        // The like left is the friend's, not the user's.
        assertEquals(friend, left.get(0).get("user_id").getAsLong());
    }
}
