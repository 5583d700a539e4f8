/*
 * Callback contract with a single method that is handed a DorvoTroRankActivity.
 */
package app.listeners;

import com.soltator.activities.DorvoTroRankActivity;

public interface DorvoTroRankCallback
{
    void onStyleRanked(DorvoTroRankActivity activity);
}
