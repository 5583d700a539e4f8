/*
 * Routes one shared View.OnClickListener to many screens: each constructor stores its argument in
 * target and fixes an integer type code, and onClick switches on that code, casts target back to
 * the matching class and runs that screen's click action. The code-to-class pairing lives only in
 * the constructors, and both fields are final, so each cast matches what was stored. Actions
 * include opening other activities with extras, finishing screens, toggling video playback,
 * forwarding clicks to other views and returning sort-and-filter choices as an activity result.
 */
package app.ui.span;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.twitter.sdk.android.tweetui.internal.VideoControlView;
import com.twitter.sdk.android.tweetui.internal.VideoView;
import com.soltator.CoreApplication;
import com.soltator.activities.ActivityProjectOrange;
import com.soltator.activities.AddPriceActivity;
import com.soltator.activities.AverageRatingActivity;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.EditorNoteActivity;
import com.soltator.activities.ExplainMarketPricePopupActivity;
import com.soltator.activities.ExplainUserPricePopupActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyWinesActivity;
import com.soltator.activities.NewPasswordActivity;
import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.OverridePercentileActivity;
import com.soltator.activities.ProfileOnboardingActivity;
import com.soltator.activities.RecommendedFeaturedUsersActivity;
import com.soltator.activities.ShowImageActivity;
import com.soltator.activities.SignInRecoveryActivity;
import com.soltator.activities.SmartOrderChangeValuesActivity;
import com.soltator.activities.SortAndFilterActivity;
import com.soltator.activities.UpgradingActivity;
import com.soltator.activities.VideoPlayActivity;
import com.soltator.activities.WebViewActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.dialogfragments.DrinkingWindowDialogFragment;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.profile.TasteProfileAchievementsListActivity;
import com.soltator.profile.TasteProfileListActivity;
import com.soltator.settings.SettingsActivity;
import com.soltator.views.BubblesGameTextureView;
import com.soltator.views.KenBurnsButton;

import app.feed.ReviewExtrasAdapter;
import app.feed.StylesSection;
import sortfilter.ExploreBandTypeToken;
import app.feed.TasteProfileAdapter;
import app.feed.TasteProfileCardAdapter;
import app.feed.WineFeedViewHolder;

import app.discovery.NoMatchesAdapter;
import app.discovery.RecommendedUsersAdapter;

import app.click.DrinkingWindowAdapter;
import app.click.ExpandTextListener;
import app.click.BuySimilarWinesAdapter;

import app.binder.CheckableItemAdapter;
import app.binder.SwitchBinder;

import app.dialogs.DialogClickListener;

import app.explore.ProfileTabsAdapter;

import app.support2.DebugLog;
import app.support2.ErrorLogger;

import io.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.wine.FilterCategory;

import soltator.web.app.R;

import app.adapter.AdapterSection;
import app.adapter.CompositeAdapter;

public final class ClickHandler implements View.OnClickListener {
  /**
   * Selects the branch in onClick; it is set only by the constructors, to a value from 0 to 29,
   * and code 29 has no case of its own, so it reaches default.
   */
  public final int type;
  /**
   * The object the click acts on, held as Object and cast back in onClick to the class its
   * constructor accepted for the same code.
   */
  public final Object target;

  public ClickHandler(final VideoControlView view) {
    type = 0;
    target = view;
  }

  public ClickHandler(final ActivityProjectOrange activity) {
    type = 1;
    target = activity;
  }

  public ClickHandler(final AddPriceActivity activity) {
    type = 2;
    target = activity;
  }

  public ClickHandler(final AverageRatingActivity activity) {
    type = 3;
    target = activity;
  }

  public ClickHandler(final BaseWineListActivity activity) {
    type = 4;
    target = activity;
  }

  public ClickHandler(final ExplainMarketPricePopupActivity activity) {
    type = 5;
    target = activity;
  }

  public ClickHandler(final ExplainUserPricePopupActivity activity) {
    type = 6;
    target = activity;
  }

  public ClickHandler(final MainActivity activity) {
    type = 7;
    target = activity;
  }

  public ClickHandler(final MyWinesActivity activity) {
    type = 8;
    target = activity;
  }

  public ClickHandler(final NotificationsActivity activity) {
    type = 9;
    target = activity;
  }

  public ClickHandler(final OverridePercentileActivity.PercentileAdapter.ViewHolder view) {
    type = 10;
    target = view;
  }

  public ClickHandler(final ProfileOnboardingActivity activity) {
    type = 11;
    target = activity;
  }

  public ClickHandler(final ShowImageActivity activity) {
    type = 12;
    target = activity;
  }

  public ClickHandler(final SignInRecoveryActivity activity) {
    type = 13;
    target = activity;
  }

  public ClickHandler(final SmartOrderChangeValuesActivity activity) {
    type = 14;
    target = activity;
  }

  public ClickHandler(final SortAndFilterActivity activity) {
    type = 15;
    target = activity;
  }

  public ClickHandler(final UpgradingActivity activity) {
    type = 16;
    target = activity;
  }

  public ClickHandler(final VideoPlayActivity activity) {
    type = 17;
    target = activity;
  }

  public ClickHandler(final WebViewActivity activity) {
    type = 18;
    target = activity;
  }

  /**
   * Codes 0 to 18 follow the constructor order, but the later ones do not: StylesSection takes 21
   * while the SocialViewHolder constructor below takes 19. Look a code up by its constructor, not
   * by its position.
   */
  public ClickHandler(final StylesSection section) {
    type = 21;
    target = section;
  }

  public ClickHandler(final ReviewExtrasAdapter.SocialViewHolder viewHolder) {
    type = 19;
    target = viewHolder;
  }

  public ClickHandler(final WineFeedViewHolder viewHolder) {
    type = 22;
    target = viewHolder;
  }

  public ClickHandler(final TasteProfileAdapter adapter) {
    type = 20;
    target = adapter;
  }

  public ClickHandler(final TasteProfileCardAdapter adapter) {
    type = 23;
    target = adapter;
  }

  public ClickHandler(final NoMatchesAdapter adapter) {
    type = 24;
    target = adapter;
  }

  public ClickHandler(final RecommendedUsersAdapter adapter) {
    type = 25;
    target = adapter;
  }

  public ClickHandler(final BuySimilarWinesAdapter.VintageAdapter adapter) {
    type = 27;
    target = adapter;
  }

  public ClickHandler(final BuySimilarWinesAdapter adapter) {
    type = 26;
    target = adapter;
  }

  public ClickHandler(final DrinkingWindowAdapter adapter) {
    type = 28;
    target = adapter;
  }

  /**
   * Code 29 is served by the default branch, which casts target to ExpandTextListener. A new code
   * added without its own case would fall into default too and fail that cast.
   */
  public ClickHandler(final ExpandTextListener adapter) {
    type = 29;
    target = adapter;
  }

  @Override
  public void onClick(final View view) {
    // Each case casts target to the class its code was built with, so a code changed here but not
    // in its constructor, or the reverse, ends in a ClassCastException.
    switch (type) {
      case 0:
        final VideoControlView videoControlView = (VideoControlView) target;
        // The player's current state decides the flip: a playing video is paused, anything else is
        // started.
        if (((VideoView) videoControlView.player).isPlaying()) {
          ((VideoView) videoControlView.player).pause();
        } else {
          ((VideoView) videoControlView.player).start();
        }
        // Runs after the toggle so the control shows the new playing state.
        videoControlView.updateStateControl();
        break;
      case 1:
        // Restarts the game, hides the two other binding views and makes the game view visible;
        // each view is cast from the binding's generic fields.
        final ActivityProjectOrange orange = (ActivityProjectOrange) target;
        ((BubblesGameTextureView) orange.binding.secondary).restartGame();
        ((KenBurnsButton) orange.binding.tertiary).setVisibility(View.GONE);
        ((TextView) orange.binding.quaternary).setVisibility(View.GONE);
        ((BubblesGameTextureView) orange.binding.secondary).setVisibility(View.VISIBLE);
        break;
      case 2:
        final AddPriceActivity addPriceActivity = (AddPriceActivity) target;

        // Builds a dialog titled with the delete string whose only button is OK, handled by a
        // DialogClickListener built on the same activity.
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(addPriceActivity);
        builder.setTitle(R.string.delete);
        builder.setPositiveButton(addPriceActivity.getString(R.string.dialog_ok), new DialogClickListener(addPriceActivity));
        builder.show();
        break;
      // Codes 3, 5, 6, 11 and 18 all close their screen with supportFinishAfterTransition, which
      // runs any exit transition before finishing.
      case 3:
        ((AverageRatingActivity) target).supportFinishAfterTransition();
        break;
      case 4:
        final BaseWineListActivity wineListActivity = (BaseWineListActivity) target;

        // Logs the sort-and-filter button press with the list id before the screen opens.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_LIST_BUTTON_SORT_AND_FILTER,
            "List", wineListActivity.getListId(), "Action", "Button");

        Intent sortAndFilterIntent = new Intent(wineListActivity, SortAndFilterActivity.class);
        // The extras carry the default filter type, the current selection and two blended flags;
        // the selection and blended keys are the same ones code 15 puts in its result.
        sortAndFilterIntent.putExtra("type", wineListActivity.getDefaultWineFilter());
        sortAndFilterIntent.putExtra("selection", wineListActivity.viewModel.sortAndFilterSelection);

        sortAndFilterIntent.putExtra("show blended", wineListActivity.viewModel.getBlendedOptionVisible());
        sortAndFilterIntent.putExtra("blended", wineListActivity.viewModel.blendedEnabled);

        // Request code 700 marks this launch when the result returns to the list activity; the
        // pending transition slides the new screen up from the bottom.
        wineListActivity.startActivityForResult(sortAndFilterIntent, 700);
        wineListActivity.overridePendingTransition(R.anim.in_from_bottom, R.anim.steady_animation);
        break;
      case 5:
        ((ExplainMarketPricePopupActivity) target).supportFinishAfterTransition();
        break;
      case 6:
        ((ExplainUserPricePopupActivity) target).supportFinishAfterTransition();
        break;
      case 7:
        ((MainActivity) target).openAddFriends();
        break;
      case 8:
        MyWinesActivity winesActivity = (MyWinesActivity) target;
        // Opens the camera capture screen with no extras.
        winesActivity.startActivity(new Intent(winesActivity, CaptureCameraActivity.class));
        break;
      case 9:
        final NotificationsActivity activity = (NotificationsActivity) target;
        activity.startActivity(new Intent(activity, SettingsActivity.class));
        break;
      case 10:
        ((OverridePercentileActivity.PercentileAdapter.ViewHolder) target).input.requestFocus();
        break;
      case 11:
        ((ProfileOnboardingActivity) target).supportFinishAfterTransition();
        break;
      case 12:
        ((ShowImageActivity) target).onBackPressed();
        break;
      case 13:
        final SignInRecoveryActivity signInRecoveryActivity = (SignInRecoveryActivity) target;
        final Intent intent = new Intent(signInRecoveryActivity, NewPasswordActivity.class);
        // Passes the typed email with its leading and trailing spaces removed.
        intent.putExtra("email", signInRecoveryActivity.emailInput.getText().trim());
        signInRecoveryActivity.startActivity(intent);
        // Slides the new screen in from the right while this one leaves to the left.
        signInRecoveryActivity.overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation);
        break;
      case 14:
        final SmartOrderChangeValuesActivity smartOrderChangeValuesActivity = (SmartOrderChangeValuesActivity) target;
        // Sets the stored smart_ordering_initialized flag to false, then resets DebugLog and logs
        // a message through ErrorLogger with this activity.
        smartOrderChangeValuesActivity.preferences.edit().putBoolean("smart_ordering_initialized", false).apply();

        DebugLog.reset();
        ErrorLogger.log(
            smartOrderChangeValuesActivity,
            "boom! done!"
        );
        break;
      case 15:
        final SortAndFilterActivity sortAndFilterActivity = (SortAndFilterActivity) target;
        // The result is built from the filter adapter's sections in list order: checkable sections
        // fill the selection map, and a switch section sets the blended extra.
        final CompositeAdapter adapter = sortAndFilterActivity.filterAdapter;

        final Intent data = new Intent();
        final HashMap<Object, List<Object>> selection = new HashMap<>();

        for (AdapterSection item : adapter.items) {
          if (item instanceof CheckableItemAdapter) {
            final CheckableItemAdapter checkable = (CheckableItemAdapter) item;
            final List<Object> values = new ArrayList<>();

            // Only visible options are read, and only checked ones add their id. For example,
            // visible options with ids 3, 5 and 8, where 3 and 8 are checked, give the list [3,
            // 8].
            for (ExploreBandTypeToken option : checkable.visibleItems) {
              if (option.checked) {
                values.add(option.id);
              }
            }

            // Keyed by the section's theme. A section with nothing checked still gets an entry
            // holding an empty list, and a later section with the same theme replaces the earlier
            // entry.
            selection.put(checkable.theme, values);
            // With an empty grape selection, blended becomes true only if data already holds a
            // blended extra, which happens only when a switch section came earlier in the items.
            // If the switch comes later, hasExtra is false here and the switch's own value stands.
            if (values.isEmpty() && FilterCategory.GRAPE.equals(checkable.theme)) {
              if (data.hasExtra("blended")) {
                data.putExtra("blended", true);
              }
            }
          } else if (item instanceof SwitchBinder) {
            final SwitchBinder binder = (SwitchBinder) item;
            data.putExtra("blended", binder.checked);
          }
        }

        // Added after the loop so the map holds every checkable section's entry.
        data.putExtra("selection", selection);

        // The activity that started this screen for a result receives RESULT_OK with this data,
        // e.g. the list screen under request 700, and then this screen closes.
        sortAndFilterActivity.setResult(Activity.RESULT_OK, data);
        sortAndFilterActivity.finish();
        break;
      case 16:
        ((UpgradingActivity) target).startUpgrade();
        break;
      case 17:
        ((VideoPlayActivity) target).mediaController.show();
        break;
      case 18:
        ((WebViewActivity) target).supportFinishAfterTransition();
        break;
      case 19:
        final ReviewExtrasAdapter.SocialViewHolder socialViewHolder = (ReviewExtrasAdapter.SocialViewHolder) target;
        // Forwards the click to the post switch so its own click handling runs as if it had been
        // tapped.
        socialViewHolder.socialBinding.postSwitch.performClick();
        break;
      case 20:
        final TasteProfileAdapter profileAdapter = (TasteProfileAdapter) target;
        // Only the grapes, regions and styles chips lead anywhere; with any other chip selected,
        // the click does nothing.
        int tab = profileAdapter.selectedChipId;

        if (tab == R.id.grapes || tab == R.id.regions || tab == R.id.styles) {
          // The id comparison picks the target: a match opens the preference screen, and any other
          // user's profile opens the taste profile list for that user id and tab.
          if (CoreApplication.getUserId() == profileAdapter.user.getId()) {
            // Set on the static field before startActivity, so the new screen reads false.
            UserPreferenceActivity.firstLaunch = false;
            final Intent prefIntent = new Intent(profileAdapter.activity, UserPreferenceActivity.class);
            // The outer check limits tab to the three chip ids, so the object type here is GRAPE,
            // REGION or STYLE; for example, the regions chip gives REGION. The screen opens on the
            // TRIED tab.
            prefIntent.putExtra("object_type", tab == R.id.grapes
                ? ObjectTypeId.GRAPE
                : tab == R.id.regions
                    ? ObjectTypeId.REGION
                    : tab == R.id.styles
                        ? ObjectTypeId.STYLE
                        : null);
            prefIntent.putExtra("fragment_type", ProfileTabsAdapter.ProfileTab.TRIED);
            profileAdapter.activity.startActivity(prefIntent);
          } else {
            final Intent listIntent = new Intent(profileAdapter.activity, TasteProfileListActivity.class);
            listIntent.putExtra("arg_user_id", profileAdapter.user.getId());
            // Passes the raw chip id as the tab id, so the list screen gets the same R.id value
            // the chip had.
            listIntent.putExtra("ARG_TASTE_PROFILE_TAB_ID", tab);
            profileAdapter.activity.startActivity(listIntent);
          }
        }
        break;
      case 21:
        final StylesSection stylesSection = (StylesSection) target;

        // Uses the same own-profile test as code 20 but keyed on the section's userId; the
        // preference screen gets no extras here, unlike the code 20 path.
        if (CoreApplication.getUserId() == stylesSection.userId) {
          //Main user
          final Intent prefIntent = new Intent(stylesSection.activity, UserPreferenceActivity.class);
          stylesSection.activity.startActivity(prefIntent);
        } else {
          //someone else
          final Intent styleIntent = new Intent(stylesSection.activity, TasteProfileAchievementsListActivity.class);
          styleIntent.putExtra("arg_user_id", stylesSection.userId);
          stylesSection.activity.startActivity(styleIntent);
        }
        break;
      case 22:
        ((WineFeedViewHolder) target).personalInfoSection.performClick();
        break;
      case 23:
        final TasteProfileCardAdapter profileAdapter2 = (TasteProfileCardAdapter) target;

        // Records the taste profile band action with its entry point before the preference screen
        // opens.
        AnalyticsTracker.getInstance().track(
            AnalyticsTracker.AnalyticsEvent.PROFILE_BAND_ACTION,
            "Band type", "Taste Profile", "Entry point", "Bottom", "Action", "Open Taste Profile"
        );
        profileAdapter2.activity.startActivity(new Intent(profileAdapter2.activity, UserPreferenceActivity.class));
        break;
      case 24:
        final NoMatchesAdapter adapter1 = (NoMatchesAdapter) target;
        // Hands the request to the adapter's host, which carries out the new search.
        adapter1.host.onTryNewSearch();
        break;
      case 25:
        final RecommendedUsersAdapter recommendedUsersAdapter = (RecommendedUsersAdapter) target;
        final Intent recIntent = new Intent(recommendedUsersAdapter.activity, RecommendedFeaturedUsersActivity.class);
        recommendedUsersAdapter.activity.startActivity(recIntent);
        break;
      case 26:
        final BuySimilarWinesAdapter adapter2 = (BuySimilarWinesAdapter) target;
        adapter2.showAllSimilarWines();
        break;
      case 27:
        final BuySimilarWinesAdapter.VintageAdapter vintageAdapter = (BuySimilarWinesAdapter.VintageAdapter) target;
        // The vintage adapter delegates to its parent adapter, so codes 26 and 27 end in the same
        // showAllSimilarWines call.
        vintageAdapter.adapter.showAllSimilarWines();
        break;
      case 28:
        final DrinkingWindowAdapter adapter3 = (DrinkingWindowAdapter) target;
        FragmentManager supportFragmentManager = adapter3.activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = supportFragmentManager.beginTransaction();
        // Any dialog already present under the same tag is removed in this transaction, so
        // repeated clicks leave one dialog rather than a stack of copies.
        Fragment prev = adapter3.activity.getSupportFragmentManager().findFragmentByTag("DrinkingWindowDialogFragment");
        if (prev != null) {
          ft.remove(prev);
        }
        // The back stack entry lets the back button undo the whole transaction, which removes the
        // new dialog.
        ft.addToBackStack(null);

        // Create and show the dialog.
        DrinkingWindowDialogFragment newDialogFragment =
            DrinkingWindowDialogFragment.newInstance(adapter3.startYear, adapter3.endYear);
        // show receives the open transaction, so the removal, the back stack entry and the new
        // dialog go through together; the dialog is built with the adapter's start and end years.
        newDialogFragment.show(ft, "DrinkingWindowDialogFragment");

        // Tracked once the dialog has been requested; the event carries no extra properties.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_ADD_DRINKING_WINDOW);
        break;
      default:
        // Reached only by code 29. Opens the editor note screen with the deal's offer title and
        // editor's note, taken from the holder's checkout price.
        ExpandTextListener listener = (ExpandTextListener) target;
        Intent intent2 = new Intent(listener.holder.activity, EditorNoteActivity.class);
        intent2.putExtra("arg_offer_title", listener.holder.checkoutPrice.deal.promo_page_information.offer_title);
        intent2.putExtra("arg_note", listener.holder.checkoutPrice.deal.promo_page_information.editors_note);
        listener.holder.activity.startActivity(intent2);
        // Slides the note screen up into view.
        listener.holder.activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }
  }
}
