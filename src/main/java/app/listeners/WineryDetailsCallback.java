/*
 * Contract with one method that takes a WineryDetailsActivity to bind.
 */
package app.listeners;

import com.soltator.activities.WineryDetailsActivity;

public interface WineryDetailsCallback {
    void bind(WineryDetailsActivity activity);
}
