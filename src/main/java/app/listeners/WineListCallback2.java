package app.listeners;

import com.soltator.activities.WineListForChangeWine;

public interface WineListCallback2 {

    /**
     * Implementations receive the WineListForChangeWine screen to act on.
     */
    void onWineList(final WineListForChangeWine activity);
}
