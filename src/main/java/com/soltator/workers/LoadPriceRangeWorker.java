package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.retrofit.SoltatorSession;

import app.models.FlagResult;

import java.io.IOException;
import java.lang.reflect.Type;

import search.PriceRangeProvider;

public class LoadPriceRangeWorker extends ConnectedWorker {

	public LoadPriceRangeWorker(Context context, WorkerParameters workerParams) {
		super(context, workerParams);
	}

	/**
	 * Enqueue service to load price ranges. We use PREF_KEY_PRICE_RANGE to store the full
	 * PriceRange JSON and then we store a back up of that (present state) in
	 * PREF_KEY_PREVIOUS_PRICE_RANGE.
	 *
	 * @param removePreviousSetting boolean that says if you want to delete the previous price range
	 *                              setting PREF_KEY_PRICE_RANGE.
	 */
	public static void enqueueLoad(boolean removePreviousSetting) {
		// Remove previous price range setting if you want it removed and it exists

		if (removePreviousSetting && CoreApplication.application.getPreferences().contains("PREF_KEY_PRICE_RANGE")) {
			// Save current price range for currency check later -> it will be moved to previous price range
			String storedPriceRange = CoreApplication.application.getPreferences().getString("PREF_KEY_PRICE_RANGE", null);
			// The current range is copied before removal so getStoredPriceRange can still compare
			// currencies against it.
			CoreApplication.application.getPreferences().edit().putString("PREF_KEY_PREVIOUS_PRICE_RANGE", storedPriceRange).apply();

			// Remove the previous PriceRange
			CoreApplication.application.getPreferences().edit().remove("PREF_KEY_PRICE_RANGE").apply();
		}

		// REPLACE cancels any pending load, so only the latest request runs.
		ConnectedWorker.enqueueUnique("LoadPriceRangeWorker", Data.EMPTY, LoadPriceRangeWorker.class, ExistingWorkPolicy.REPLACE);
	}

	@Override
	public ListenableWorker.Result doWork() {
		try {
			Response<PriceRange> response = SoltatorSession.getInstance().getRestInterface().getPriceRange().execute();
			if (response.isSuccessful()) {
				PriceRange newPriceRange = response.body();
				if (newPriceRange != null) {
					// Read before the new range is written, otherwise the comparison would always
					// see the new currency.
					PriceRange me = getStoredPriceRange();

					CoreApplication.application.getPreferences().edit().putString("PREF_KEY_PRICE_RANGE", new Gson().toJson(newPriceRange, PriceRange.class)).apply();

					boolean currencyChanged = false;
					// On a currency change, both explorer and advanced search price filters are
					// reset to the new defaults, since old values are in the old currency. No
					// stored range means no comparison.
					if (me != null && !me.currency.getCurrencyCode().equals(newPriceRange.currency.getCurrencyCode())) {
						WineExplorerSearch search = PriceRangeProvider.getExplorerSearch();
						search.setPrice_range_minimum((float) newPriceRange.defaults.minimum);
						search.setPrice_range_maximum((float) newPriceRange.defaults.maximum);
						PriceRangeProvider.saveExplorerSearch(search);

						WineExplorerSearch searchAdvanced = PriceRangeProvider.getAdvancedSearch();
						searchAdvanced.setPrice_range_minimum((float) newPriceRange.defaults.minimum);
						searchAdvanced.setPrice_range_maximum((float) newPriceRange.defaults.maximum);
						PriceRangeProvider.saveAdvancedSearch(searchAdvanced);

						currencyChanged = true;
					}
					// Published on every parsed response, with a flag saying whether the currency
					// changed.
					publish(new FlagResult(currencyChanged, newPriceRange));
				}
			}
		} catch (IOException ioe) {
			Log.e("LoadPriceRangeWorker", "IOException", ioe);
			return new ListenableWorker.Result.Retry();
		}
		return new ListenableWorker.Result.Success();
	}

	/**
	 * Returns the range under the first key that exists, preferring PREF_KEY_PRICE_RANGE. Returns
	 * null if neither is stored.
	 */
	public final PriceRange getStoredPriceRange() {
		String storedPriceRange = null;
		for (String preference_key : new String[]{"PREF_KEY_PRICE_RANGE", "PREF_KEY_PREVIOUS_PRICE_RANGE"}) {
			if (CoreApplication.application.getPreferences().contains(preference_key)) {
				storedPriceRange = CoreApplication.application.getPreferences().getString(preference_key, null);
				break;
			}
		}
		if (storedPriceRange != null) {
			Gson gson = new Gson();
			// Wrapping a non-primitive class returns it unchanged, so this is a typed cast of the
			// parsed range.
			return Primitives.wrap(PriceRange.class).cast(gson.fromJson(storedPriceRange, (Type) PriceRange.class));
		} else {
			return null;
		}
	}
}
