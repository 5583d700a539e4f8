/*
 * Shows wine types in a list with taps handled by WineTypeClickListener, and plays a slide
 * animation whenever the screen closes.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import app.feed.WineTypeAdapter;
import app.listeners.WineTypeClickListener;
import app.support2.AppConstants;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.views.ViewUtils;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Activity for selecting wine type.
 */
public class SelectWineTypeActivity extends BaseFragmentActivity {

    /**
     * Overridden so every close, including the Up button, swaps the default transition for the
     * left and right slide animations set after super.finish().
     */
    @Override
    public void finish() {
        super.finish();
        String tag = AppConstants.TAG;
        overridePendingTransition(R.anim.in_from_left_animation,R.anim.out_from_right_animation);
    }

	public ListView listView;
    public WineTypeAdapter adapter;

    /**
     * {@inheritDoc}
     */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_winetype);
		listView = (ListView)this.findViewById(R.id.listViewSelectVintage);
        listView.setOnItemClickListener(new WineTypeClickListener(this));
        // When a "wine_type" extra is present, the adapter is built with that type; otherwise it
        // is built with none.
        if (getIntent().hasExtra("wine_type"))
            adapter = new WineTypeAdapter(this, (WineType) getIntent().getSerializableExtra("wine_type"));
        else
            adapter = new WineTypeAdapter(this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		ViewUtils.setActionBarTypeface(this);

	}


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Up calls finish() directly, so it gets the same slide animation; other items go to the
        // base class.
        if (itemId == android.R.id.home) {
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
	@Override
	public void onJsonResponse(JSONObject responseObject, boolean success) {

	}

}
