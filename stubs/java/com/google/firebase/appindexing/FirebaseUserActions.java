// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), not the real one.
package com.google.firebase.appindexing;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Indexes nothing: start and end only write to the log. */
public class FirebaseUserActions {
    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    public static FirebaseUserActions getInstance(Context context) {
        return INSTANCE;
    }

    public Task<Void> start(Action action) {
        Log.d("FirebaseUserActions", "start " + action.type + " " + action.url);
        return Tasks.forResult(null);
    }

    public Task<Void> end(Action action) {
        Log.d("FirebaseUserActions", "end " + action.type + " " + action.url);
        return Tasks.forResult(null);
    }
}
