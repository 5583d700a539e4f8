/*
 * Single-method callback that receives the AddWineActivity; implementers decide what onWineAdded
 * does.
 */
package app.listeners;

import com.soltator.activities.AddWineActivity;

public interface AddWineCallback {
    void onWineAdded(AddWineActivity activity);
}
