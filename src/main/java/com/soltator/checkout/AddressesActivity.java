/*
 * Lists the producer and importer addresses for the wines in a cart. The cart id comes from the
 * launch intent, and the cart itself is read from CartBackendCache. For each cart item whose price
 * carries at least one address, one panel is inflated, filled with the winery name, the wine name
 * with year, and the addresses, and added to the addresses container. Items with no price, or with
 * both addresses empty, add nothing.
 */
package com.soltator.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import app.support2.CartBackendCache;

public class AddressesActivity extends BaseActivity
{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addresses);
		
		Intent intent = getIntent();
		// The id defaults to 0 when the extra is missing.
		long shoppingCartId = intent.getLongExtra("ARG_SHOPPING_CART_ID", 0);
		CartBackend cart = CartBackendCache.getCart(shoppingCartId);
		ViewGroup addressParentView = findViewById(R.id.addresses);
		
		for (CartItemBackend cartItem : cart.items) {
			LayoutInflater inflater = LayoutInflater.from(this);
			CheckoutPrice price = cartItem.price;
			
			// TextUtils.isEmpty treats both null and "" as empty, so either address counts only if
			// it holds text.
			boolean hasAddressInfo = (price != null) && (
				!TextUtils.isEmpty(price.importer_address) ||
				!TextUtils.isEmpty(price.producer_address));
			
			if (hasAddressInfo) {
				// attachToRoot is false so the container's layout params apply, and addView below
				// attaches the panel only once it has been filled.
				View addressPanelView = inflater.inflate(
					R.layout.address_item, addressParentView, false);
				TextView wineryTitleTextView = addressPanelView.findViewById(R.id.winery_name);
				wineryTitleTextView.setText(cartItem.vintage.wine.winery.getName());
				TextView wineyYearTextView = addressPanelView.findViewById(R.id.wine_name_and_year);
				wineyYearTextView.setText(cartItem.vintage.getName());
				// Each address row is made visible only when its own address is present.
				if (!TextUtils.isEmpty(price.producer_address)) {
					TextView producedByTextView = addressPanelView.findViewById(R.id.produced_by);
					producedByTextView.setVisibility(View.VISIBLE);
					producedByTextView.setText(getString(R.string.produced_by, price.producer_address));
				}
				if (!TextUtils.isEmpty(price.importer_address)) {
					TextView importedByTextView = addressPanelView.findViewById(R.id.imported_by);
					importedByTextView.setVisibility(View.VISIBLE);
					importedByTextView.setText(getString(R.string.imported_by, price.importer_address));
				}
				addressParentView.addView(addressPanelView);
			}
		}
	}
	
}
