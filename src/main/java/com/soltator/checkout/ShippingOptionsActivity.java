/*
 * Lists the carrier services for one cart and applies the one the user picks. A relay service
 * first opens the location picker through the activity-result launcher, and PickupResultCallback
 * receives that result. Any other service goes straight to updateCart. updateCart sends the cached
 * cart's coupon and shipping fields together with the chosen service and pickup location. A
 * successful reply replaces the cached cart, refreshes the list and sets RESULT_OK. An error or
 * network failure refreshes the list and shows an alert.
 */
package com.soltator.checkout;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.activities.LocationPickerActivity;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.Location;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import adapters.CarrierServiceAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.recyclerview.widget.DividerItemDecoration;
import decorations.SectionHeaderDecoration;

import errors.ErrorParser;

import app.listeners.DialogButtonAction;

import checkout2.CarrierSectionAdapter;

import shipping.CarrierServiceRow;

import app.support2.CartBackendCache;

public class ShippingOptionsActivity extends BaseActivity
	implements CarrierServiceRow.OnSelectedListener
{
	
	public static final int PICKER_REQUEST_CODE = 0;
	
	/**
	 * A value of 0 means no cart was passed, and onCreate finishes the activity in that case.
	 */
	public long cartId; // shopping cart ID
	public CarrierServiceAdapter adapter;
	
	/**
	 * Set on every selection, before the picker launches or the cart update starts.
	 */
	public CarrierService selectedCarrierService;
	public View progressContainer;
	public RecyclerView recyclerView;
	
	public androidx.activity.result.ActivityResultLauncher<Intent> locationPickerLauncher;
	
	@Override
	public void onCarrierServiceSelected(CarrierService service) {
		selectedCarrierService = service;
		if (CarrierServiceRow.DeliveryType.RELAY.equals(CarrierServiceRow.getType(service))) {
			Intent intent = new Intent(this, LocationPickerActivity.class);
			CartBackend cartBackend = CartBackendCache.getCart(cartId);
			// If the cart already has a pickup location with coordinates, it is passed to the
			// picker. The merchant id is always passed.
			PickupLocation pickupLocationDetails = cartBackend.pickup_location_details;
			if (pickupLocationDetails != null) {
				Location location = pickupLocationDetails.location;
				if (location != null) {
					intent.putExtra("location", location);
				}
			}
			intent.putExtra("merchant_id", cartBackend.merchant_id);
			
			locationPickerLauncher.launch(intent, null);
		} else {
			updateCart(service.carrierServiceSystemId, null);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shipping_options);
		
		// The Activity Result API requires registration while the activity is being created,
		// before it is started, so this runs in onCreate and not on first use.
		locationPickerLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			new app.checkout.handlers.PickupResultCallback(this));
		
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
			
			ViewUtils.setActionBarTypeface(this);
		}
		
		recyclerView = findViewById(R.id.shipping_options_recycler_view);
		progressContainer = findViewById(R.id.progressBarContainer);
		
		cartId = getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0);
		// Without a cart there is nothing to list or update, so the activity closes before the
		// recycler view gets decorations or an adapter.
		if (cartId == 0) {
			Log.w("ShippingOptionsActivity", "You need a cart to work with!");
			supportFinishAfterTransition();
			return;
		}
		
		// An orientation of 1 is DividerItemDecoration.VERTICAL, which puts the drawable between
		// rows of a vertical list.
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1);
		Drawable mDivider = AppCompatResources.getDrawable(this, R.drawable.divider_left_margin);
		dividerItemDecoration.setDrawable(mDivider);
		recyclerView.addItemDecoration(dividerItemDecoration);
		
		// Section headers come from CarrierSectionAdapter and use the section_header_top_height
		// dimension.
		recyclerView.addItemDecoration(
			new SectionHeaderDecoration(
				getResources().getDimensionPixelSize(R.dimen.section_header_top_height),
				true,
				new CarrierSectionAdapter(this)));
		
		adapter = new CarrierServiceAdapter(this, cartId);
		recyclerView.setAdapter(adapter);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up button closes this screen the same way back does.
		if (item.getItemId() == android.R.id.home) {
			supportFinishAfterTransition();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Both parameters go into the PUT body. Non-relay selections pass null as pickupLocationId.
	 * The progress overlay shown here is hidden on success, on an error response and on failure.
	 */
	public final void updateCart(String carrierServiceSystemId, String pickupLocationId) {
		AnimationUtils.showView(progressContainer);
		
		CartBackend cart = CartBackendCache.getCart(cartId);
		// The body is rebuilt from the cached cart so that the coupon code (null when there is no
		// coupon), shipping country, state, zip and ice-pack choice are sent back unchanged next
		// to the new carrier.
		PutCartBody body = new PutCartBody(
			cart.coupon_discount != null ? cart.coupon_discount.code : null,
			cart.shipping_country,
			cart.shipping_state,
			cart.ice_pack,
			cart.shipping_zip,
			carrierServiceSystemId,
			pickupLocationId);
		
		SoltatorSession.getInstance()
			.getRestInterface()
			.updateCart(cartId, body)
			.enqueue(new Callback<CartBackend>()
				   {
					   @Override
					   public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
						   if (response.isSuccessful()) {
							   // The server's cart replaces the cached one before the adapter
							   // reloads, so the list shows the updated cart.
							   CartBackendCache.saveCart(response.body());
							   adapter.reload();
							   adapter.notifyDataSetChanged();
							   // The caller sees RESULT_OK only if at least one update succeeded.
							   setResult(RESULT_OK);
						   } else {
							   showError(response);
						   }
						   AnimationUtils.hideView(progressContainer);
					   }
					   
					   @Override
					   public void onFailure(Call<CartBackend> call, Throwable e) {
						   AnimationUtils.hideView(progressContainer);
						   showError(null);
					   }
					   
					   // The list is reloaded on errors too, then the dialog shows the server's
					   // error message if one can be parsed, otherwise the generic oops text. On
					   // network failure it is handed a null response.
					   public final void showError(Response<CartBackend> response) {
						   adapter.reload();
						   adapter.notifyDataSetChanged();
						   
						   ErrorResponse errorResponse = ErrorParser.parse(response);
						   String message = ShippingOptionsActivity.this.getString(R.string.oops_error);
						   
						   if (errorResponse != null && errorResponse.getError() != null) {
							   message = errorResponse.getError().getMessage();
						   }
						   
						   AlertDialog.Builder builder = new AlertDialog.Builder(ShippingOptionsActivity.this);
						   builder.setTitle(R.string.error);
						   builder.setMessage(message);
						   builder.setNegativeButton(android.R.string.ok, DialogButtonAction.CANCEL);
						   builder.show();
					   }
				   }
			);
	}
	
}
