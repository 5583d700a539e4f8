/*
 * Debug screen that fires sample push notifications and opens other screens from IDs typed into
 * text fields. onCreate inflates the layout, checks that every view exists, and wraps the views in
 * a SecretTestBinding. It then fills in device, last-order and remote-config text and attaches one
 * click or editor listener per control. Most notification buttons build a Bundle, either inline or
 * through the two static helpers, and pass it to sendPushNotification. That method splits the
 * Bundle into a message and a data map and hands both to a DispatchRunnable on a new thread. The
 * vintage, wine and year fields are saved to app preferences on every details click and read back
 * on the next onCreate.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.othermodels.NotificationCategory;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.retrofit.SoltatorSession;

import app.dispatch.DispatchRunnable;

import app.dispatch2.BundleFactory;

import app.listeners.ClickHandler;
import app.listeners.SecretTestActionListener;

import app.nortador.OfferUtils;

import app.navigation.ActivityNavigator;

import databinding.SecretTestBinding;

import viewutils.ViewFinder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.support2.FeatureFlag;
import app.support2.VintageDetailsIntentBuilder;
import app.support2.VintageHelper;
import app.support2.ActivitySource;
import app.support2.RemoteConfigManager;

import java.util.HashMap;

import soltator.web.app.R;

/**
 * Everything is wired in onCreate, and each button acts on its own, so the buttons can be pressed
 * in any order.
 */
public class SecretTestActivity extends BaseActivity {

	public static final int START_INDEX = 0;

	/**
	 * Assigned in onCreate before any listener is attached, so every handler below can read it; it
	 * is null until then.
	 */
	public SecretTestBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View root = getLayoutInflater().inflate(R.layout.activity_secret_test, null, false);

		// Views are looked up in layout order; the first missing one aborts with its resource name
		Button acommentButton = requireView(root, R.id.acomment);
		EditText activityIdInput = requireView(root, R.id.activity_id);
		Button boxContentButton = requireView(root, R.id.box_content);
		TextView brandModelText = requireView(root, R.id.brand_model);
		EditText cartIdInput = requireView(root, R.id.cart_id);
		View center = requireView(root, R.id.center);
		Button clubButton = requireView(root, R.id.club);
		TextView daysSinceLastOrderText = requireView(root, R.id.days_since_last_order);
		Button dummyButton = requireView(root, R.id.dummy);
		Button followRequestButton = requireView(root, R.id.follow_request);
		Button friendJoinedButton = requireView(root, R.id.friend_joined);
		Button goProfileButton = requireView(root, R.id.go_profile);
		Button fourthUserCommentButton = requireView(root, R.id.jay_comment);
		Button launchCartButton = requireView(root, R.id.launch_cart);
		Button likeButton = requireView(root, R.id.like);
		Button manualMatchingButton = requireView(root, R.id.manual_matching);
		EditText merchantIdInput = requireView(root, R.id.merchant_id);
		Button notificationsButton = requireView(root, R.id.notifications);
		LinearLayout profileLayout = requireView(root, R.id.profile);
		TextView remoteConfigText = requireView(root, R.id.remote_config);
		Button secondUserCommentButton = requireView(root, R.id.scott_comment);
		Button secondUserLikedButton = requireView(root, R.id.scott_liked);
		LinearLayout shoppingCartLayout = requireView(root, R.id.shopping_cart);
		Button shoppingCartsOverviewButton = requireView(root, R.id.shopping_carts_overview);
		Button showDetailsButton = requireView(root, R.id.show_details);
		Button streamActivityButton = requireView(root, R.id.stream_activity);
		Button toplistsButton = requireView(root, R.id.toplists);
		EditText userIdInput = requireView(root, R.id.user_id);
		EditText vintageIdInput = requireView(root, R.id.vintage_id);
		LinearLayout vintageWineYearLayout = requireView(root, R.id.vintage_wine_year);
		Button firstUserCommentButton = requireView(root, R.id.vita_comment);
		Button firstUserLikedButton = requireView(root, R.id.vita_liked);
		EditText wineIdInput = requireView(root, R.id.wine_id);
		Button thirdUserCommentButton = requireView(root, R.id.yaryna_comment);
		EditText yearInput = requireView(root, R.id.year);

		// The cast requires the layout's root element to be a ScrollView, otherwise onCreate fails
		// here with a ClassCastException.
		ScrollView rootView = (ScrollView) root;
		binding = new SecretTestBinding(rootView, acommentButton, activityIdInput, boxContentButton,
				brandModelText, cartIdInput, center, clubButton, daysSinceLastOrderText,
				dummyButton, followRequestButton, friendJoinedButton, goProfileButton,
				fourthUserCommentButton, launchCartButton, likeButton, manualMatchingButton,
				merchantIdInput, notificationsButton, profileLayout, remoteConfigText,
				secondUserCommentButton, secondUserLikedButton, shoppingCartLayout, shoppingCartsOverviewButton,
				showDetailsButton, streamActivityButton, toplistsButton, userIdInput,
				vintageIdInput, vintageWineYearLayout, firstUserCommentButton, firstUserLikedButton,
				wineIdInput, thirdUserCommentButton, yearInput);

		setContentView(rootView);

		binding.brandModelText.setText("brand: " + Build.BRAND + " model: " + Build.MODEL);

		// Stored as a boxed Long with a default of -1, so the text shows -1 when no order time was
		// ever saved.
		Long lastOrderCreatedAtInMillis = CoreApplication.instance.getAppPreferences().getLong("LAST_ORDER_CREATED_AT_IN_MILLIS", -1L);
		Long daysSinceLastOrder = OfferUtils.daysSinceLastOrder();
		binding.daysSinceLastOrderText.setText("lastOrderCreatedAtInMillis: " + lastOrderCreatedAtInMillis + " daysSinceLastOrder: " + daysSinceLastOrder);

		// The same handler type is reused, with a different integer passed for each button beside
		// this activity.
		binding.clubButton.setOnClickListener(new ClickHandler(this, 0));
		binding.boxContentButton.setOnClickListener(new ClickHandler(this, 1));
		findViewById(R.id.dummy).setOnClickListener(new ClickHandler(this, 2));

		binding.activityIdInput.setOnEditorActionListener(new SecretTestActionListener(this, 0));
		binding.merchantIdInput.setOnEditorActionListener(new SecretTestActionListener(this, 1));

		// These restore what the details button saved. A key that was never saved yields null,
		// which TextView shows as an empty field.
		binding.vintageIdInput.setText(CoreApplication.instance.getAppPreferences().getString("_vintage_id", null));
		binding.wineIdInput.setText(CoreApplication.instance.getAppPreferences().getString("_wine_id", null));
		binding.yearInput.setText(CoreApplication.instance.getAppPreferences().getString("_year", null));

		// Only positive IDs are filled in, so the default 0 or a negative value leaves the field
		// empty.
		long activityId = CoreApplication.instance.getAppPreferences().getLong("activity_id", 0L);
		if (activityId > 0) {
			binding.activityIdInput.setText("" + activityId);
		}

		// Fixed sample IDs. The four user IDs become "user_id" in the payloads and examId becomes
		// "activity_id". They are effectively final so the anonymous listeners can capture them.
		long firstUserId = 1830159;
		long secondUserId = 2493187;
		long thirdUserId = 3254222;
		long fourthUserId = 2590430;
		long examId = 141798205;

		// Like and comment samples go through the static helpers, which fix the activity type, the
		// category and the notification "id" ("2" for likes, "1" for comments).
		binding.firstUserLikedButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendLikeNotification(SecretTestActivity.this, firstUserId, "Mira liked the Solaia you just rated", examId);
			}
		});

		binding.secondUserLikedButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendLikeNotification(SecretTestActivity.this, secondUserId, "Owen liked the Solaia you just rated", examId);
			}
		});

		binding.thirdUserCommentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCommentNotification(SecretTestActivity.this, thirdUserId, "Lena Marsh commented on the Solaia you just rated", examId);
			}
		});

		binding.fourthUserCommentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCommentNotification(SecretTestActivity.this, fourthUserId, "Theo commented on the Solaia you just rated", examId);
			}
		});

		binding.secondUserCommentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCommentNotification(SecretTestActivity.this, secondUserId, "Owen Hale commented on the Solaia you just rated", examId);
			}
		});

		binding.firstUserCommentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCommentNotification(SecretTestActivity.this, firstUserId, "Mira commented on the Solaia you just rated", examId);
			}
		});

		binding.acommentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Built inline instead of through a helper. Its "activity_id" literal has the same
				// digits as examId, and its "id" of "4" sets it apart from the helper payloads.
				Bundle bundle = BundleFactory.create("mp_message", "Mira also commented on Donald Trump's review");
				bundle.putString("user_id", String.valueOf(firstUserId));
				bundle.putString("activity", NotificationActivityType.ACOMMENT.toString());
				bundle.putString("activity_id", "141798205");
				bundle.putString("category", NotificationCategory.STREAM_ACTIVITY.toString());
				bundle.putString("id", "4");
				sendPushNotification(bundle);
			}
		});

		binding.likeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the helper-based like samples, this one carries no "activity_id" and uses
				// "id" "5".
				Bundle bundle = BundleFactory.create("mp_message", "Mira likes you :)");
				bundle.putString("user_id", String.valueOf(firstUserId));
				bundle.putString("activity", NotificationActivityType.LIKE.toString());
				bundle.putString("category", NotificationCategory.STREAM_ACTIVITY.toString());
				bundle.putString("id", "5");
				sendPushNotification(bundle);
			}
		});

		binding.notificationsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SecretTestActivity.this, NotificationsActivity.class));
			}
		});

		// the wine adventure notification sample: the worker posts it for the fixed adventure 1
		findViewById(R.id.wine_adventure_notification).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Enqueues a single one-time request with no constraints, so each click schedules
				// the worker once more.
				androidx.work.WorkManager.getInstance(SecretTestActivity.this).enqueue(
						new androidx.work.OneTimeWorkRequest.Builder(com.soltator.wine_adventure.workers.WineAdventureNotificationWorker.class).build());
			}
		});

		binding.goProfileButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty or non-numeric text throws NumberFormatException, which is swallowed, so
				// the click then does nothing.
				try {
					ActivityNavigator.openUserProfile(SecretTestActivity.this, Long.parseLong(binding.userIdInput.getText().toString()));
				} catch (NumberFormatException ignored) {
				}
			}
		});

		binding.showDetailsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// All three fields are saved before parsing, so invalid text is saved too and
				// shows up again on the next launch. Each field uses its own edit and apply.
				CoreApplication.instance.getAppPreferences().edit().putString("_vintage_id", binding.vintageIdInput.getText().toString()).apply();
				CoreApplication.instance.getAppPreferences().edit().putString("_wine_id", binding.wineIdInput.getText().toString()).apply();
				CoreApplication.instance.getAppPreferences().edit().putString("_year", binding.yearInput.getText().toString()).apply();
				Long vintageId = null;
				Long wineId = null;
				// A failed parse leaves the ID null, and the null value picks the branch below.
				try {
					vintageId = Long.parseLong(binding.vintageIdInput.getText().toString());
				} catch (Exception e) {}
				try {
					wineId = Long.parseLong(binding.wineIdInput.getText().toString());
				} catch (Exception e) {}
				String year = binding.yearInput.getText().toString();
				// The wine ID wins: with wine 123, year "2015" and vintage 456 all entered, only
				// createNewVintage(123, "2015", …) runs and the vintage ID is ignored. The year
				// goes through as raw text, even when empty. If neither ID parses, the click only
				// saves the preferences.
				if (wineId != null) {
					// The call runs asynchronously, and Retrofit on Android delivers these
					// callbacks on the main thread, so the toast and the activity launch can run
					// here directly.
					SoltatorSession.getInstance().getApi().createNewVintage(wineId, year, new CreateNewVintageBody()).enqueue(new Callback<VintageBackend>() {
						@Override
						public void onResponse(Call<VintageBackend> apiCall, Response<VintageBackend> apiResponse) {
							if (apiResponse.isSuccessful()) {
								// The returned vintage is stored first, and then the details
								// screen is opened by its ID with the push-notification source.
								VintageBackend vintage = apiResponse.body();
								VintageHelper.storeVintage(vintage, false);
								VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(SecretTestActivity.this);
								builder.withVintageId(vintage.getId());
								builder.source = ActivitySource.PUSH_NOTIFICATION;
								builder.launch();
							} else {
								CoreApplication.showMessage("Unable to download vintage data...");
							}
						}

						@Override
						public void onFailure(Call<VintageBackend> apiCall, Throwable throwable) {
							CoreApplication.showMessage("Unable to download vintage data...");
						}
					});
				} else if (vintageId != null) { //vintage already exists
					// The saved state preference goes to the request as its last argument and may
					// be null when it was never set.
					String pref_key_state = CoreApplication.instance.getAppPreferences().getString("pref_key_state", null);
					SoltatorSession.getInstance().getApi().getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null, pref_key_state).enqueue(new Callback<VintageBackend>() {
						@Override
						public void onResponse(Call<VintageBackend> apiCall, Response<VintageBackend> apiResponse) {
							if (apiResponse.isSuccessful()) {
								VintageBackend vintage = apiResponse.body();
								VintageHelper.storeVintage(vintage, false);
								VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(SecretTestActivity.this);
								builder.withVintageId(vintage.getId());
								builder.source = ActivitySource.PUSH_NOTIFICATION;
								builder.launch();
							} else {
								CoreApplication.showMessage("Not found");
							}
						}

						@Override
						public void onFailure(Call<VintageBackend> apiCall, Throwable throwable) {
							CoreApplication.showMessage("Not found");
						}
					});
				}
			}
		});

		// Uses the shared handler with a fourth integer, in the same way as the three buttons
		// above.
		binding.streamActivityButton.setOnClickListener(new ClickHandler(this, 3));

		binding.manualMatchingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This payload carries "user_vintage_id" and no "user_id", with category
				// MANUAL_MATCHING and "id" "7".
				Bundle bundle = BundleFactory.bundleOf("mp_message", "Our Team at Soltator matched a wine you lately scanned", "user_vintage_id", "274207733");
				bundle.putString("category", NotificationCategory.MANUAL_MATCHING.toString());
				bundle.putString("id", "7");
				sendPushNotification(bundle);
			}
		});

		binding.followRequestButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = BundleFactory.create("mp_message", "Mira started following you.");
				bundle.putString("user_id", String.valueOf(firstUserId));
				// The category here is a literal string, not a NotificationCategory constant, so a
				// renamed enum value would not change it.
				bundle.putString("category", "FOLLOW_REQUEST");
				bundle.putString("id", "8");
				sendPushNotification(bundle);
			}
		});

		binding.friendJoinedButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This one sends both an "owner_id" and the third sample user's "user_id".
				Bundle bundle = BundleFactory.bundleOf("mp_message", "Lena Marsh is now following you on Soltator", "owner_id", "19545072");
				bundle.putString("user_id", String.valueOf(thirdUserId));
				bundle.putString("category", NotificationCategory.FRIEND_JOINED.toString());
				bundle.putString("id", "9");
				sendPushNotification(bundle);
			}
		});

		binding.toplistsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This payload has no "category" entry at all, only "top_lists" and "id" "10".
				Bundle bundle = BundleFactory.bundleOf("mp_message", "Check out this nice toplist", "top_lists", "1");
				bundle.putString("id", "10");
				sendPushNotification(bundle);
			}
		});

		binding.launchCartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any exception, including a parse failure on empty text, is swallowed, so nothing
				// opens without a valid cart ID.
				try {
					Intent cartIntent = new Intent(SecretTestActivity.this, ShoppingCartActivity.class);
					cartIntent.putExtra("ARG_SHOPPING_CART_ID", Long.parseLong(binding.cartIdInput.getText().toString()));
					startActivity(cartIntent);
				} catch (Exception ignored) {
				}
			}
		});

		binding.shoppingCartsOverviewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the same cart activity without the "ARG_SHOPPING_CART_ID" extra, unlike
				// the launch button above.
				Intent cartIntent = new Intent(SecretTestActivity.this, ShoppingCartActivity.class);
				startActivity(cartIntent);
			}
		});

		// Lists each FeatureFlag on its own line as "NAME -> value" below a heading. The capacity
		// of 100 is only a starting size, since the builder grows as flags are added.
		StringBuilder sb = new StringBuilder(100);
		sb.append("Firebase Remote Config").append('\n');
		for (FeatureFlag flag : FeatureFlag.values()) {
			sb.append(flag.toString()).append(" -> ").append(RemoteConfigManager.getInstance().getStringTweak(flag)).append('\n');
		}

		binding.remoteConfigText.setText(sb.toString());
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T requireView(View root, int id) {
		View view = ViewFinder.findChildView(root, id);
		if (view == null) {
			// getResourceName gives the full resource name, so a missing acomment button is
			// reported with a name ending in "id/acomment".
			throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		return (T) view;
	}

	/**
	 * The ID arguments are turned into strings because sendPushNotification reads each entry with
	 * getString.
	 */
	public static void sendLikeNotification(SecretTestActivity activity, long userId, String message, long examId) {
		Bundle bundle = new Bundle();
		bundle.putString("mp_message", message);
		bundle.putString("user_id", String.valueOf(userId));
		bundle.putString("activity", NotificationActivityType.LIKE.toString());
		bundle.putString("activity_id", String.valueOf(examId));
		bundle.putString("category", NotificationCategory.STREAM_ACTIVITY.toString());
		bundle.putString("id", "2");
		activity.sendPushNotification(bundle);
	}

	public static void sendCommentNotification(SecretTestActivity activity, long userId, String message, long examId) {
		Bundle bundle = new Bundle();
		bundle.putString("mp_message", message);
		bundle.putString("user_id", String.valueOf(userId));
		bundle.putString("activity", NotificationActivityType.COMMENT.toString());
		bundle.putString("activity_id", String.valueOf(examId));
		bundle.putString("category", NotificationCategory.STREAM_ACTIVITY.toString());
		// The "id" "1" set here marks comment samples, while sendLikeNotification uses "2".
		bundle.putString("id", "1");
		activity.sendPushNotification(bundle);
	}

	/**
	 * Sends a test push notification built from the bundle: the "mp_message"
	 * entry becomes the message, all other entries are passed on as data.
	 *
	 * @param bundle initial bundle of message
	 */
	public final void sendPushNotification(Bundle bundle) {
		// If the bundle has no "mp_message" entry, the default message below is kept.
		HashMap<String, String> data = new HashMap<>();
		String message = "Secret Test Message";

		for (String key : bundle.keySet()) {
			// Bundle.getString returns null for a value that is not a String, so such entries
			// reach the data map as null.
			String value = bundle.getString(key);

			// For example, {mp_message: "Hi", id: "5"} gives the message "Hi" and data {id: "5"}.
			// The message key never goes into the map.
			if ("mp_message".equals(key)) {
				message = value;
				continue;
			}

			data.put(key, value);
		}

		// The dispatch runs off the UI thread. Each call starts a fresh thread, and the map is not
		// touched here after it is handed over.
		new Thread(new DispatchRunnable(message, data)).start();
	}
}
