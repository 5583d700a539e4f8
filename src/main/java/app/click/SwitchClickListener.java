/*
 * Forwards a click to DorvoTroAdapter.launchStyleDetail for the owner adapter, always passing
 * true.
 */
package app.click;

import android.view.View;

public class SwitchClickListener implements View.OnClickListener {

    public final DorvoTroAdapter owner;

    public SwitchClickListener(DorvoTroAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        DorvoTroAdapter.launchStyleDetail(owner, true);
    }
}
