/*
 * Callback that hands over a synced UserBackend together with an integer code.
 */
package app.support2;

import com.soltator.restmanager.vivinomodels.UserBackend;

public interface BackendCallback {
    public void onPlaceSynced(UserBackend musicValues, int code);
}
