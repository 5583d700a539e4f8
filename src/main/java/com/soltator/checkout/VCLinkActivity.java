/*
 * Handles the incoming link in onStart, so the sign-in check, the link parsing and the network
 * calls run again each time the activity becomes visible. The link path must match the
 * vc_link_pattern resource in full and have exactly two capture groups: the vintage id and the
 * seen-vintage id. The vintage is loaded from the local DAO. If it is not there, it is fetched
 * from the server, saved, and loaded back as a local entity. Both paths then call
 * addVintageToCart. A progress dialog covers the work and is dismissed and dropped in onStop.
 */
package com.soltator.checkout;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.retrofit.SoltatorSession;

import app.database.DaoOpenHelper;
import app.listeners.LocalVintageLoader;
import app.support2.CartBackendCache;
import app.support2.VintageHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import location.LocationUtils;

/**
 * Activity opened from a link; acts according to the link provided:
 * - If no user is signed in, the user is redirected to the Sign In activity
 * - If the link is missing or does not match the expected pattern, the user is redirected to the Main activity
 * - If the link is correct, the vintage from the link is added to the cart and the order summary is opened;
 *   if that fails, the user is redirected to the Vintage Details activity for that vintage.
 */
public class VCLinkActivity extends BaseActivity {
	
	public static final int NO_VALUE = 0;
	/**
	 * Created on the first onStart, reused on later ones, and set back to null in onStop so a
	 * stopped activity holds no dialog.
	 */
	public ProgressDialog progressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		final Uri data = getIntent().getData();
		
		// The link data is passed to the sign-in screen. NEW_TASK with CLEAR_TASK replaces the
		// current task with that screen.
		if (LocationUtils.getCurrentUser() == null) {
			Intent intent = new Intent();
			intent.setClassName(this, "com.soltator.activities.SignInActivity");
			intent.setData(data);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			return;
		}
		
		if (data == null) {
			openMainActivity();
			return;
		}
		
		String pattern = getString(R.string.vc_link_pattern);
		// Only the URI path is matched, not the host or query.
		Matcher matcher = Pattern.compile(pattern).matcher(data.getPath());
		
		// matches() needs the whole path to fit the pattern, not just part of it.
		if (!matcher.matches()) {
			openMainActivity();
			return;
		}
		
		// groupCount() counts the capturing groups in the pattern itself, so this rejects a
		// pattern resource that does not define exactly two.
		if (matcher.groupCount() != 2) {
			openMainActivity();
			return;
		}
		
		if (progressDialog != null)
			progressDialog.show();
		else
			progressDialog = ProgressDialog.show(this, getString(R.string.loading_dot), null, true, true, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					onBackPressed();
				}
			});
		
		// Long.parseLong throws NumberFormatException on non-digits or overflow, so the pattern's
		// groups must capture digits only. For example, groups "123" and "456" give vintageId 123
		// and seenVintageId 456.
		final long vintageId = Long.parseLong(matcher.group(1));
		final long seenVintageId = Long.parseLong(matcher.group(2));
		
		Vintage vintage = DaoOpenHelper.getVintageDao().load(vintageId);
		final Vintage finalVintage = vintage;
		
		// The DAO lookup is repeated here. A non-null result goes straight to adding, using the
		// copy loaded above.
		if (DaoOpenHelper.getVintageDao().load(vintageId) == null) {
			// The user's saved state preference is sent with the details request, along with the
			// other fixed arguments.
			SoltatorSession.getInstance().getRestInterface()
				.getVintageDetails(String.valueOf(vintageId), false, TopListInclude.reference, true, null, null, preferences.getString("pref_key_state", null))
				.enqueue(new Callback<VintageBackend>() {
					@Override
					public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
						if (response.isSuccessful()) {
							VintageBackend vintage = response.body();
							VintageHelper.saveVintage(vintage, false);
							
							// The vintage is saved locally first, then loaded back through
							// LocalVintageLoader so that addVintageToCart always receives a local
							// Vintage entity.
							VCLinkActivity.this.addVintageToCart(seenVintageId, (Vintage) LocalVintageLoader.loadLocalVintage(vintage, DaoOpenHelper.getVintageDao()));
						} else {
							// A failed lookup or a network error falls back to the main screen,
							// not to vintage details, since the vintage may be unknown.
							openMainActivity();
						}
					}
					
					@Override
					public void onFailure(Call<VintageBackend> call, Throwable e) {
						openMainActivity();
					}
				});
		} else {
			addVintageToCart(seenVintageId, finalVintage);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	public final void addVintageToCart(final long seenVintageId, final Vintage vintage) {
		Uri uri = VintageHelper.getVintageUri(vintage);
		final String countryCode = preferences.getString("pref_key_country", null);
		String sessionId = LocationUtils.getSessionId();
		// A vintage with no URI sends a null URL.
		final String fullPathVintageUrl = uri != null ? uri.toString() : null;
		final PostCartBody postCartBody = new PostCartBody(
			seenVintageId,
			fullPathVintageUrl,
			vintage.getId(),
			1
		);
		
		// The saved state preference is converted to a state code before it is sent with the
		// country code and session id.
		String state = Address.getStateCode(preferences.getString("pref_key_state", null), getResources());
		
		SoltatorSession.getInstance().getRestInterface()
			.addItemToCart(postCartBody, countryCode, state, sessionId, "")
			.enqueue(new Callback<CartBackend>() {
				@Override
				public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
					if (response.isSuccessful()) {
						final CartBackend vintageModel = response.body();
						// The returned cart is cached before OrderSummaryActivity opens, and that
						// screen is given the cart's id.
						CartBackendCache.saveCart(response.body());
						
						Intent intent = new Intent(VCLinkActivity.this, OrderSummaryActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						
						intent.putExtra("ARG_SHOPPING_CART_ID", vintageModel.id);
						
						VCLinkActivity.this.startActivity(intent);
						// Finishing after the start removes this activity from the back stack.
						VCLinkActivity.this.finish();
						// The application is notified with the seen-vintage id, bottle count and
						// price id from the request body, not from the response.
						CoreApplication.instance.onCartItemAdded(
							postCartBody.seen_vintage_id,
							postCartBody.bottle_count,
							postCartBody.price_id);
					} else {
						// Both an unsuccessful response and a network failure open the vintage's
						// details screen instead.
						startVintageDetails(VCLinkActivity.this, vintage.getId());
					}
				}
				
				@Override
				public void onFailure(Call<CartBackend> call, Throwable e) {
					startVintageDetails(VCLinkActivity.this, vintage.getId());
				}
			});
	}
	
	public final void openMainActivity() {
		Intent intent = new Intent();
		// Targets MainActivity by class name, with show_tab set to 1 and no transition animation.
		intent.setClassName(this, "com.soltator.activities.MainActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("show_tab", 1);
		startActivity(intent);
	}
	
	/**
	 * Static, so it takes the activity as an explicit argument for the context and for starting
	 * the activity.
	 */
	public static void startVintageDetails(VCLinkActivity self, long vintageId) {
		Intent intent = new Intent();
		intent.setClassName(self, "com.soltator.activities.VintageDetailsActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("VINTAGE_ID", vintageId);
		self.startActivity(intent);
	}
}
