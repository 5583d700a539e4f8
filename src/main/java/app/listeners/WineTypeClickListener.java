/*
 * Handles a tap in the wine type list of SelectWineTypeActivity. It saves the chosen WineType's
 * name under "wine_type" in the "wine_list" preferences and sets RESULT_OK. It then marks the
 * tapped row with a checkmark, records the selection on the adapter, and finishes the activity 100
 * ms later.
 */
package app.listeners;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soltator.activities.SelectWineTypeActivity;
import com.soltator.databasemanager.othermodels.WineType;

import app.feed.WineTypeAdapter;
import androidx.core.content.ContextCompat;
import soltator.web.app.R;

public class WineTypeClickListener implements AdapterView.OnItemClickListener {
    public final SelectWineTypeActivity activity;

    public WineTypeClickListener(SelectWineTypeActivity selectWineTypeActivity) {
        this.activity = selectWineTypeActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        WineType wineType = (WineType) adapterView.getItemAtPosition(i);
        // apply() writes asynchronously, so the click handler does not wait for the disk write.
        this.activity.getSharedPreferences("wine_list", Context.MODE_PRIVATE).edit().putString("wine_type", wineType.name()).apply();
        this.activity.setResult(android.app.Activity.RESULT_OK);
        ((TextView) view.findViewById(R.id.txtWineType)).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this.activity, R.drawable.icon_checkmark), null);
        WineTypeAdapter wineTypeAdapter = this.activity.adapter;
        wineTypeAdapter.selectedType = wineType;
        wineTypeAdapter.notifyDataSetChanged();
        // The delay lets the updated list with its checkmark show briefly before the screen
        // closes; the Handler uses the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WineTypeClickListener.this.activity.finish();
            }
        }, 100);
    }
}
