/*
 * Abstract base for vintage detail pages; subclasses pass their layout id and call
 * super.onViewCreated first. That method reads the serialized "model" argument, sets up the
 * wishlist toggle from the local database and shows the checkout price button only when the model
 * has a price and a vintage id and its price availability type is vc or xdo. onResume refreshes
 * the toggle, so the checked state is read from the database again each time the page resumes.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import app.click.DispatchingClickListener2;
import app.database.DaoOpenHelper;
import app.listeners.WishlistToggleListener;
import app.support2.SessionUtils;

import com.soltator.activities.ShowImageActivity;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.FancyPriceView;

import soltator.web.app.R;

public abstract class VintageBaseFragment extends Fragment {
    public VintageBaseFragment(int id) {
        super(id);
    }

    /**
     * Set only in onViewCreated once a model exists; onResume skips the refresh while it is null.
     */
    public ToggleButton wishListToggle;

    /**
     * Deserialized from the "model" argument in onViewCreated; subclasses read it after calling
     * super.
     */
    public ShowImageActivity.VintageModel model;

    public static final int DEFAULT_FLAG;

    @Override
    public void onResume() {
        super.onResume();

        if (model != null && wishListToggle != null) {
            updateWishListButton();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a model the toggle and buy button are left as inflated.
        model = (ShowImageActivity.VintageModel) getArguments().getSerializable("model");

        if (model == null) {
            return;
        }

        wishListToggle = view.findViewById(R.id.wish_list);
        updateWishListButton();

        FancyPriceView buyButton = view.findViewById(R.id.checkout);

        if (model == null || model.price == null || model.vintageId == null) {
            buyButton.setVisibility(View.GONE);
            return;
        }

        // Both the availability and its price must be non-null before the type is compared;
        // otherwise the button is hidden.
        boolean hasPriceAvailability = model.priceAvailability != null && model.priceAvailability.price != null;
        boolean visible = false;

        if (hasPriceAvailability) {
            visible = PriceAvailabilityType.vc.equals(model.priceAvailability.price.type)
                || PriceAvailabilityType.xdo.equals(model.priceAvailability.price.type);
        }

        if (visible) {
            buyButton.setPrice(model.price);
            buyButton.setVisibility(View.VISIBLE);
            buyButton.setOnClickListener(new DispatchingClickListener2(this));
        } else {
            buyButton.setVisibility(View.GONE);
        }
    }

    /**
     * Requires wishListToggle to be set. The toggle is hidden when the model has no vintage id or
     * the vintage is not in the local database.
     */
    public final void updateWishListButton() {
        if (model == null || model.vintageId == null) {
            wishListToggle.setVisibility(View.GONE);
            return;
        }

        UserVintage userVintage = DaoOpenHelper.getUserVintageDao().load(model.userVintageId);
        Vintage vintage = DaoOpenHelper.getVintageDao().load(model.vintageId);
        if (vintage == null) {
            wishListToggle.setVisibility(View.GONE);
            return;
        }

        wishListToggle.setVisibility(View.VISIBLE);
        // The listener is removed before setChecked so restoring the stored state does not fire
        // WishlistToggleListener; a new listener is attached afterwards.
        wishListToggle.setOnCheckedChangeListener(null);

        wishListToggle.setChecked(SessionUtils.isWishListed(SessionUtils.wishListKey(vintage.getId()), vintage));
        wishListToggle.setOnCheckedChangeListener(new WishlistToggleListener(this, vintage, userVintage));
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
