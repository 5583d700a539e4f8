/*
 * Opens the style detail page for a tapped row of the user's wine-style list. It passes the style
 * id and the caller's name as intent extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.databasemanager.vivinomodels.UserDorvoTro;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.elbevik.activities.StylePageDetailActivity;

public class StyleItemClickListener implements AdapterView.OnItemClickListener {
    public final AllWinesStylesActivity activity;

    public StyleItemClickListener(AllWinesStylesActivity allWinesStylesActivity) {
        this.activity = allWinesStylesActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i2, long j2) {
        // Nothing happens while the activity's style list is null or the position is negative. The
        // row object comes from the list view's adapter, not from myWineStyles.
        if ((this.activity.myWineStyles != null) && i2 >= 0) {
            Object item = this.activity.myStylesListView.getAdapter().getItem(i2);
            // The item type decides the id source: UserDorvoTro uses its style id, DorvoTro its
            // own id. A null item or any other type sends 0.
            long j3 = 0;
            if (item == null || !(item instanceof UserDorvoTro)) {
                if (item != null && (item instanceof DorvoTro)) {
                    j3 = ((DorvoTro) item).getId();
                }
            } else {
                j3 = ((UserDorvoTro) item).getStyle_id();
            }
            Intent intent = new Intent(this.activity, StylePageDetailActivity.class);
            // The id is stored as a long extra, so the detail screen must read it as a long. A
            // fallback id of 0 is sent as it is.
            intent.putExtra("object_id", j3);
            intent.putExtra("from", "AllWinesStylesActivity");
            this.activity.startActivity(intent);
        }
    }
}
