/*
 * Callback through which a component receives a NewPasswordActivity instance.
 */
package app.listeners;

import com.soltator.activities.NewPasswordActivity;

public interface NewPasswordActivityListener {
    void onActivity(NewPasswordActivity activity);

}
