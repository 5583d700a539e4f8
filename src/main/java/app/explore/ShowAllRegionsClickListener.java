package app.explore;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.activities.RegionBrowserActivity;

/** The "show all" button of an empty taste profile list: opens the list of all regions to try. */
public final class ShowAllRegionsClickListener implements View.OnClickListener {
    public final TasteProfileAdapter adapter;

    public ShowAllRegionsClickListener(TasteProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, RegionBrowserActivity.class);
        intent.putExtra("object_type", ObjectTypeId.REGION);
        adapter.activity.startActivity(intent);
    }
}
