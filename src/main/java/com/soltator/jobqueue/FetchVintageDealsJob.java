/*
 * Requests checkout deals for one vintage whose market price is of the xdo type and reports the
 * result through EventBus. The job reloads the vintage by id and stops with a log line, posting
 * nothing, when the vintage, its price availability or an xdo market price is missing. Otherwise
 * it asks for deals in the stored country and state, saves every returned vintage in one
 * transaction, and posts CheckoutPriceEntry for the first deal that matches this vintage and
 * carries a price. Every other outcome after the request posts IdWrapper with the vintage id.
 */
package com.soltator.jobqueue;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.DealResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

import app.database.DaoOpenHelper;

import app.support2.VintageHelper;

import app.models.CheckoutPriceEntry;
import app.models.IdWrapper;

public class FetchVintageDealsJob extends ApiRetryJob
{
	public static final String LOG_TAG = FetchVintageDealsJob.class.getSimpleName();

	public final long vintageId;

	public FetchVintageDealsJob(long vintageId)
	{
		super(2, FetchVintageDealsJob.class.getSimpleName());
		this.vintageId = vintageId;
	}

	@Override
	public void execute() throws Throwable
	{
		final Vintage vintage = DaoOpenHelper.getVintageDao().load(vintageId);

		// These early returns post no event, unlike failures after the request, which post
		// IdWrapper.
		if (vintage == null)
		{
			Log.w(LOG_TAG, "vintage is null for provided vintage id: " + vintageId);
			return;
		}

		PriceAvailability priceAvailability = vintage.getPriceAvailability();
		if (priceAvailability == null)
		{
			Log.w(LOG_TAG, "priceAvailability is null for provided vintage id: " + vintageId);
			return;
		}

		if (priceAvailability.getMarketPrice() == null || !PriceAvailabilityType.xdo.equals(priceAvailability.getMarketPrice().getType()))
		{
			Log.w(LOG_TAG, "priceAvailability is not xdo type for provided vintage id: " + vintageId);
			return;
		}

		// Country and state come from preferences and default to null when unset; the country is
		// passed to the request unchanged.
		final String country = CoreApplication.instance.getPreferences().getString("pref_key_country", null);
		final String stateName = CoreApplication.instance.getPreferences().getString("pref_key_state", null);
		final String stateCode = Address.getStateCode(stateName, getApplicationContext().getResources());


		retrofit2.Response apiVintageDeals = getApi().getDeals(
				country,
				stateCode,
				0,
				Collections.singletonList(priceAvailability.getMarket_price_id())).execute();

		if (apiVintageDeals.isSuccessful())
		{
			List<DealResponse> dealResponses = (List<DealResponse>) apiVintageDeals.body();
			if (dealResponses != null && !dealResponses.isEmpty())
			{
				// All deal vintages are saved in one transaction; if a save throws, the finally
				// block ends it without it being marked successful.
				DaoOpenHelper.beginTransactionChecked();
				try
				{
					for (DealResponse dealResponse : dealResponses)
					{
						VintageBackend vintageBackend = dealResponse.vintage;
						if (vintageBackend != null)
						{
							VintageHelper.saveVintageBackend(vintageBackend, false);
						}
					}
					DaoOpenHelper.markTransactionSuccessful();
				}
				finally
				{
					DaoOpenHelper.endTransaction();
				}
				// Matching runs only after the transaction has ended, over the same list that was
				// just saved.
				for (DealResponse dealResponse : dealResponses)
				{
					Vintage deckVintage = dealResponse.vintage;
					if (deckVintage != null && deckVintage.getId() == vintageId && dealResponse.price != null)
					{
						EventBus.getDefault().post(new CheckoutPriceEntry(vintageId, dealResponse.price));
						// Only the first matching deal with a price is posted, and returning here
						// skips the IdWrapper fallback.
						return;
					}
				}
			}
		}

		// Reached on an unsuccessful response, an empty or null list, or when no deal matches this
		// vintage with a price.
		EventBus.getDefault().post(new IdWrapper(vintage.getId()));
	}
}
