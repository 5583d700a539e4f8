/*
 * Offers a list of vintage years to pick from, with taps handled by VintageItemClickListener.
 * onCreate loads the current vintage and an optional mask vintage from the local database and
 * resolves the vintage type. It then builds years either from the mask or as a fixed range. A mask
 * that contains ">0" returns an empty year at once, together with the wine id and type.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import app.database.DaoOpenHelper;
import app.feed.VintageAdapter;
import app.listeners.AllWinesStylesActivityInjector;
import app.listeners.VintageItemClickListener;

import com.soltator.databasemanager.othermodels.VintageType;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Activity for selecting vintage year.
 */
public class SelectVintageActivity extends BaseFragmentActivity {

	/** Variable to contain list of vintages. */
	public List<Integer> years = new ArrayList<>();

	public String vintageName;
	public ListView listView;
	public SharedPreferences preferences;
	public VintageAdapter adapter;
	public Vintage vintage;
	public WineType wineType = null;
	public VintageType vintageType;
	public Vintage maskVintage;
	public long localWineId;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();

		if (args.containsKey("vintage_id")) {
			vintage = DaoOpenHelper.getVintageDao().load(
					args.getLong("vintage_id"));
			// The type comes from the stored vintage's local wine first; the VINTAGE_TYPE extra is
			// used only when that gives null.
			vintageType = vintage != null && vintage.getLocal_wine() != null
					? vintage.getLocal_wine().getVintage_type() : null;
		}

		if (vintageType == null && args.containsKey("VINTAGE_TYPE")) {
			vintageType = (VintageType)args
					.getSerializable("VINTAGE_TYPE");
		}

		if (args.containsKey("local_wine_id")) {
			localWineId = args.getLong("local_wine_id", 0L);
		}

		if (args.containsKey("wine_type")) {
			wineType = (WineType)args.getSerializable("wine_type");
		}

		// A mask vintage switches the year list from the fixed range to the years derived from its
		// mask.
		if (args.containsKey("ARG_VINTAGE_ID_FOR_MASK")) {
			long v_id = args.getLong("ARG_VINTAGE_ID_FOR_MASK");
			maskVintage = DaoOpenHelper.getVintageDao().load(v_id);
		}

		setContentView(R.layout.select_vintage);

		preferences = getSharedPreferences("wine_list", MODE_PRIVATE);
		vintageName = getIntent().getStringExtra("vintage_name");

		listView = (ListView)this.findViewById(R.id.listView);
		listView.setOnItemClickListener(new VintageItemClickListener(this));

		if (maskVintage != null) {
			List<String> vm = AllWinesStylesActivityInjector.vintageMaskFor(
					null, maskVintage, false);
			// On a ">0" mask the result is set and finishing is requested, but onCreate does not
			// return, so the list below is still built.
			if (vm != null && vm.contains(">0")) {
				Intent intent = new Intent();
				intent.putExtra("vintage_year", "");
				intent.putExtra("local_wine_id", localWineId);
				intent.putExtra("wine_type", wineType);
				setResult(RESULT_OK, intent);
				supportFinishAfterTransition();
			}
			years = AllWinesStylesActivityInjector.getVintageYears(vm);
		} else {
			// Without a mask, the list is a leading 0 followed by every year from the current one
			// down to 1790, giving (current year minus 1788) entries.
			years.add(0);
			for (int i = Calendar.getInstance().get(Calendar.YEAR); i >= 1790; i--) {
				years.add(i);
			}
		}

		adapter = new VintageAdapter(this, years, this.vintageName, vintageType);

		// A non-empty vintage name passed in is saved as "vintage_year" in the "wine_list"
		// preferences; an empty one leaves the stored value as it was.
		if (!TextUtils.isEmpty(vintageName))
			preferences.edit().putString("vintage_year", vintageName).apply();

		listView.setAdapter(adapter);

		adapter.notifyDataSetChanged();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		ViewUtils.setActionBarTypeface(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onJsonResponse(JSONObject responseObject, boolean success) {

	}

}
