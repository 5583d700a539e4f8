package pricing;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;

/**
 * Holds the chosen minimum and maximum price of a price slider inside view, within the market's
 * price range (the stored one when none is given).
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
        this.priceRange = priceRange != null ? priceRange : PriceRangeProvider.getDefaultRange();
        Range range = this.priceRange == null ? null
                : this.priceRange.price_range != null ? this.priceRange.price_range : this.priceRange.defaults;
        if (range != null) {
            minPrice = range.minimum;
            maxPrice = range.maximum;
        }
    }

    /** With applySearch, the search's bounds (when it has both) replace the current ones. */
    public void bind(WineExplorerSearch search, boolean applySearch) {
        if (applySearch && search.getPrice_range_minimum() != null && search.getPrice_range_maximum() != null) {
            minPrice = search.getPrice_range_minimum();
            maxPrice = search.getPrice_range_maximum();
        }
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
