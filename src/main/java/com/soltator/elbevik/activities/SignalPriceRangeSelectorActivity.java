/*
 * Shows a two-thumb slider whose positions LabelScanFinder.toPrice turns into prices against a
 * PriceRange fetched from the backend when the screen is created. Until that fetch succeeds,
 * priceRange stays null, so getMinPrice and getMaxPrice answer null and the two labels keep their
 * layout text. Once it arrives, the labels show the rounded prices of both thumbs. Later thumb
 * moves are handed to DispatchingListener.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.retrofit.SoltatorSession;

import app.callbacks.ClickRouter;
import app.listeners.DispatchingListener;
import io.apptik.widget.MultiSlider;
import pricing.LabelScanFinder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks the price range a price signal is about, on a two-thumb slider over the market's price
 * range; returns "ARG_MIN_PRICE", "ARG_MAX_PRICE" and "CurrencyCode".
 */
public class SignalPriceRangeSelectorActivity extends BaseActivity {
    /**
     * Null until the price range request succeeds; every price conversion reads it.
     */
    public PriceRange priceRange;
    public MultiSlider slider;
    public TextView minLabel;
    public TextView maxLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal_price_range_selector);
        slider = findViewById(R.id.seek_bar);
        minLabel = findViewById(R.id.symbol_left);
        maxLabel = findViewById(R.id.symbol_right);
        slider.setOnThumbValueChangeListener(new DispatchingListener(this));
        findViewById(R.id.done).setOnClickListener(new ClickRouter(this));
        // Asynchronous: a failed request or an empty body leaves priceRange null and the labels
        // unchanged.
        SoltatorSession.getInstance().getRestInterface().getPriceRange().enqueue(new Callback<PriceRange>() {
            @Override
            public void onResponse(Call<PriceRange> call, Response<PriceRange> response) {
                if (response.isSuccessful() && response.body() != null) {
                    priceRange = response.body();
                    // Both values are rounded to whole units before display, e.g. 12.6 shows as
                    // 13.
                    updatePriceLabels(String.valueOf(Math.round(getSelectedMin())), String.valueOf(Math.round(getSelectedMax())));
                }
            }

            @Override
            public void onFailure(Call<PriceRange> call, Throwable t) {
            }
        });
    }

    public void updatePriceLabels(String min, String max) {
        minLabel.setText(min);
        maxLabel.setText(max);
    }

    /** The price at the lower thumb. */
    public float getSelectedMin() {
        return LabelScanFinder.toPrice(priceRange, slider.getThumb(0).getValue());
    }

    /** The price at the upper thumb. */
    public float getSelectedMax() {
        return LabelScanFinder.toPrice(priceRange, slider.getThumb(1).getValue());
    }

    /**
     * Rounds to a whole unit, so 12.6 becomes 13.0; answers null while no price range has been
     * loaded.
     */
    public Float getMinPrice() {
        return priceRange != null ? (float) Math.round(getSelectedMin()) : null;
    }

    public Float getMaxPrice() {
        return priceRange != null ? (float) Math.round(getSelectedMax()) : null;
    }
}
