/*
 * Reacts to a new selection in the bottle-size picker of the quantity picker sheet. It shows the
 * progress bar, reloads vintage data for the price at the picked index and clears the fragment's
 * cached subtotals. It then updates the size label, the checkout price and the volume. The prices
 * and labels arrays are indexed directly by the picker value, so both must cover the picker's
 * whole range.
 */
package app.callbacks3;

import android.widget.NumberPicker;

import app.database.DaoOpenHelper;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.Subtotal;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

public final class BottleSizeValueChangeListener implements NumberPicker.OnValueChangeListener {
    public final QuantityPickerBottomSheetDialogFragment fragment;
    public final CheckoutPriceBackend[] prices;
    public final String[] labels;
    public final Subtotal subtotal;

    public BottleSizeValueChangeListener(QuantityPickerBottomSheetDialogFragment fragment, CheckoutPriceBackend[] prices, String[] labels, Subtotal subtotal) {
        this.fragment = fragment;
        this.prices = prices;
        this.labels = labels;
        this.subtotal = subtotal;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        fragment.binding.progressBar.animate().alpha(1.0f);
        fragment.viewModel.loadVintageData(prices[newVal].id, null, fragment.getSavedBottleCount());
        // Cached subtotals were worked out for the old size, so they are dropped before the new
        // one applies.
        fragment.subtotalCache.clear();
        fragment.binding.bottleType.setText(labels[newVal]);
        fragment.checkoutPrice = prices[newVal];
        // Index 0 is the default bottle size, the rest map to the other sizes
        fragment.volume = DaoOpenHelper.getVolumeDao().load((newVal == 0) ? subtotal.bottleTypeId : subtotal.otherSizes.get(newVal - 1).bottle_type_id);
    }
}
