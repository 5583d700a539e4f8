/*
 * Opens an action for one row of a cart overview list. The action is chosen by `kind`: 0 opens a
 * quantity picker bottom sheet, and any other value opens the vintage details screen. Both
 * branches read the owning adapter's cart, activity and fragment manager at click time, and find
 * the cart item from the holder's current position.
 */
package app.feed;

import android.view.View;

import app.support2.VintageDetailsIntentBuilder;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

public final class CartItemClickListener implements View.OnClickListener {
    /**
     * Read only in the switch in onClick: 0 means the quantity picker, every other value means the
     * details screen.
     */
    public final int kind;
    public final CartOverviewAdapter owner;
    public final CartOverviewAdapter.CartItemViewHolder holder;

    @Override
    public final void onClick(final View view) {
        int kind = this.kind;
        switch (kind) {
        case 0:
            final CartOverviewAdapter cartOverviewAdapter2 = this.owner;
            final CartOverviewAdapter.CartItemViewHolder holder = this.holder;
            // The item is looked up from the holder's adapter position when the tap happens, not
            // when the row was bound, so it matches the row's current place in the cart.
            final CartItemBackend cartItem2 = cartOverviewAdapter2.findCartItem(holder.getAdapterPosition(), cartOverviewAdapter2.cart.items);
            // The vintage id fills two arguments, and the item's bottle_count gives the picker its
            // starting quantity.
            final QuantityPickerBottomSheetDialogFragment bottomSheetDialogFragment = QuantityPickerBottomSheetDialogFragment.newInstance(cartOverviewAdapter2.cart, cartItem2, cartItem2.price, cartItem2.vintage.getId(), cartItem2.vintage.getId(), cartOverviewAdapter2.cart.merchant_id, cartItem2.bottle_count, "Merchant Storefront", null, null);
            // The listener is attached before show, so quantity changes made in the sheet reach
            // the adapter's quantityListener.
            bottomSheetDialogFragment.pickerListener = cartOverviewAdapter2.quantityListener;
            bottomSheetDialogFragment.show(cartOverviewAdapter2.fragmentManager, bottomSheetDialogFragment.getTag());
            break;
        default:
            final CartOverviewAdapter cartOverviewAdapter3 = this.owner;
            final CartOverviewAdapter.CartItemViewHolder holder3 = this.holder;
            final CartItemBackend cartItem3 = cartOverviewAdapter3.findCartItem(holder3.getAdapterPosition(), cartOverviewAdapter3.cart.items);
            final VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(cartOverviewAdapter3.activity);
            // The merchant id is attached only for items flagged valid; other items open the
            // details screen without it.
            if (cartItem3.valid) {
                builder.merchantId = cartOverviewAdapter3.cart.merchant_id;
            }
            builder.withVintageId(cartItem3.vintage.getId());
            // The row's bottle image is passed as the shared view for the launched screen.
            builder.sharedView = holder3.bottleImage;
            builder.fromScreen = cartOverviewAdapter3.screen;
            builder.launch();
            break;
        }
    }

    public CartItemClickListener( CartOverviewAdapter cartOverviewAdapter, CartOverviewAdapter.CartItemViewHolder holder, int kind) {

        this.kind = kind;
        this.owner = cartOverviewAdapter;
        this.holder = holder;
    }
}
