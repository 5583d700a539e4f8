/*
 * Click listener that, on any click, calls DorvoTroAdapter.launchStyleDetail with its stored
 * adapter and true.
 */
package app.click;

import android.view.View;

public class OwnerClickListener implements View.OnClickListener {

    public final DorvoTroAdapter owner;

    public OwnerClickListener(DorvoTroAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View view) {
        DorvoTroAdapter.launchStyleDetail(this.owner, true);
    }
}
