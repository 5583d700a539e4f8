/*
 * Callback that receives a RankActivity once it is ready.
 */
package app.listeners;

import com.soltator.activities.RankActivity;

public interface RankActivityCallback {
    void onRankReady(RankActivity activity);
}
