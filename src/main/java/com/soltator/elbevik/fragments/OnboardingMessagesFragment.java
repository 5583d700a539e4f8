/*
 * Hosts the onboarding pager and acts as the navigator that the message pages call back into.
 * onCreateView reads the campaign state into version, which selects the pager adapter and labels
 * each analytics event as "Short USP" (version 1) or "Extended USP" with a version name. next()
 * moves forward a page or, on the last page, opens the taste profile questionnaire. skip() records
 * preferences that hide the campaign and turns off search in RecommendationStore.
 */
package com.soltator.elbevik.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.soltator.CoreApplication;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;

import app.listeners.AppPreferenceWriter;

import io.AnalyticsTracker;

import java.util.Calendar;

import listeners.MerchantCountListener;

import app.nortador.OnboardingHelper;
import app.nortador.RecommendationStore;

import app.onboarding.OnboardingPagerAdapter;

import events.ShoppingCartEvent;

import com.google.firebase.database.DatabaseReference;

import app.support2.CartBackendCache;
import app.support2.RemoteConfigManager;

import app.tasks2.StartupTask;

public class OnboardingMessagesFragment extends Fragment implements OnboardingMessageFragment.OnboardingNavigator {

	public ViewPager2 pager;
	public OnboardingPagerAdapter adapter;
	/**
	 * Set in onCreateView before any callback fires; skip, next and the page-change callback all
	 * branch on it.
	 */
	public int version;

	public static final int defaultValue = 0;

	/**
	 * Stores the hide flag and an expiry time 15 days ahead in milliseconds since the epoch; the
	 * completion screen later reads the search flag turned off here to hide its search group.
	 */
	@Override
	public void skip() {
		final AnalyticsTracker.AnalyticsEvent onboardingAction = AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION;
		if (androidx.compose.runtime.IntEnums.equal(1, version)) {
			AnalyticsTracker.getInstance().track(onboardingAction, "Type", "Short USP", "Action", "Skip");
		} else {
			AnalyticsTracker.getInstance().track(onboardingAction, "Type", "Extended USP", "Version", androidx.compose.runtime.IntEnums.onboardingVersionName(version), "Action", "Skip");
		}
		final CoreApplication application = CoreApplication.instance;
		AppPreferenceWriter.savePreference(application, "hide onboarding campaign", true);
		Calendar calendar = Calendar.getInstance();
		// Calendar.DATE adds whole days and rolls over months and years, so adding 15 days near a
		// month's end lands in the following month.
		calendar.add(Calendar.DATE, 15);
		application.getPreferences().edit().putLong("hide onboarding campaign until", calendar.getTimeInMillis()).apply();
		RecommendationStore.getInstance().setSearchEnabled(false);
	}

	@Override
	public void next() {
		final AnalyticsTracker.AnalyticsEvent onboardingAction = AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION;
		// With no adapter attached yet, taps are ignored.
		if (pager.getAdapter() == null) {
			return;
		}
		final int count = pager.getAdapter().getItemCount();
		final int position = pager.getCurrentItem();
		// On the last page the call ends onboarding; for example with 3 pages, positions 0 and 1
		// advance and position 2 opens the questionnaire.
		if (count - 1 == position) {

			if (androidx.compose.runtime.IntEnums.equal(1, version)) {
				AnalyticsTracker.getInstance().track(onboardingAction, "Type", "Short USP", "Action", "CTA");
			} else {
				AnalyticsTracker.getInstance().track(onboardingAction, "Type", "Extended USP", "Version", androidx.compose.runtime.IntEnums.onboardingVersionName(version), "Action", "CTA");
			}
			// On last screen, next -> taste profile
			final Intent intent = new Intent(getActivity(), TasteProfileQuestionnaireActivity.class);
			startActivity(intent);

			// The startup task is posted on the pager one second after the questionnaire activity
			// is started.
			pager.postDelayed(StartupTask.ONBOARDING_TASK, 1000L);

		} else {
			// Otherwise -> next screen
			pager.setCurrentItem(position + 1);
		}
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		final View view = inflater.inflate(R.layout.fragment_onboarding_messages, container, false);

		pager = view.findViewById(R.id.pager);

		version = OnboardingHelper.getUspCampaignState();

		// Version 1 builds the adapter directly; every other state first runs the shopping cart
		// check and the merchant count lookup.
		if (androidx.compose.runtime.IntEnums.equal(1, version)) {
			adapter = new OnboardingPagerAdapter(this, version);
		} else {

			// Runs only while the preference is absent, so the check happens once: a non-empty
			// cart stores true and posts a ShoppingCartEvent, an empty cart stores false.
			if (!CoreApplication.instance.getPreferences().contains("onboarding shopping cart")) {

				final int itemCount = CartBackendCache.getItemCount();

				if (itemCount > 0) {
					CoreApplication.instance.getPreferences().edit().putBoolean("onboarding shopping cart", true).apply();
					org.greenrobot.eventbus.EventBus.getDefault().post(new ShoppingCartEvent());
				} else {
					AppPreferenceWriter.savePreference(CoreApplication.instance, "onboarding shopping cart", false);
				}
			}

			// The campaign state is read again here and replaces version before the adapter is
			// built.
			final int state = OnboardingHelper.getUspCampaignState();
			version = state;
			adapter = new OnboardingPagerAdapter(this, state);

			final String iso2CountryCode = CoreApplication.instance.getPreferences().getString("pref_key_country", null);

			// The merchant count lookup needs a stored country code and a non-null database
			// reference; without either, no listener is attached.
			if (iso2CountryCode != null) {
				final DatabaseReference path = RemoteConfigManager.getInstance().getDatabaseReference("market_stats/" + iso2CountryCode + "/number_of_merchants");
				if (path != null) {
					path.addListenerForSingleValueEvent(new MerchantCountListener(this));
				}
			}
		}

		// Tracks a show event each time a page is selected, with the same properties whatever the
		// position.
		final ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
			@Override
			public void onPageSelected(int position) {
				final AnalyticsTracker.AnalyticsEvent onboardingScreen = AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_SHOW;
				if (androidx.compose.runtime.IntEnums.equal(1, version)) {
					AnalyticsTracker.getInstance().track(onboardingScreen, "Type", "Short USP");
				} else {
					AnalyticsTracker.getInstance().track(onboardingScreen, "Type", "Extended USP", "Version", androidx.compose.runtime.IntEnums.onboardingVersionName(version));
				}
			}
		};

		// The callback is registered before the adapter is attached.
		pager.registerOnPageChangeCallback(onPageChangeCallback);
		pager.setAdapter(adapter);

		return view;
	}
}
