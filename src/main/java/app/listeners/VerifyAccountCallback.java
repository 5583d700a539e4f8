package app.listeners;

import com.soltator.activities.VerifyAccountActivity;

/**
 * Callback contract invoked with the VerifyAccountActivity it should act on.
 */
public interface VerifyAccountCallback {

   void onVerifyAccount(VerifyAccountActivity activity);
}
