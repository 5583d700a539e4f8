/*
 * Loads and shows the wine club order summary in two phases chosen by kind. Kind 0 makes blocking
 * Retrofit calls with execute(), so it must run off the main thread. It finds the club whose id
 * matches the activity's, posts a kind-1 task to the UI thread, then keeps the first payment
 * option. Any other kind builds the price selector, FAQ list, mixed-case preview and payment text
 * from the loaded club. If no club matches, the payment list is missing, or a call throws
 * IOException, the activity is finished.
 */
package app.checkout.handlers;

import android.view.View;
import android.view.ViewGroup;

import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.IxdaTixPayment;
import com.soltator.retrofit.SoltatorSession;

import adapters.WineClubFaqAdapter;
import checkout3.MixedCaseBinder;
import checkout3.IxdaTixUtils;
import faq.WineClubFaq;
import androidx.recyclerview.widget.DividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public final class IxdaTixLoadTask implements Runnable {
	/**
	 * 0 runs the background load; any other value runs the UI binding step.
	 */
	public final int kind;
	public final IxdaTixOrderSummaryActivity activity;
	public IxdaTixLoadTask(IxdaTixOrderSummaryActivity outerInstance, int kind) { this.kind = kind; this.activity = outerInstance; }

	@Override
	public final void run() { switch(kind) { case 0: {
		try {
			// Find the selected club among the available wine clubs
			final Response<List<IxdaTix>> response = SoltatorSession.getInstance().getRestInterface().getWineClubs(SoltatorSession.getStateCode(), IxdaTixUtils.acquisitionSource).execute();
			if (response.isSuccessful()) {
				List<IxdaTix> clubs = response.body();
				if (clubs != null) {
					for (IxdaTix club : clubs) {
						// The loop stops at the first match, so if ids are duplicated only the
						// first club is used.
						if (activity.ixdaTixId == club.id) {
							activity.ixdaTix = club;
							// The UI step is queued only after ixdaTix has been assigned.
							activity.runOnUiThread(new IxdaTixLoadTask(activity, 1));
							break;
						}
					}

					// An unsuccessful response or a null body skips this check and goes straight
					// on to the payment load.
					if (activity.ixdaTix == null) {
						activity.supportFinishAfterTransition();
					}
				}
			}
		} catch (IOException e) {
			activity.supportFinishAfterTransition();
		}

		// Load the payment options
		try {
			final Response<List<IxdaTixPayment>> response = SoltatorSession.getInstance().getRestInterface().getWineClubsPayments().execute();
			if (response.isSuccessful()) {
				List<IxdaTixPayment> payments = response.body();
				if (payments != null && !payments.isEmpty()) {
					// Returning here skips the error handling below.
					activity.ixdaTixPayment = payments.get(0);
					return;
				}
			}
			// Reached for an unsuccessful response and also for a successful one with a null or
			// empty list. Reading the error body can throw IOException, which also ends in
			// finishing.
			if (response.errorBody() != null) {
				CoreApplication.showErrorMessage(response.errorBody().string());
			}
			activity.supportFinishAfterTransition();

		} catch (IOException e) {
			activity.supportFinishAfterTransition();
		}
		return;
	} default: {
				// The UI part needs activity.ixdaTix set, since its options are read here without
				// a null check.
				IxdaTixUtils.setupPriceSelector((ViewGroup) activity.findViewById(R.id.container), activity.ixdaTix.options, 1, new IxdaTixNavigationListener(activity, 1));
				activity.selectPriceTier(activity.priceTier);
				activity.pricePaymentGroup.setVisibility(View.VISIBLE);
				ArrayList<WineClubFaq> faqList = new ArrayList<>();
				faqList.add(WineClubFaq.HOW_DOES_IT_WORK);
				faqList.add(WineClubFaq.WHAT_IS_MY_TASTE_PROFILE);
				// The preview entry goes third, between taste profile and choosing wines. The list
				// therefore has five entries with a mixed case and four without one.
				if (activity.mixedCase != null) {
					faqList.add(WineClubFaq.HOW_DO_I_PREVIEW_THE_REST_OF_MY_BOXES);
				}
				faqList.add(WineClubFaq.CAN_I_CHOSE_MY_WINES);
				faqList.add(WineClubFaq.WHAT_IF_I_DONT_LIKE_THE_WINES_I_RECEIVE);
				activity.faqRecyclerView.setAdapter(new WineClubFaqAdapter(faqList, activity.ixdaTixId));
				final DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, 1);
				itemDecoration.setDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(activity, R.drawable.divider_smoke_bright));
				activity.faqRecyclerView.addItemDecoration(itemDecoration);

				if (activity.mixedCase != null) {
					MixedCaseBinder.bind(activity.mixedCase, activity.yourFirstBox, activity.selectedOption);
				}

				activity.onPaymentStepC();

				final IxdaTix club = activity.ixdaTix;
				if (club != null) {
					final List<IxdaTixOptions> options = club.options;

					// The payment text uses only the first option's send interval. It is left
					// unchanged when there are no options or that interval is null.
					if (options != null && !options.isEmpty()) {
						final IxdaTixOptions priceFirstOption = club.options.get(0);

						if (priceFirstOption.sendBoxInterval != null) {
							final String paymentInfo = activity.getResources().getString(R.string.wine_club_payment_info, priceFirstOption.sendBoxInterval);
							activity.paymentContainerInfo.setText(paymentInfo);
						}
					}
				}

				// The price description is bound only if its container is already visible at this
				// point.
				if (activity.maximumPriceContainer.getVisibility() == View.VISIBLE) {
					IxdaTixUtils.bindSendBoxInterval(activity.maximumPriceDescription, R.string.wine_club_price_description, activity.ixdaTix);
				}
		return;

	}
 } }

}
