/*
 * Binds a RecyclerView list in which the cart's items come first and any pending vintage ids
 * follow, with every pending row shown as sold out. findCartItem maps a position to a cart item,
 * placing valid items before invalid ones. When it returns null, the position is treated as an
 * index into pendingVintageIds. Each bind first resets the recycled holder to a neutral state and
 * then applies price, quantity, tint and alpha for that row. The quantities map and the single
 * removeDialog are shared by every row through CartOps.
 */
package app.feed;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import app.support2.ActivitySource;
import app.support2.CartOps;
import app.support2.VintageHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.R;
import com.soltator.views.TextUtils;

import java.util.HashMap;
import java.util.List;

import app.database.DaoOpenHelper;

public class CartOverviewAdapter extends RecyclerView.Adapter {

    /**
     * Not final, so the cart can be swapped after construction; getItemCount and every bind read
     * it directly.
     */
    public CartBackend cart;
    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;
    public final QuantityPickerBottomSheetDialogFragment.PickerListener quantityListener;
    public final ActivitySource screen;
    /**
     * Built once in the constructor with only a title, then handed to each row's overflow menu
     * setup.
     */
    public final AlertDialog removeDialog;
    /**
     * Starts empty and is passed by reference to CartOps.bindAvailableAt on every bind of an
     * unavailable row.
     */
    public final HashMap<Long, Integer> quantities;
    public final CartOps.CartViewListener bottleListener;
    public final CartOps.PendingListener pendingListener;
    //Vintage ids listed after the cart items
    public final List<Long> pendingVintageIds;

    /**
     * Uses an ImageView's image when it has one; otherwise uses the view's background, so the tint
     * helpers work on both icon views and text views.
     */
    public final Drawable getDrawableOf(View view) {
        Drawable drawable;
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            drawable = ((ImageView) view).getDrawable();
        } else {
            drawable = view.getBackground();
        }
        return drawable;
    }

    /**
     * Without pending ids, pendingVintageIds is null and getItemCount adds nothing for them, so
     * every row is a cart row.
     */
    public CartOverviewAdapter(FragmentActivity activity, FragmentManager fragmentManager, CartOps.CartViewListener bottleListener, QuantityPickerBottomSheetDialogFragment.PickerListener quantityListener, CartBackend cart, ActivitySource screen) {
        this(activity, fragmentManager, bottleListener, quantityListener, cart, screen, null, null);
    }

    public CartOverviewAdapter(FragmentActivity activity, FragmentManager fragmentManager, CartOps.CartViewListener bottleListener,  QuantityPickerBottomSheetDialogFragment.PickerListener quantityListener, CartBackend cart, ActivitySource screen, List<Long> pendingVintageIds, CartOps.PendingListener pendingListener) {
        quantities = new HashMap<>();
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.quantityListener = quantityListener;
        this.bottleListener = bottleListener;
        this.cart = cart;
        this.screen = screen;
        // The dialog is built with the activity as its context.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.activity);
        alertBuilder.setTitle(R.string.remove_wine_question_mark);
        removeDialog = alertBuilder.create();

        this.pendingVintageIds = pendingVintageIds;
        this.pendingListener = pendingListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder always creates a CartItemViewHolder.
        final CartItemViewHolder ovh = (CartItemViewHolder) holder;
        // Compared with screen below: on the cart overview, invalid rows hide their prices; on any
        // other screen they show an available-at link instead.
        final ActivitySource source = ActivitySource.CART_OVERVIEW;
        //reset all to default values and state
        ovh.bottleImage.setImageResource(R.drawable.thumbnail_placeholder);
        ovh.wineName.setText(null);
        ovh.wineryName.setText(null);
        ovh.offerPrice.setVisibility(View.GONE);
        ovh.winePrice.setText(null);
        ovh.winePrice.setTextColor(ContextCompat.getColor(activity, R.color.smoke));
        ovh.winePrice.setVisibility(View.VISIBLE);
        ovh.perBottle.setVisibility(View.VISIBLE);
        ovh.wineInfoGroup.setVisibility(View.GONE);
        ovh.availableAt.setVisibility(View.GONE);
        ovh.quantityPicker.setEnabled(false);

        // Returns null for positions past the cart items, which sends control to the pending-row
        // branch below.
        CartItemBackend cartItem = findCartItem(i, cart.items);
        if (cartItem != null) {
            // When the item has no vintage, 0L is passed as the id; cart rows get the bottle
            // listener and no pending listener.
            CartOps.setupOverflowMenu(activity, bottleListener, removeDialog, ovh.overflowButton, cart, cartItem, cartItem.vintage != null ? cartItem.vintage.getId() : 0L, null);
            if (cartItem.vintage != null) {

                if (cartItem.vintage.image != null && cartItem.vintage.image.variations != null) {
                    Uri imageUri = VintageHelper.getImageUri(cartItem.vintage.image.variations);
                    if (imageUri == null) {imageUri = VintageHelper.getFallbackImageUri(cartItem.vintage.image.variations);}
                    // Corners are rounded and the image is fitted and center-cropped, with the
                    // placeholder shown while loading and on failure.
                    RequestCreator creator = Picasso.get().load(imageUri);
                    creator.transform(PicassoHelper.transformationCornerRadiusFourteen);
                    creator.fit();
                    creator.centerCrop();
                    creator.placeholder(R.drawable.thumbnail_placeholder);
                    creator.error(R.drawable.thumbnail_placeholder);
                    creator.into(ovh.bottleImage, null);
                }

                ovh.wineName.setText(VintageHelper.getBackendWineName(cartItem.vintage));
                ovh.wineryName.setText(VintageHelper.getBackendWineryName(cartItem.vintage));

            }
            // Without a price or currency, winePrice keeps the empty text set during the reset.
            if (cartItem.price != null && cartItem.price.currency != null) {
                // A discount is shown only when the old price is strictly higher. For example,
                // discount_from_price 30 with amount 25 gives 5 > 0, so offerPrice shows 25 and
                // winePrice shows 30 struck through and dimmed. Equal prices fall to the else
                // branch.
                if (cartItem.price.discount_from_price != null && cartItem.price.discount_from_price - cartItem.price.amount > 0) {
                    ovh.offerPrice.setText(TextUtils.avgPriceFormatterWithZeroes(cartItem.price.amount, cartItem.price.currency, CoreApplication.locale));
                    ovh.winePrice.setText(TextUtils.avgPriceFormatter(cartItem.price.discount_from_price.floatValue(), cartItem.price.currency, CoreApplication.locale));
                    ovh.offerPrice.setVisibility(View.VISIBLE);
                    ovh.winePrice.setPaintFlags(ovh.winePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    ovh.winePrice.setTextColor(ContextCompat.getColor(activity, R.color.smoke_backdrop));
                } else {
                    //Removes strike through painting
                    ovh.winePrice.setPaintFlags(ovh.winePrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

                    ovh.winePrice.setText(TextUtils.avgPriceFormatterWithZeroes(cartItem.price.amount, cartItem.price.currency, CoreApplication.locale));
                }
            }
            // Invalid items show 0 and hide the close cross. For example, a valid item with
            // bottle_count 6 shows "6" with the cross visible.
            int maxBottles = cartItem.valid ? cartItem.bottle_count : 0;
            ovh.quantity.setText(String.valueOf(maxBottles));
            ovh.closeCross.setVisibility(maxBottles == 0 ? View.GONE : View.VISIBLE);
            if (!cartItem.valid) {

                ovh.wineInfoMessage.setText(R.string.sold_out_long);
                ovh.wineInfoMessage.setTextColor(ContextCompat.getColor(activity, R.color.cork_bold));
                ovh.wineInfoGroup.setVisibility(View.VISIBLE);

                //Tints the icons
                tintDrawables(ovh.quantityPicker, ovh.wineInfoMessage, ovh.roundedArrow);
            } else {
                //Clears any tint on the icons
                View[] drawables = new View[] {ovh.quantityPicker, ovh.wineInfoMessage, ovh.roundedArrow};
                // Undoes tintDrawables from an earlier bind of this holder as an invalid row.
                for (View v : drawables) {
                    Drawable drawable = getDrawableOf(v);
                    drawable.setTintList(null);
                }
            }

            //Promotion message for valid items
            if (cartItem.valid && !android.text.TextUtils.isEmpty(cartItem.promo_message)) {
                // Applies only to valid rows, so the sold-out message set above for invalid rows
                // is never replaced.
                ovh.wineInfoMessage.setText(cartItem.promo_message);
                ovh.wineInfoMessage.setTextColor(ContextCompat.getColor(activity, R.color.grapevine_bold));
                ovh.wineInfoGroup.setVisibility(View.VISIBLE);
            }

            if (!cartItem.valid) {
                if (screen.equals(source)) {
                    //Hides the prices on the cart overview
                    ovh.offerPrice.setVisibility(View.GONE);
                    ovh.winePrice.setVisibility(View.GONE);
                    ovh.perBottle.setVisibility(View.GONE);
                } else {
                    // PositionedCallback gets this row's position and mode 0; pending rows use
                    // mode 1.
                    CartOps.bindAvailableAt(activity, ovh.availableAt, cartItem.vintage, quantities, new PositionedCallback(this, i, 0));
                }
            }
            // The picker is clickable only for valid items, and setViewsAlpha dims the row to half
            // opacity otherwise.
            ovh.quantityPicker.setEnabled(cartItem.valid);
            setViewsAlpha(cartItem.valid, ovh.bottleImage, ovh.wineName, ovh.winePrice, ovh.offerPrice, ovh.perBottle, ovh.quantityPicker);
        } else {
            // Subtracting the cart item count gives the index into the pending ids. For example,
            // with 3 cart items, position 4 gives 4 - 2 - 1 = 1, the second pending id.
            // getItemCount only counts these positions when pendingVintageIds is non-null.
            final int pendingIndex = i - (cart.items.size() - 1) - 1;
            //Rows after the cart items show the listed vintage ids as sold out
            Long pendingVintageId = pendingVintageIds.get(pendingIndex);
            // Loaded from the local database. If no vintage is found, the row keeps its reset
            // placeholder state and only the overflow menu is bound.
            Vintage pendingVintage = DaoOpenHelper.getVintageDao().load(pendingVintageId);
            // Pending rows have no cart or cart item, so the menu gets the vintage id and the
            // pending listener instead.
            CartOps.setupOverflowMenu(activity, null, removeDialog, ovh.overflowButton, null, null, pendingVintageId, pendingListener);
            if (pendingVintage != null) {
                RequestCreator creator = Picasso.get().load(VintageHelper.getWineImageUri(pendingVintage.getWineImage()));
                creator.transform(PicassoHelper.transformationCornerRadiusFourteen);
                creator.fit();
                creator.centerCrop();
                creator.placeholder(R.drawable.thumbnail_placeholder);
                creator.error(R.drawable.thumbnail_placeholder);
                creator.into(ovh.bottleImage, null);

                ovh.wineName.setText(VintageHelper.getWineName(pendingVintage));
                ovh.wineryName.setText(VintageHelper.getWineryName(pendingVintage));

                ovh.quantity.setText(String.valueOf(0));
                ovh.closeCross.setVisibility( View.GONE );
                ovh.wineInfoMessage.setText(R.string.sold_out_long);
                ovh.wineInfoMessage.setTextColor(ContextCompat.getColor(activity, R.color.cork_bold));
                ovh.wineInfoGroup.setVisibility(View.VISIBLE);
                tintDrawables(ovh.quantityPicker, ovh.wineInfoMessage, ovh.roundedArrow);

                // As with invalid cart items, the available-at link is bound only when this is not
                // the cart overview screen.
                if (!screen.equals(source)) {
                    CartOps.bindAvailableAt(activity, ovh.availableAt, pendingVintage, quantities, new PositionedCallback(this, i, 1));
                }
                // Pending rows are always dimmed, as they are never valid.
                setViewsAlpha(false, ovh.bottleImage, ovh.wineName, ovh.winePrice, ovh.offerPrice, ovh.perBottle, ovh.quantityPicker);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemBottleView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_buying_context_bottle, viewGroup, false);
        CartItemViewHolder itemHolder = new CartItemViewHolder(itemBottleView);
        // Listeners are attached once per holder and keep the holder, not a position, so each
        // click can act on the row currently bound. The row and available-at link use mode 1; the
        // picker uses mode 0.
        itemHolder.itemView.setOnClickListener(new CartItemClickListener(this, itemHolder, 1));
        itemHolder.availableAt.setOnClickListener(new CartItemClickListener(this, itemHolder, 1));
        itemHolder.quantityPicker.setOnClickListener(new CartItemClickListener(this, itemHolder, 0));
        return itemHolder;
    }

    @Override
    public int getItemCount() {
        // Null-tolerant: a missing cart, item list or pending list counts as zero rows.
        return (cart != null && cart.items != null ? cart.items.size() : 0) + (pendingVintageIds != null ? pendingVintageIds.size() : 0);
    }

    /**
     * Orders valid items first and invalid items second, each in list order. For example, with [A
     * invalid, B valid, C valid], position 0 gives B, 1 gives C, 2 gives A and 3 gives null.
     */
    public final CartItemBackend findCartItem(int position, List<CartItemBackend> items) {
        int index = 0;
        CartItemBackend cartItem = null;
        if(items != null) {
            for (CartItemBackend item : items) {
                if (item.valid) {
                    if (index == position) {
                        cartItem = item;
                        break;
                    }
                    index++;
                }
            }
            // The second pass continues counting from the number of valid items, so invalid items
            // take the positions right after them.
            if (cartItem == null) {
                for (CartItemBackend item : items) {
                    if (!item.valid) {
                        if (index == position) {
                            cartItem = item;
                            break;
                        }
                        index++;
                    }
                }
            }
        }
        return cartItem;
    }

    /**
     * Looks each child view up once when the holder is created, so binds never repeat
     * findViewById.
     */
    public static class CartItemViewHolder extends RecyclerView.ViewHolder {

        public final ImageView bottleImage;
        public final TextView wineName;
        public final TextView wineryName;
        public final TextView winePrice;
        public final TextView offerPrice;
        public final TextView perBottle;
        public final TextView quantity;
        public final ImageView quantityPicker;
        public final TextView closeCross;
        public final ImageView overflowButton;
        public final TextView wineInfoMessage;
        public final Group wineInfoGroup;
        public final ImageView roundedArrow;
        public final TextView availableAt;

        public CartItemViewHolder(View itemView) {
            super(itemView);
            bottleImage = itemView.findViewById(R.id.perfect_bottle_image);
            wineName = itemView.findViewById(R.id.wine_name);
            wineryName = itemView.findViewById(R.id.winery_name);
            winePrice = itemView.findViewById(R.id.wine_price);
            offerPrice = itemView.findViewById(R.id.offer_price);
            perBottle = itemView.findViewById(R.id.per_bottle);
            quantity = itemView.findViewById(R.id.quantity);
            quantityPicker = itemView.findViewById(R.id.quantity_picker);
            closeCross = itemView.findViewById(R.id.close_cross);
            overflowButton = itemView.findViewById(R.id.overflow);
            wineInfoMessage = itemView.findViewById(R.id.wine_info_message);
            wineInfoGroup = itemView.findViewById(R.id.wine_info_group);
            roundedArrow = itemView.findViewById(R.id.rounded_arrow);
            availableAt = itemView.findViewById(R.id.available_at);
        }
    }

    /**
     * mutate keeps the cork_bright tint from reaching other views that share the same drawable
     * resource state.
     */
    public final void tintDrawables(View ...views) {
        for (View v : views) {
            Drawable drawable = getDrawableOf(v).mutate();
            drawable.setTint(ContextCompat.getColor(activity, R.color.cork_bright));
        }
    }

    /**
     * Full opacity for valid rows, half for invalid or pending rows.
     */
    public final void setViewsAlpha(boolean valid, View ...views) {
        for (View view : views) {
            view.setAlpha(valid ? 1f : 0.5f);
        }
    }
}
