/*
 * Handles a tap on a year in the vintage picker. It marks the tapped row with a checkmark and
 * saves the year both to preferences and to the adapter's selection. It then either creates the
 * vintage on the server or returns the year to the calling activity.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soltator.activities.SelectVintageActivity;
import com.soltator.requestbodies.CreateNewVintageBody;

import app.feed.VintageAdapter;
import soltator.web.app.R;

public class VintageItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectVintageActivity activity;

    public VintageItemClickListener(SelectVintageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String year = (String) adapterView.getItemAtPosition(position);
        SelectVintageActivity activity = this.activity;
        Drawable checkmark = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.icon_checkmark);
        TextView textView = (TextView) view.findViewById(R.id.txtVintage);
        // If the row has no vintage text view, the choice shows only through the saved state and
        // the adapter.
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, checkmark, null);
        }
        this.activity.preferences.edit().putString("vintage_year", "" + year).apply();
        VintageAdapter adapter = this.activity.adapter;
        adapter.selectedVintage = year;
        // Redrawing every row lets the adapter show the new selection.
        adapter.notifyDataSetChanged();
        SelectVintageActivity selectVintageActivity = this.activity;
        // When a vintage exists, the year is sent to the server for that wine behind a progress
        // dialog that cannot be cancelled. The callback receives that dialog so that it can close
        // it.
        if (selectVintageActivity.vintage != null) {
            ProgressDialog progressDialog = new ProgressDialog(selectVintageActivity);
            progressDialog.setMessage(selectVintageActivity.getString(R.string.loading_dot));
            progressDialog.setCancelable(false);
            progressDialog.show();
            com.soltator.retrofit.SoltatorSession.getInstance().getRestInterface().createNewVintage(selectVintageActivity.vintage.getWine_id(), year, new CreateNewVintageBody()).enqueue(new VintageSearchCallback(selectVintageActivity, progressDialog));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("vintage_year", year);
        intent.putExtra("local_wine_id", this.activity.localWineId);
        intent.putExtra("wine_type", this.activity.wineType);
        // With no vintage, result code -1 (RESULT_OK) carries the year, local wine id and wine
        // type back to the starting activity.
        this.activity.setResult(-1, intent);
        this.activity.supportFinishAfterTransition();
    }
}
