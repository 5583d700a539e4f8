/*
 * Click listener that, whatever view is clicked, asks the grape selection screen to load its
 * grapes through fetchGrapesIfEmpty.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.SelectGrapesActivity;

public class SelectGrapesClickListener implements View.OnClickListener {
    public final SelectGrapesActivity activity;

    public SelectGrapesClickListener(final SelectGrapesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.fetchGrapesIfEmpty();
    }
}
