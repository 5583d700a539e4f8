/*
 * Callback contract that receives a BaseWineListActivity to act on.
 */
package app.listeners;

import com.soltator.activities.BaseWineListActivity;

public interface BaseWineListConsumer {

    void accept(BaseWineListActivity activity);
}
