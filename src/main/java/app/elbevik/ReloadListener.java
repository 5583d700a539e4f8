/*
 * Callback interface with a single onRefresh hook for starting a reload.
 */
package app.elbevik;

public interface ReloadListener {
    void onRefresh();
}
