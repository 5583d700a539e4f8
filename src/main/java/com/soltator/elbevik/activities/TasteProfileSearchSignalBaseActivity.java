/*
 * Shows a dialog-style screen where the user gives a positive or negative signal for one wine
 * style, region or grape. onCreate reads the category and id from the intent extras and finishes
 * early when they are missing or the category is unknown. Otherwise it loads the entity from its
 * DAO, fills the header through bindHeader and picks the pair of SignalType names for that
 * category. Subclasses supply the analytics events and names and decide what a chosen signal does.
 * The getTracking helpers switch wording when the action event is the market onboarding one, and
 * the header views, signal names and clubId are shared fields that subclasses read.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Explode;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.transition.Visibility;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.jsonModels.SignalType;
import com.soltator.elbevik.R;
import com.soltator.views.ViewUtils;

import app.support2.CountryRepository;
import app.database.DaoOpenHelper;
import io.AnalyticsTracker;
import app.callbacks.PageOpenClickListener;
import app.callbacks.TasteProfileSignalClickListener;
import app.wine.FilterCategory;
import app.checkout.handlers.DispatchRunnable;
import transitions.PopVisibility;
import app.core.DebouncedClickListener;
import app.listeners.AppPreferenceWriter;
import app.listeners.ListFactory;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class describes the features for a signal dialog from taste profile part.
 * <p>
 * The activity has one header part with an Image, Flag and TextViews for name and description.
 * The activity has 2 buttons holding the positive and negative signal.
 *
 * @see TasteProfileSearchUserWinePreferenceActivity
 */
public abstract class TasteProfileSearchSignalBaseActivity extends BaseActivity {
	/* CONTENT */
	public FilterCategory searchType;
	/**
	 * Id of the entity within searchType; -1 when the extra is missing, which makes onCreate
	 * finish.
	 */
	public long searchTypeId;
	/**
	 * Chosen for the category in onCreate; both stay null if onCreate returned before the switch.
	 */
	public SignalType.Name positiveSignal;
	public SignalType.Name negativeSignal;
	public String entityName;
	/* NON-CONTENT */
	public final Handler handler = new Handler();
	public ImageView flagView;
	public TextView infoView;
	public TextView nameView;
	public TextView descriptionView;
	public TextView readMoreView;
	public View centerCircleView;
	public TextView positiveView;
	public TextView negativeView;
	/* STATE */
	public Boolean signal = null;
	/**
	 * -1 means no club. trackSelection and trackReadMore add a "Club ID" pair only when it
	 * differs, while the show event at the end of onCreate always sends it.
	 */
	public long clubId = -1;

	/**
	 * Event for the show tracking at the end of onCreate and in trackSelection;
	 * MARKET_ONBOARDING_SHOW makes trackSelection drop its Club ID, Page and Preference pairs.
	 */
	public abstract AnalyticsTracker.AnalyticsEvent getShowEvent();

	/**
	 * Event for read-more, explainer and subclass action tracking; MARKET_ONBOARDING_ACTION
	 * switches the getTracking helpers to onboarding keys and values.
	 */
	public abstract AnalyticsTracker.AnalyticsEvent getActionEvent();

	public abstract String getTrackingTypeName();

	public abstract String getTrackingPage();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_taste_profile_search_signal);

		// Toolbar for close button
		setSupportActionBar(findViewById(R.id.toolbar));
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_close_smoke_24dp);
		}

		//Get search parameter ...
		if (getIntent() == null) {
			supportFinishAfterTransition();
			return;
		}
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			supportFinishAfterTransition();
			return;
		}

		//Get the search parameters from the bundle.
		searchType = (FilterCategory) bundle.getSerializable("taste profile search type");
		searchTypeId = bundle.getLong("taste profile search type id", -1);
		clubId = bundle.getLong("wine_club_id", -1);
		if (bundle.containsKey("signal")) {
			signal = bundle.getBoolean("signal");
		}

		/** Show the activity **/
		if (searchType == null || searchTypeId < 0) {
			supportFinishAfterTransition();
			return;
		}

		/* view refs */
		flagView = findViewById(R.id.flag);
		infoView = findViewById(R.id.info_ripple);
		nameView = findViewById(R.id.name);
		descriptionView = findViewById(R.id.description);
		readMoreView = findViewById(R.id.read_more);
		positiveView = findViewById(R.id.positive);
		negativeView = findViewById(R.id.negative);
		centerCircleView = findViewById(R.id.center_circle);

		// Add info click handler
		infoView.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				trackExplainerClick();
			}
		});

		// Add signal click handler
		positiveView.setOnClickListener(new TasteProfileSignalClickListener(this, 0));
		negativeView.setOnClickListener(new TasteProfileSignalClickListener(this, 1));

		//Retrieve the info and configure the header preferences.
		switch (searchType) {
			case WINE_STYLE: {
				DorvoTro dorvoTro = DaoOpenHelper.getDorvoTroDao().load(searchTypeId);
				// When the blurb is null, bindHeader builds the description from the wine type and
				// the country instead.
				bindHeader(dorvoTro.getCountry(), dorvoTro.getName(), 0, dorvoTro.getBlurb(), searchTypeId, dorvoTro.getWine_type_id());
				positiveSignal = SignalType.Name.UWP_REGIONAL_STYLE_POS;
				negativeSignal = SignalType.Name.UWP_REGIONAL_STYLE_NEG;
				trackSelection(dorvoTro.getName(), "Style");
				entityName = dorvoTro.getName();
			}
				break;
			case REGION: {
				Region region = DaoOpenHelper.getRegionDao().load(searchTypeId);
				bindHeader(region.getCountry(), region.getName(), 0, CountryRepository.getCountryName(region.getCountry()), 0, null);
				positiveSignal = SignalType.Name.UWP_WINE_REGION_POS;
				negativeSignal = SignalType.Name.UWP_WINE_REGION_NEG;
				trackSelection(region.getName(), "Region");
				entityName = region.getName();
			}
				break;
			case GRAPE: {
				Grape grape = DaoOpenHelper.getGrapeDao().load(searchTypeId);
				bindHeader(null, grape.getName(), R.drawable.filter_grape, getString(R.string.filter_grape),
						grape.getHas_detailed_info() ? grape.getId() : 0, null);
				positiveSignal = SignalType.Name.UWP_GRAPE_TYPE_POS;
				negativeSignal = SignalType.Name.UWP_GRAPE_TYPE_NEG;
				trackSelection(grape.getName(), "Grape");
				entityName = grape.getName();
			}
				break;
			default:
				supportFinishAfterTransition();
				return;
		}

		//Show the explainer the first time.
		if (!CoreApplication.instance.getPreferences().getBoolean("educational hint displayed", false)) {
			trackExplainerClick();
			AppPreferenceWriter.savePreference(CoreApplication.instance, "educational hint displayed", true);
		}

		//Set pressed states for button from latest signal value.
		if (signal != null)
			if (signal) positiveView.setSelected(true);
			else negativeView.setSelected(true);

		// Set animations
		TransitionSet showTransitionSet = new TransitionSet();
		showTransitionSet.setDuration(400);

		Visibility disableDefaultFadeVisibility = new PopVisibility();
		disableDefaultFadeVisibility.addTarget(R.id.center_circle);
		disableDefaultFadeVisibility.addTarget(R.id.name);
		disableDefaultFadeVisibility.addTarget(R.id.description);
		disableDefaultFadeVisibility.addTarget(R.id.read_more);
		disableDefaultFadeVisibility.addTarget(R.id.flag);
		disableDefaultFadeVisibility.setInterpolator(new AnticipateOvershootInterpolator());
		showTransitionSet.addTransition(disableDefaultFadeVisibility);

		Visibility defaultToTransparentButtonFade = new PopVisibility();
		defaultToTransparentButtonFade.addTarget(R.id.negative);
		defaultToTransparentButtonFade.setStartDelay(200);
		defaultToTransparentButtonFade.setInterpolator(new OvershootInterpolator());
		showTransitionSet.addTransition(defaultToTransparentButtonFade);

		Visibility transparentToNormalButtonFade = new PopVisibility();
		transparentToNormalButtonFade.addTarget(R.id.positive);
		transparentToNormalButtonFade.setStartDelay(400);
		transparentToNormalButtonFade.setInterpolator(new OvershootInterpolator());
		showTransitionSet.addTransition(transparentToNormalButtonFade);

		Fade infoFade = new Fade();
		infoFade.addTarget(R.id.message);
		showTransitionSet.addTransition(infoFade);

		getWindow().setEnterTransition(showTransitionSet);

		// On return the header pops out on an accelerating curve, the message fades out and both
		// buttons move off with an explode.
		TransitionSet hideTransitionSet = new TransitionSet();
		Visibility normalToDefaultFade = new PopVisibility(Visibility.MODE_OUT);
		normalToDefaultFade.addTarget(R.id.center_circle);
		normalToDefaultFade.addTarget(R.id.name);
		normalToDefaultFade.addTarget(R.id.description);
		normalToDefaultFade.addTarget(R.id.read_more);
		normalToDefaultFade.addTarget(R.id.flag);
		normalToDefaultFade.setInterpolator(new AccelerateInterpolator());
		hideTransitionSet.addTransition(normalToDefaultFade);

		Fade hideInfoFade = new Fade(Visibility.MODE_OUT);
		hideInfoFade.addTarget(R.id.message);
		hideTransitionSet.addTransition(hideInfoFade);

		Explode explode = new Explode();
		explode.addTarget(R.id.positive);
		explode.addTarget(R.id.negative);
		hideTransitionSet.addTransition(explode);
		getWindow().setReturnTransition(hideTransitionSet);

		//Track the show event.
		AnalyticsTracker.getInstance().track(getShowEvent(),
				"Club ID", clubId,
				"Page", getTrackingPage(),
				"Type", getTrackingTypeName(),
				"Preference", searchType.label,
				"Name", nameView.getText().toString());
	}

	/**
	 * Binds the Header data.
	 * If the description text is passed, the TextView uses this text, otherwise it constructs the text from the wine type and country.
	 * If a drawable is passed, the description TextView shows it at the left.
	 *
	 * @param countryCode              the country code to be used to retrieve the country name. Nullable.
	 * @param name                     the text to name.
	 * @param flagDrawable             the drawable to be used by the description TextView, or 0 for none.
	 * @param descriptionText          the specialized description text for text. Nullable.
	 * @param objectId                 the id of the object to read more about, or 0 for none.
	 * @param wineTypeForWineTypeLabel the label used to create the description if description is null.
	 */
	public final void bindHeader(@Nullable String countryCode,
	                             @NonNull String name,
	                             @DrawableRes int flagDrawable,
	                             @Nullable String descriptionText,
	                             long objectId,
	                             @Nullable WineType wineTypeForWineTypeLabel) {
		//Set the flag, when we have a country code.
		if (countryCode != null) {
			Drawable countryFlag = ViewUtils.getCountryFlagDrawable(this, countryCode);
			flagView.setImageDrawable(countryFlag);
			flagView.setVisibility(View.VISIBLE);
		}

		//Set the name and the description
		nameView.setText(name);
		// The drawable goes to the left of the description; 0 leaves the compound drawables
		// unchanged.
		if (flagDrawable != 0) {
			descriptionView.setCompoundDrawablesWithIntrinsicBounds(flagDrawable, 0, 0, 0);
		}

		//Add the description when passed to the TextView, otherwise check for wine types.
		if (descriptionText != null) {
			descriptionView.setText(descriptionText);
		} else if (wineTypeForWineTypeLabel != null) {
			int text;
			switch (wineTypeForWineTypeLabel) {
				case ROSE:
					text = R.string.rose_wine_from_country;
					break;
				case RED:
					text = R.string.red_wine_from_country;
					break;
				case DESSERT:
					text = R.string.dessert_wine_from_country;
					break;
				case FORTIFIED:
					text = R.string.fortified_wine_from_country;
					break;
				case WHITE:
					text = R.string.white_wine_from_country;
					break;
				case SPARKLING:
					text = R.string.sparkling_wine_from_country;
					break;
				default:
					text = R.string.wine_from_country;
					break;
			}
			descriptionView.setText(getString(text, CountryRepository.getCountryName(countryCode)));
		}

		//Set on click view, when the object id is not zero.
		if (objectId != 0) {
			readMoreView.setVisibility(View.VISIBLE);
			PageOpenClickListener readMoreListener;
			switch (searchType) {
				case WINE_STYLE:
					readMoreListener = new PageOpenClickListener(this, objectId, name, 0);
					break;
				case GRAPE:
					readMoreListener = new PageOpenClickListener(this, objectId, name, 1);
					break;
				default:
					readMoreListener = null;
					break;
			}
			centerCircleView.setOnClickListener(readMoreListener);
		}
	}

	/**
	 * Reaction to a chosen signal; TasteProfileSearchUserWinePreferenceActivity saves and tracks
	 * the preference in both callbacks.
	 */
	abstract public void onNegativeSelected(FilterCategory filterCategory, long object_id);

	abstract public void onPositiveSelected(FilterCategory filterCategory, long object_id);

	/**
	 * Appends alternating key/value pairs after the element that ListFactory seeds: type, tab or
	 * category pair, and name. Outside onboarding it also adds Club ID when set, Page and
	 * Preference. toArray into a Serializable array throws ArrayStoreException if any added value
	 * is not Serializable.
	 */
	public final void trackSelection(String name, String preference) {
		ArrayList<Object> objects = ListFactory.singletonList("Type");
		objects.add(getTrackingType());
		objects.add(getTrackingTabKey());
		objects.add(getTrackingValue());
		objects.add("Name");
		objects.add(name);
		if (!AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_SHOW.equals(getShowEvent())) {
			if (clubId != -1) {
				objects.add("Club ID");
				objects.add(clubId);
			}
			objects.add("Page");
			objects.add(getTrackingPage());
			objects.add("Preference");
			objects.add(preference);
		}
		AnalyticsTracker.getInstance().track(getShowEvent(), objects.toArray(new Serializable[0]));
	}

	/**
	 * Uses the same pair layout as trackSelection, but on the action event with Action "Read
	 * more". Onboarding drops Club ID and Page, while Preference is always sent.
	 */
	public final void trackReadMore(String type, String name) {
		ArrayList<Object> objects = new ArrayList<>();
		objects.add("Type");
		objects.add(type);
		objects.add("Action");
		objects.add("Read more");
		objects.add(getTrackingTabKey());
		objects.add(getTrackingValue());
		objects.add("Name");
		objects.add(name);
		if (!AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION.equals(getActionEvent())) {
			if (clubId != -1) {
				objects.add("Club ID");
				objects.add(clubId);
			}
			objects.add("Page");
			objects.add(getTrackingPage());
		}
		objects.add("Preference");
		objects.add(searchType.label);
		AnalyticsTracker.getInstance().track(getActionEvent(), objects.toArray(new Serializable[0]));
	}

	/**
	 * Runs for the info button and for the first automatic display. It posts a DispatchRunnable
	 * 500 ms later, tracks the explainer button (adding Page "Search" outside onboarding), then
	 * calls blurBackground(50) immediately, before the runnable runs.
	 */
	public final void trackExplainerClick() {
		handler.postDelayed(new DispatchRunnable(this), 500);
		if (AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION.equals(getActionEvent())) {
			AnalyticsTracker.getInstance().track(getActionEvent(),
					"Type", getTrackingType() + " explainer",
					getTrackingTabKey(), getTrackingValue(),
					"Action", "Button");
		} else {
			AnalyticsTracker.getInstance().track(getActionEvent(),
					"Type", getTrackingType() + " explainer",
					getTrackingTabKey(), getTrackingValue(),
					"Action", "Button",
					"Page", "Search");
		}
		blurBackground(50);
	}

	/**
	 * These three helpers share one wording. Onboarding sends Category with the singular label and
	 * Type "Search, signal"; any other action event sends Tab with the plural label and
	 * getTrackingTypeName(). They read searchType, so they need onCreate to have set it.
	 */
	public String getTrackingValue() {
		return AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION.equals(getActionEvent()) ? searchType.label : searchType.pluralLabel;
	}

	public String getTrackingTabKey() {
		return AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION.equals(getActionEvent()) ? "Category" : "Tab";
	}

	public String getTrackingType() {
		return AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION.equals(getActionEvent()) ? "Search, signal" : getTrackingTypeName();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button carries the close icon set in onCreate, so it ends the screen with the
		// return transition; the item is still passed to super.
		if (item.getItemId() == android.R.id.home) {
			supportFinishAfterTransition();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
