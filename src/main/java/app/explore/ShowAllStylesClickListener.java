package app.explore;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.activities.StyleBrowserActivity;

/** The "show all" button of an empty taste profile list: opens the list of all styles to try. */
public final class ShowAllStylesClickListener implements View.OnClickListener {
    public final TasteProfileAdapter adapter;

    public ShowAllStylesClickListener(TasteProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, StyleBrowserActivity.class);
        intent.putExtra("object_type", ObjectTypeId.STYLE);
        adapter.activity.startActivity(intent);
    }
}
