package configs;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Ends an activation of fetched remote config values: kind 1 answers whether the fetched values
 * were stored as the active ones.
 */
public final class ActivateContinuation implements Continuation<com.google.firebase.remoteconfig.internal.ConfigContainer, Boolean> {
    public final FirebaseRemoteConfig remoteConfig;
    public final int kind;

    public ActivateContinuation(FirebaseRemoteConfig remoteConfig, int kind) {
        this.remoteConfig = remoteConfig;
        this.kind = kind;
    }

    @Override
    public Boolean then(Task<com.google.firebase.remoteconfig.internal.ConfigContainer> task) {
        return task.isSuccessful() && task.getResult() != null;
    }
}
