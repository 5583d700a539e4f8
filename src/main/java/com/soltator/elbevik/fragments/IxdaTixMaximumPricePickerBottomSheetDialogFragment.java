/*
 * Bottom sheet for picking a maximum price option for a club. It reads the club id and
 * subscription info from its arguments. setupDialog then inflates its own layout, fetches the club
 * list for the session's state code and, on finding the matching id, builds the price selector
 * with the current option preselected, sets the discount shipping note and interval text, and
 * hides the progress bar. A missing club, an unsuccessful response or a network failure closes the
 * sheet, and so does dragging it to hidden. On detach, a DispatchRunnable for the host activity is
 * started on a new single-thread executor.
 */
package com.soltator.elbevik.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;
import com.soltator.retrofit.SoltatorSession;

import app.callbacks.ClickRouter;

import java.util.List;
import java.util.concurrent.Executors;

import network.NetworkStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.checkout.handlers.DispatchRunnable;

import feed.FeedActionCallback;

import checkout3.IxdaTixUtils;

import io.AnalyticsTracker;

public class IxdaTixMaximumPricePickerBottomSheetDialogFragment extends BottomSheetDialogFragment {
	/**
	 * Read from "wine_club_id" and compared with each id in the fetched list.
	 */
	public long ixdaTixId;
	public IxdaTixOptions ixdaTixOptions;
	/**
	 * Used to preselect the current price option and to fill the tracking properties.
	 */
	public IxdaTixSubscriptionInfo subscriptionInfo;
	/** The price option picked in the selector; sent when the user is done. */
	public IxdaTixOptions selectedOption;

	/** Takes the position picked in the price selector to the sheet (see FeedActionCallback). */
	public static final class OptionClickHandler {
		/**
		 * The sheet that receives the picked option.
		 */
		public final IxdaTixMaximumPricePickerBottomSheetDialogFragment outer;

		public OptionClickHandler(IxdaTixMaximumPricePickerBottomSheetDialogFragment outer) {
			this.outer = outer;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No title, with the transparent-background bottom sheet style.
		setStyle(BottomSheetDialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground);

		ixdaTixId = getArguments().getLong("wine_club_id");
		subscriptionInfo = (IxdaTixSubscriptionInfo) getArguments().getSerializable("wine club sub info");

		// When offline, the offline message is shown and the sheet closes at once;
		// dismissAllowingStateLoss avoids an exception if state has already been saved.
		if (!NetworkStatus.isOnline()) {
			CoreApplication.showOfflineMessage(getActivity());
			dismissAllowingStateLoss();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// The cast expects IxdaTixSubscriptionManagementActivity as the host; any other host, or
		// none, ends in the empty catch. The dispatch runs on a separate thread, and only once
		// the club and its subscription are loaded.
		try {
			IxdaTixSubscriptionManagementActivity manageIxdaTixActivity = (IxdaTixSubscriptionManagementActivity) getActivity();
			if (manageIxdaTixActivity.ixdaTix != null && manageIxdaTixActivity.subscription != null) {
				Executors.newSingleThreadExecutor().execute(
						new DispatchRunnable(manageIxdaTixActivity)
				);
			}
		} catch (Exception e) {
			//do nothing
		}
	}

	@Override
	@SuppressLint("RestrictedApi")
	public void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);

		//read UI elements
		View view = View.inflate(getContext(), R.layout.bottom_sheet_wine_club_maximum_price_picker, null);
		// After this call the view's parent is the sheet container that BottomSheetBehavior.from
		// reads further down.
		dialog.setContentView(view);
		ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) view
				.findViewById(R.id.progress_bar);
		ViewGroup nestedScrollView = (ViewGroup) view.findViewById(R.id.nested_scroll_view);

		View done = view.findViewById(R.id.done);

		//configure click listeners
		done.setOnClickListener(new ClickRouter(this));

		//start loading data
		final View rootView = view;
		// The request is asynchronous, and the progress bar stays visible until a matching club
		// has been bound.
		SoltatorSession.getInstance().getRestInterface().getWineClubs(SoltatorSession.getStateCode(), IxdaTixUtils.acquisitionSource)
				.enqueue(new Callback<List<IxdaTix>>() {
					@Override
					public void onResponse(Call<List<IxdaTix>> call, Response<List<IxdaTix>> response) {
						if (!isAdded()) {
							//user already navigated away from screen
							return;
						}

						// A null body is handled like an error response and closes the sheet.
						if (!response.isSuccessful() || response.body() == null) {
							dismiss();
							return;
						}

						for (IxdaTix ixdaTix : response.body()) {
							if (ixdaTixId == ixdaTix.id) {
								//we found wine club
								int selected = IxdaTixUtils.indexOfSelectedOption(ixdaTix, subscriptionInfo);
								// The selector reports picks through a FeedActionCallback that
								// wraps an OptionClickHandler for this sheet together with the
								// found club.
								IxdaTixUtils.setupPriceSelector(nestedScrollView, ixdaTix.options, selected, new FeedActionCallback(new OptionClickHandler(IxdaTixMaximumPricePickerBottomSheetDialogFragment.this), ixdaTix));

								// The scroll view becomes visible only once a matching club has
								// been bound.
								nestedScrollView.setVisibility(View.VISIBLE);
								setUpDiscountWarning((TextView) rootView.findViewById(R.id.maximum_price_shipping), ixdaTix);
								IxdaTixUtils.bindSendBoxInterval((TextView) rootView.findViewById(R.id.maximum_price_container_description), R.string.wine_club_price_description, ixdaTix);
								progressBar.hide();

								// Returning stops the search at the first matching id, so the
								// dismiss after the loop is skipped.
								return;
							}
						}

						//wine club was not found in list, close the bottom sheet.
						dismiss();
					}

					@Override
					public void onFailure(Call<List<IxdaTix>> call, Throwable t) {
						if (!isAdded()) {
							//user already navigated away from screen
							return;
						}

						//close the bottom sheet.
						dismiss();
					}
				});

		try {
			// from throws when the parent carries no BottomSheetBehavior; the exception is sent to
			// the crash reporter and setup goes on without the state callback.
			BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
			bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
		} catch (Exception e) {
			CoreApplication.crashReporter.report(e);
		}

		//track
		AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW,
				"Club ID", ixdaTixId,
				"Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
				"",
				"Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
				"Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null,
				"Type", "Price options");
	}

	//methods
	private void setUpDiscountWarning(TextView shippingWarning, IxdaTix ixdaTix) {
		// The shipping label is shown only when the club's discount summary reports a discount;
		// otherwise it is GONE and takes no space.
		if (IxdaTixUtils.buildDiscountSummary(ixdaTix).hasDiscount) {
			shippingWarning.setVisibility(View.VISIBLE);
			shippingWarning.setText(IxdaTixUtils.getShippingLabelResId());
		} else {
			shippingWarning.setVisibility(View.GONE);
		}
	}

	//bottom sheet callback
	public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
		@Override
		public void onStateChanged(View bottomSheet, int newState) {
			// The isAdded check avoids dismissing a sheet that has already left its host.
			if (newState == BottomSheetBehavior.STATE_HIDDEN && isAdded()) {
				dismiss();
			}
		}

		@Override
		public void onSlide(View bottomSheet, float slideOffset) {
		}
	};
}
