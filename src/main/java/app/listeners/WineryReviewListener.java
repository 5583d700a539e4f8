/*
 * Declares a single callback that receives an AllWineryReviewActivity instance.
 */
package app.listeners;

import com.soltator.activities.AllWineryReviewActivity;

public interface WineryReviewListener {
    void onWineryReviewLoaded(AllWineryReviewActivity allWineryReviewActivity);
}
