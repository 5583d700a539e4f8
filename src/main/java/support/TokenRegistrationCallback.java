package support;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorSession;

/** Stores the push token once messaging hands it out and registers it with the backend. */
public class TokenRegistrationCallback implements OnCompleteListener<String> {
    @Override
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w("TokenRegistration", "Fetching the push token failed", task.getException());
            return;
        }
        String token = task.getResult();
        CoreApplication.instance.getPreferences().edit().putString("push_token", token).apply();
        SoltatorSession.registerPushToken(token);
    }
}
