/*
 * Reads the promotion id, title and vintage ids from the intent. The ids are joined into one
 * comma-separated string and sent to getPriceAvailability with the session's country and state
 * codes. PromosPriceCallback is handed the promo id. onPricesLoaded lists a vintage only when the
 * promo id it gets matches this screen's. Each row comes from the local vintage DAO plus
 * ExploreResultMapper's price label.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.retrofit.SoltatorSession;

import java.util.ArrayList;

import app.database.DaoOpenHelper;
import app.listeners.PromosPriceCallback;
import app.support2.ExploreResultMapper;
import soltator.web.app.R;

/**
 * The landing page of a promotion ("promo_id", titled with "title"): the prices of its vintages
 * ("vintage_ids") are fetched for the user's market, then the vintages are listed with them.
 */
public class PromosLandingActivity extends BaseFragmentActivity {
    /**
     * Defaults to 0 when the intent has no "promo_id"; onPricesLoaded compares against this value.
     */
    public long promoId;
    public long[] vintageIds;
    public ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_reviews);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        promoId = getIntent().getLongExtra("promo_id", 0L);
        vintageIds = getIntent().getLongArrayExtra("vintage_ids");
        // With no ids, no request is sent. onPricesLoaded runs at once, which hides the progress
        // bar and leaves the list empty.
        if (vintageIds == null || vintageIds.length == 0) {
            onPricesLoaded(promoId);
            return;
        }
        // For ids {12, 7, 30} this builds "12,7,30": a comma goes before every id except the
        // first.
        StringBuilder ids = new StringBuilder();
        for (long id : vintageIds) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(id);
        }
        SoltatorSession.getInstance().getRestInterface()
                .getPriceAvailability(ids.toString(), SoltatorSession.getCountryCode(), SoltatorSession.getStateCode())
                .enqueue(new PromosPriceCallback(this, promoId));
    }

    /** Lists the promotion's stored vintages with their prices; answers for another promotion are ignored. */
    public void onPricesLoaded(long loadedPromoId) {
        // Drops a result tagged with a different promo id, and any result that arrives once the
        // activity is finishing.
        if (loadedPromoId != promoId || isFinishing()) {
            return;
        }
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        // Clearing first means a repeated call rebuilds the list instead of appending duplicate
        // rows.
        adapter.clear();
        if (vintageIds == null) {
            return;
        }
        for (long id : vintageIds) {
            // The vintages are read from the local database. An id with no stored vintage is
            // skipped, and a vintage with no price label shows only its name; otherwise the name,
            // two spaces, then the label.
            Vintage vintage = DaoOpenHelper.getVintageDao().load(id);
            if (vintage != null) {
                String price = ExploreResultMapper.formatPriceLabel(vintage, false);
                adapter.add(price != null ? vintage.getName() + "  " + price : vintage.getName());
            }
        }
    }
}
