package app.explore;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.activities.GrapeBrowserActivity;

/** The "show all" button of an empty taste profile list: opens the list of all grapes to try. */
public final class ShowAllGrapesClickListener implements View.OnClickListener {
    public final TasteProfileAdapter adapter;

    public ShowAllGrapesClickListener(TasteProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, GrapeBrowserActivity.class);
        intent.putExtra("object_type", ObjectTypeId.GRAPE);
        adapter.activity.startActivity(intent);
    }
}
