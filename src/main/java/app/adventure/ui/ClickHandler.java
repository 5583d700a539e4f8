/*
 * Routes clicks from several screens through one listener. Each constructor stores its screen or
 * section as target together with a mode number, and onClick switches on that number and casts
 * target back to the matching type. Modes 0 and 1 close a dismissable screen, mode 2 starts a wine
 * adventure and reveals its content, and mode 3 opens the adventure library and logs it. Mode 4
 * finishes the hosting screen with success, mode 5 applies and saves filters and opens explore
 * results, and mode 6 opens search with a shared-element transition.
 */
package app.adventure.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.activities.FlurpActivity;
import com.soltator.wine_adventure.activities.QuizActivity;
import com.soltator.wine_adventure.activities.WineAdventureActivity;
import com.soltator.wine_adventure.fragments.FlurpFragment;
import com.soltator.wineexplorer.activities.MoreFiltersActivity;

import adventure.AdventureManager;

import io.AnalyticsTracker;

import explorer.SectionAdapterHost;

import filters.FilterAnalytics;

import picker.ImagePicker;

import pickerconfig.PickerConfig;

import app.support2.ExploreResultsIntentBuilder;

import sections.AdventureListSection;

import androidx.core.app.ActivityOptionsCompat;

/** Collection of click listeners for the views */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Set only by the constructors, each of which pairs one value with one target type: 0 flurp
     * activity, 1 quiz, 2 wine adventure, 3 adventure list section, 4 flurp fragment, 5 more
     * filters, 6 section host.
     */
    public final int                 mode;
    /**
     * Held as Object and cast back inside each branch, so a mode paired with the wrong type would
     * fail with ClassCastException only when the view is clicked.
     */
    public final Object target;

    @Override
    public final void onClick(View v) {
        int quizFlag = 0;
        // Of the values the constructors produce, only 6 has no case of its own, so it is the one
        // that reaches the search branch.
        switch (this.mode) {
            case 0: {
                FlurpActivity flurpActivity = (FlurpActivity)this.target;
                Bitmap bitmap = FlurpActivity.backgroundBitmap;

                flurpActivity.onBackPressed();
                return;
            }
            case 1: {
                QuizActivity quizActivity = (QuizActivity)this.target;
                int quizRequestCode = QuizActivity.quizRequestCode;

                quizActivity.supportFinishAfterTransition();
                return;
            }
            case 2: {
                WineAdventureActivity wineAdventureActivity = (WineAdventureActivity)this.target;
                int adventureRequestCode = WineAdventureActivity.adventureRequestCode;

                // Only an adventure whose progress is still NOT_STARTED is marked started; a null
                // lookup simply skips this step.
                UserAdventure adventure = AdventureManager.getInstance().getUserAdventure(wineAdventureActivity.adventureId);
                if ((adventure != null) && (Progress.ProgressStatus.NOT_STARTED.equals(adventure.progress.status))) {
                    AdventureManager.getInstance().markStarted(adventure);
                }

                Drawable drawable = wineAdventureActivity.headerImage.getDrawable();

                // Without a drawable the image step is skipped; otherwise the drawable must be a
                // BitmapDrawable, because any other type fails the cast below.
                if (drawable != null) {
                    Context context = wineAdventureActivity.headerImage.getContext();
                    int pickerState = ImagePicker.pickerState;

                    new View(context).setTag("a");
                    // A config with radius 10 and sampling 2 goes, together with the header's
                    // current bitmap, into a load task whose result is written back into the same
                    // header view.
                    PickerConfig config = new PickerConfig();
                    config.radius = 10;
                    config.sampling = 2;
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                    new ImagePicker.ImageLoadTask(context, bitmap, config, false, null).load(wineAdventureActivity.headerImage);
                }

                ((MotionLayout)wineAdventureActivity.findViewById(R.id.motion_layout)).transitionToEnd();

                wineAdventureActivity.startViewAnimation(wineAdventureActivity.firstAnimatedView);
                wineAdventureActivity.startViewAnimation(wineAdventureActivity.secondAnimatedView);

                // A null current step leaves quizFlag at its initial 0, so showStep always
                // receives an int.
                Integer num = wineAdventureActivity.currentStep;
                if (num != null) {
                    quizFlag = num.intValue();
                }
                wineAdventureActivity.showStep(quizFlag);
                return;
            }
            case 3: {
                AdventureListSection adventureListSection = (AdventureListSection)this.target;

                Intent intent = new Intent();
                // The library screen is addressed by class name on the section's context, and the
                // analytics event is tracked only after startActivity returns.
                intent.setClassName(adventureListSection.context, "com.soltator.activities.WineAdventureLibraryActivity");
                adventureListSection.context.startActivity(intent);
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM, "List", "Adventure_library");
                return;
            }
            case 4: {
                FlurpFragment flurpFragment = (FlurpFragment)this.target;
                int flurpRequestCode = FlurpFragment.flurpRequestCode;

                // getActivity returns null once the fragment is detached, and instanceof is false
                // for null, so the click then does nothing. Only a FlurpActivity host is given
                // RESULT_OK and finished.
                FragmentActivity activity = flurpFragment.getActivity();
                if(activity instanceof FlurpActivity) {
                    FlurpActivity flurpActivity = (FlurpActivity)activity;

                    flurpActivity.setResult(Activity.RESULT_OK);
                    flurpActivity.supportFinishAfterTransition();
                }
                return;
            }
            case 5: {
                // Add analytics for current selections
                MoreFiltersActivity activity = (MoreFiltersActivity) this.target;
                int filtersRequestCode = MoreFiltersActivity.filtersRequestCode;

                // The filters are applied and saved before searchFilter is read, so the event and
                // the intent below both use the state those calls leave.
                activity.applyFilters();
                activity.saveFilters();
                // The price bounds are unboxed with floatValue and must not be null here, while a
                // null average rating is sent as 0.
                FilterAnalytics.getInstance().trackFindWines(AnalyticsTracker.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_FIND_WINES,
                        activity.searchFilter.getWine_types(),
                        activity.searchFilter.getPrice_range_minimum().floatValue(),
                        activity.searchFilter.getPrice_range_maximum().floatValue(),
                        activity.searchFilter.getAverage_rating() != null ? activity.searchFilter.getAverage_rating().floatValue() : 0,
                        activity.searchFilter.getWine_style_ids(),
                        activity.searchFilter.getRegion_ids(),
                        activity.searchFilter.getGrape_ids(),
                        activity.searchFilter.getCountry_codes(),
                        activity.searchFilter.getFood_pairing_ids(),
                        activity.searchFilter.getWine_years(),
                        activity.searchFilter.getWsa(),
                        activity.searchFilter.getNatural(),
                        activity.searchFilter.getBottle_size_ids()
                );

                // Every filter field is copied onto the builder before launch. The results screen
                // is started first, and this screen finishes after it.
                ExploreResultsIntentBuilder inb = new ExploreResultsIntentBuilder(activity);
                inb.styleIds      = activity.searchFilter.getWine_style_ids();
                inb.wineTypes     = activity.searchFilter.getWine_types();
                inb.countries     = activity.searchFilter.getCountry_codes();
                inb.grapeIds      = activity.searchFilter.getGrape_ids();
                inb.foodIds       = activity.searchFilter.getFood_pairing_ids();
                inb.regionIds     = activity.searchFilter.getRegion_ids();
                inb.bottleSizeIds = activity.searchFilter.getBottle_size_ids();
                inb.minRating     = activity.searchFilter.getAverage_rating();
                inb.wineYears     = activity.searchFilter.getWine_years();
                inb.wsa           = activity.searchFilter.getWsa();
                inb.wsaYear       = activity.searchFilter.getWsa_year();
                inb.natural       = activity.searchFilter.getNatural();
                inb.priceMin      = activity.searchFilter.getPrice_range_minimum();
                inb.priceMax      = activity.searchFilter.getPrice_range_maximum();
                inb.mainFilter    = activity.mainFilter;

                inb.launch();
                activity.supportFinishAfterTransition();
                return;
            }
            default: {
                SectionAdapterHost sectionAdapterHost = (SectionAdapterHost)this.target;

                Intent intent = new Intent();
                // Search is addressed by class name in the host activity's package and is told it
                // was opened from the explorer fragment.
                intent.setClassName(sectionAdapterHost.activity.getPackageName(), "com.soltator.activities.SearchWineActivity");
                intent.putExtra("from", "WineExplorerFragment");
                // The clicked view becomes the shared element under the name search_transition,
                // and the bundle carries that scene transition into startActivity.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(sectionAdapterHost.activity, v, "search_transition");
                sectionAdapterHost.activity.startActivity(intent, options.toBundle());
                return;
            }
        }
    }

    public ClickHandler(FlurpActivity flurpActivity) {
        super();
        this.mode = 0;
        this.target = flurpActivity;
    }

    public ClickHandler(QuizActivity quizActivity) {
        super();
        this.mode = 1;
        this.target = quizActivity;
    }

    public ClickHandler(WineAdventureActivity wineAdventureActivity) {
        super();
        this.mode = 2;
        this.target = wineAdventureActivity;
    }

    public ClickHandler(FlurpFragment flurpFragment) {
        super();
        this.mode = 4;
        this.target = flurpFragment;
    }

    public ClickHandler(MoreFiltersActivity flurpActivity) {
        super();
        this.mode = 5;
        this.target = flurpActivity;
    }

    public ClickHandler(SectionAdapterHost sectionAdapterHost) {
        super();
        this.mode = 6;
        this.target = sectionAdapterHost;
    }

    /**
     * Although declared last, this constructor maps to mode 3, the library branch.
     */
    public ClickHandler(AdventureListSection adventureListSection) {
        super();
        this.mode = 3;
        this.target = adventureListSection;
    }
}
