/*
 * Single-method callback contract that hands a WineListForChangeWine screen to its implementer.
 */
package app.listeners;

import com.soltator.activities.WineListForChangeWine;

public interface ChangeWineListConsumer {

    void onWineList(final WineListForChangeWine activity);
}
