/*
 * Keeps the minimum and maximum price chosen on a two-thumb slider inside a view. Thumb steps 0 to
 * 100 map linearly onto the price range's defaults through LabelScanFinder. Each thumb move
 * updates its bound, notifies the listener and refreshes the price labels, and bind can push a
 * saved search's bounds back onto the thumbs, snapping them to the nearest step.
 */
package pricing;

import android.view.View;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;

import io.apptik.widget.MultiSlider;

import soltator.web.app.R;

/**
 * Holds the chosen minimum and maximum price of a price slider inside view (its two-thumb slider
 * "seek_bar", when it has one), within the market's price range (the stored one when none is given).
 */
public class PriceSliderHelper {

    /** Told when the user moves either bound. */
    public interface Listener {
        void onMaxPriceChanged(float price);

        void onMinPriceChanged(float price);
    }

    public final View view;
    public PriceRange priceRange;
    public Listener listener;
    public float minPrice;
    public float maxPrice;

    public PriceSliderHelper(View view, PriceRange priceRange) {
        this.view = view;
        // Without a given range the stored one, or the one before it, is used; both may be
        // missing, leaving priceRange null.
        this.priceRange = priceRange != null ? priceRange : PriceRangeProvider.getDefaultRange();
        // Starting bounds come from price_range when present, else from defaults; with no range
        // both stay 0.
        Range range = this.priceRange == null ? null
                : this.priceRange.price_range != null ? this.priceRange.price_range : this.priceRange.defaults;
        if (range != null) {
            minPrice = range.minimum;
            maxPrice = range.maximum;
        }
        MultiSlider slider = view.findViewById(R.id.seek_bar);
        // The slider is wired only when defaults exist, because every step-to-price conversion
        // reads them.
        if (slider != null && this.priceRange != null && this.priceRange.defaults != null) {
            slider.getThumb(0).setValue(0);
            slider.getThumb(1).setValue(LabelScanFinder.STEPS);
            showPrices();
            // the thumbs start at the range's ends; a moved thumb sets its bound
            slider.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
                @Override
                public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                    // With defaults 10 to 110, step 25 gives 10 + 100 * 25 / 100 = 35.
                    float price = LabelScanFinder.toPrice(PriceSliderHelper.this.priceRange, value);
                    if (thumbIndex == 0) {
                        minPrice = price;
                        if (listener != null) {
                            listener.onMinPriceChanged(price);
                        }
                    } else {
                        maxPrice = price;
                        if (listener != null) {
                            listener.onMaxPriceChanged(price);
                        }
                    }
                    showPrices();
                }
            });
        }
    }

    /** Shows the chosen bounds in the view's price labels ("symbol_left", "symbol_right"), where it has them. */
    public void showPrices() {
        TextView min = view.findViewById(R.id.symbol_left);
        TextView max = view.findViewById(R.id.symbol_right);
        if (min != null && max != null) {
            // Needs a non-null priceRange; both calls in this class check that first. A bound at
            // or above the defaults' maximum is labelled with a trailing "+".
            min.setText(LabelScanFinder.formatPrice(minPrice, priceRange.currency, view.getContext(), priceRange));
            max.setText(LabelScanFinder.formatPrice(maxPrice, priceRange.currency, view.getContext(), priceRange));
        }
    }

    /** With applySearch, the search's bounds (when it has both) replace the current ones. */
    public void bind(WineExplorerSearch search, boolean applySearch) {
        if (applySearch && search.getPrice_range_minimum() != null && search.getPrice_range_maximum() != null) {
            float min = search.getPrice_range_minimum();
            float max = search.getPrice_range_maximum();
            MultiSlider slider = view.findViewById(R.id.seek_bar);
            if (slider != null && priceRange != null && priceRange.defaults != null) {
                int minStep = toStep(min);
                int maxStep = toStep(max);
                // When the new lower step lies above the current upper thumb, the upper thumb
                // moves first, so the lower thumb is never set past it.
                if (minStep > slider.getThumb(1).getValue()) {
                    slider.getThumb(1).setValue(maxStep);
                    slider.getThumb(0).setValue(minStep);
                } else {
                    slider.getThumb(0).setValue(minStep);
                    slider.getThumb(1).setValue(maxStep);
                }
            }
            // The bounds keep the exact search values, not the snapped step prices.
            minPrice = min;
            maxPrice = max;
            if (priceRange != null) {
                showPrices();
            }
        }
    }

    private int toStep(float price) {
        // Linear scan for the step whose price is nearest; ties keep the lower step, and prices
        // outside the range snap to step 0 or 100. With defaults 10 to 110, a price of 36.4 gives
        // step 26 (price 36).
        int best = 0;
        for (int step = 1; step <= LabelScanFinder.STEPS; step++) {
            if (Math.abs(LabelScanFinder.toPrice(priceRange, step) - price)
                    < Math.abs(LabelScanFinder.toPrice(priceRange, best) - price)) {
                best = step;
            }
        }
        return best;
    }

    public void setOnChangeListener(Listener listener) {
        this.listener = listener;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public float getMaxPrice() {
        return maxPrice;
    }
}
