/*
 * Hosts the main screen: a pager with tabs 0 to 3 (for-you or top lists, explore, friends feed,
 * profile), a toolbar and an add-friends button. It also sends launch extras, deep links and
 * activity results to the right page or screen. onCreate checks the session, queues background
 * workers, builds the views by hand, then wires the pager, tabs and listeners. onNewIntent and
 * onResume reuse handleLaunchBundle and selectTab to move between pages. EventBus subscribers
 * handle feed, locale, rating-prompt, paging and update messages on the main thread. currentTab,
 * pagerAdapter and the shared preferences carry the state these paths share, and onDestroy undoes
 * the registrations made in onCreate.
 */
package com.soltator.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.viewpager.widget.ViewPager;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.metrics.Trace;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.dialogfragments.NetPromoterDialogFragment;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.TopListsFragment;
import com.soltator.jobqueue.FeedLoadJob;
import com.soltator.jobqueue.FetchNetPromoterPromptJob;
import com.soltator.jobqueue.FetchNetPromoterScoreJob;
import com.soltator.jobqueue.SyncChangedVintagesJob;
import com.soltator.jsonModels.Announcement;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.NetPromoterPrompt;
import com.soltator.elbevik.MerchandizingFragment;
import com.soltator.models.Band;
import com.soltator.models.TakeoverBanner;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.settings.SettingsActivity;
import com.soltator.views.BottomNavigationBehavior;
import com.soltator.views.CustomViewPager;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;
import com.soltator.wineexplorer.fragments.WineExplorerFragment;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DownloadPriceAvailabilityWorker;
import com.soltator.workers.LoadCompetitionsWorker;
import com.soltator.workers.LoadPriceRangeWorker;
import com.soltator.workers.LoadUserNotificationsWorker;
import com.soltator.workers.LoadWineCriticsWorker;

import app.listeners.ActionCallback;
import app.listeners.FragmentReloadListener;
import app.listeners.MainActivityTask;
import base.QueryHelper;
import app.listeners.RestoreDataCallback;
import app.listeners.ShoppingCartRedirectActivity;
import app.market.sections.AddMoreFromMerchantBinder;
import app.callbacks3.HomeFeedRunnable;
import blur.BlurUtils;
import app.ui.span.ClickHandler;
import app.database.DaoOpenHelper;
import app.dialogs.DialogClickListener;
import app.models.EmptyHolderFourteen;
import app.models.FeedPage;
import app.models.PromoterPromptLoader;
import app.models.SizeHolder;
import app.models.StringHolder;
import app.models.TokenHolder;
import app.explore.AddMoreItemTask;
import app.explore.ElbeVikAdapter;
import feed.TopStoriesAdapter;
import tasks.DemoImageCopier;
import io.AnalyticsTracker;
import loaders.MerchantWinesLoader;
import app.settings.listeners.LocaleChangeListener;
import app.settings.listeners.LocaleRecreateListener;
import location.LocationUtils;
import app.nortador.MarketSettingsHelper;
import app.nortador.RecommendationStore;
import navigation.ShowExploreEvent;
import network.NetworkStatus;
import app.feed.MainPagerAdapter;
import prefs.PrefsHelper;
import reload.FeedReloadEvent;
import runnables.ExploreBandRunnable;
import app.model.SectionType;
import app.support2.ActivitySource;
import support.BadgeViewHelper;
import app.support2.CartBackendCache;
import app.support2.CountryRepository;
import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;
import support.TokenRegistrationCallback;
import app.support2.VintageDetailsIntentBuilder;
import app.support2.WineSearchService;
import tabs.PagingChangedEvent;
import tabs.TabRefreshEvent;
import tasks.CompletionCallback;
import time.Clock;
import app.about.MainViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import soltator.web.app.R;
import soltator.web.app.databinding.ActivityMainBinding;

public class MainActivity extends ShoppingCartRedirectActivity implements PicassoHelper.BlurCallback {
	public static final int ZERO_INDEX = 0;

	/**
	 * Guards one rating-prompt round. maybeShowRatingPrompt sets both flags and queues the prompt
	 * fetch. The PromoterPromptLoader handler acts only while ratingPending is set, then clears
	 * both, so only one fetch runs at a time.
	 */
	public boolean ratingPending;
	public boolean ratingInProgress;

	/**
	 * Last page index reported by the pager's page listener, or set from the "selected_tab" extra
	 * in onResume. selectTab branches on it, and the feed badge is skipped while it equals 2.
	 */
	public int currentTab;
	public boolean isPaused;

	public MainPagerAdapter pagerAdapter;
	public AlertDialog updateDialog;
	/**
	 * Number of top stories, delivered by the SizeHolder event. The cart-result branch of
	 * onActivityResult inserts the merchant section one row after them.
	 */
	public int topStoriesCount;


	/**
	 * Tab view for page 2, taken from the TabLayout's strip in onCreate. It stays null if the
	 * strip has fewer than three children, and the badge code checks for that.
	 */
	public View feedTab;
	public ActivityMainBinding binding;
    public ViewGroup rootView;
	public SoltatorGoRestInterface apiService;
	/** Set by the injector (DaggerAppComponent.injectMainActivity); used as apiService. */
	public SoltatorGoRestInterface restInterface;

	/**
	 * Both preference listeners are registered in onCreate and unregistered and nulled in
	 * onDestroy.
	 */
	public LocaleChangeListener settingsListener = new LocaleChangeListener();

	public LocaleRecreateListener prefChangeListener = new LocaleRecreateListener(this);

	/**
	 * Closes this activity when a local "goto_home_screen" broadcast arrives. It is registered in
	 * onCreate and unregistered in onDestroy.
	 */
	public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	public MainActivity() {
		new HashMap<>();
	}

	/**
	 * Works only when the app bar's offset is non-zero or its behavior isn't an
	 * AppBarLayout.Behavior. In that case it posts MainActivityTask with kind 1 one second later.
	 * A fully expanded bar (offset 0) is left alone.
	 */
	public static void scrollAppBarToTop(final MainActivity activity) {
		final CoordinatorLayout.Behavior behavior =
				((CoordinatorLayout.LayoutParams) activity.binding.appBar.getLayoutParams()).getBehavior();
		boolean isExpanded = behavior instanceof AppBarLayout.Behavior
				&& ((AppBarLayout.Behavior) behavior).getTopAndBottomOffset() == 0;

		if (!isExpanded) {
			activity.binding.appBar.postDelayed(new MainActivityTask(activity, 1), 1000);
		}
	}

	/**
	 * Opens TakeoverActivity with both banners as extras. SINGLE_TOP plus CLEAR_TOP reuse an
	 * existing instance instead of stacking a new one. Any exception, such as a banner that can't
	 * be put in the bundle, is reported to Crashlytics and not thrown.
	 */
	public static void startTakeoverActivity(MainActivity activity, TakeoverBanner takeoverBanner, Banner serverBanner) {
		try {
			Intent intent = new Intent(activity, TakeoverActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("takeover_banner", takeoverBanner);
			intent.putExtra("server_banner", serverBanner);
			activity.startActivity(intent);
		} catch (final Exception e) {
			com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
		}
	}


	/**
	 * Maps the fragment registered for the current pager page to a fixed source code, one per
	 * fragment type. Any other case, including no registered fragment yet, returns 27.
	 */
	@Override
	public int getCartSourceName() {
		Fragment fragment = pagerAdapter.getRegisteredFragment(binding.pager.getCurrentItem());
		if (fragment instanceof HomeFeedFragment) {
			return 11;
		} else if (fragment instanceof MerchandizingFragment) {
			return 6;
		} else if (fragment instanceof TopListsFragment) {
            return 7;
        } else if (fragment instanceof WineExplorerFragment) {
			return 17;
		} else if (fragment instanceof ProfileFragment) {
			return 14;
		}
		return 27;
	}

	/**
	 * The "profile_modified" preference decides the target: unset or false opens registration,
	 * true opens friend finding. Both paths log the same event with a different Type value.
	 */
	public final void openAddFriends() {
		AnalyticsTracker.AnalyticsEvent addFriendsScreenShowEvent = AnalyticsTracker.AnalyticsEvent.ADD_FRIENDS_SCREEN_SHOW;
		if (!CoreApplication.instance.getPreferences().getBoolean("profile_modified", false)) {
			AnalyticsTracker.getInstance().track(addFriendsScreenShowEvent, "Type", "Unregistered User");
			startActivity(new Intent(this, RegisterActivity.class));
		} else {
			AnalyticsTracker.getInstance().track(addFriendsScreenShowEvent, "Type", "Registered User");
			startActivity(new Intent(this, FindFriendsActivity.class));
		}
	}

	/**
	 * Page 1 is the explore page. The add-friends button belongs only to page 2, so it is hidden
	 * here.
	 */
	public void showExploreTab() {
		binding.pager.setCurrentItem(1, true);
		setFabVisible(false);
	}

	/**
	 * Only the first matching key is handled, because the checks form an else-if chain. For
	 * "show_tab", values 1 to 4 map to pages 0 to 3. Value 1 moves only if the pager isn't already
	 * on page 0; other values do nothing. A null bundle is ignored.
	 */
	public final void handleLaunchBundle(Bundle extras) {
		if (extras != null) {
			if (extras.containsKey("show_tab")) {
				int tab = extras.getInt("show_tab");
				tab = extras.getInt("show_tab");

				if (tab == 1 && binding.pager.getCurrentItem() != 0) {
					binding.pager.setCurrentItem(ZERO_INDEX, true);
				} else if (tab == 2) {
					showExploreTab();
				} else if (tab == 3) {
					binding.pager.setCurrentItem(2, true);
				} else if (tab == 4) {
					binding.pager.setCurrentItem(3, true);
				}
			} else if (extras.containsKey("show_my_wines")) {
				Intent intent = new Intent(this, MyWinesActivity.class);
				startActivity(intent);

				// Opening My Wines also queues a sync of changed vintages in the background.
				CoreApplication.jobManager.addJobInBackground(new SyncChangedVintagesJob());
			} else if (extras.containsKey("show_friends")) {
				binding.pager.setCurrentItem(2, true);
			} else if (extras.containsKey("show_add_friends")) {
				openAddFriends();
			} else if (extras.containsKey("show_settings")) {
				Intent intent = new Intent(this, SettingsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else if (extras.containsKey("winelist_showcase")) {
				// The demo image is copied into the cache directory asynchronously. The scanner
				// opens only after the copy reports completion, so it never gets a file that isn't
				// ready.
				final File file = new File(getCacheDir(), "demoWinelistFull.jpg");
				final CompletionCallback callback = new CompletionCallback() {
					@Override
					public void onComplete() {
						Intent intent = new Intent(MainActivity.this, ScanningWineListImageActivity.class);
						intent.putExtra("from", "AboutWineListScannerActivity");
						intent.putExtra("high_res_image", file);
						startActivity(intent);
					}
				};

				new DemoImageCopier(this, callback).execute(file);
			} else if (extras.containsKey("last_scanned_vintage") || extras.containsKey("last_rated_wine")) {
				// Both keys show the explore page first, then open the details of the user's
				// newest vintage by creation time. "last_scanned_vintage" takes any row for the
				// user. "last_rated_wine" also requires a non-null review id. If nothing matches,
				// no details screen opens.
				showExploreTab();
                UserVintage vintage;

                if (extras.containsKey("last_scanned_vintage")) {
					QueryBuilder<UserVintage> queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
					WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId());
					queryBuilder.where(userCondition);
					vintage = (UserVintage) QueryHelper.findFirst(queryBuilder, " DESC",
							new Property[]{UserVintageDao.Properties.Created_at}, 1);
                } else {
					QueryBuilder<UserVintage> queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
					WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId());
					queryBuilder.where(userCondition, UserVintageDao.Properties.Review_id.isNotNull());
					vintage = (UserVintage) QueryHelper.findFirst(queryBuilder, " DESC",
							new Property[]{UserVintageDao.Properties.Created_at}, 1);
                }

                if (vintage != null) {
					VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
					builder.withUserVintage(vintage);
					builder.source = ActivitySource.DEEP_LINK;
					builder.launch();
                }
			} else if (extras.containsKey("offer_subscription")) {
				binding.pager.setCurrentItem(ZERO_INDEX, true);
				// Only records the request in preferences after switching to page 0; whichever
				// code reads SHOW_OFFER_SUBSCRIPTION does the showing.
				PrefsHelper.putBoolean(preferences, "SHOW_OFFER_SUBSCRIPTION", true);
			}
		}
	}

	/**
	 * Re-setting the same adapter makes the ViewPager drop its pages and rebuild them. Callers use
	 * it after removing switcher fragments or after a locale change.
	 */
	public final void refreshPagerAdapter() {
		binding.pager.setAdapter(pagerAdapter);
	}

	/**
	 * Page 0's title follows the same merchandizing check as its tab icon, so the title and icon
	 * agree. The action-bar typeface is reapplied even when there is no action bar.
	 */
	public final void updateActionBarTitle(int position) {
		ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null) {
			int titleRes = ZERO_INDEX;

			switch (position) {
				case ZERO_INDEX:
					titleRes = MainPagerAdapter.shouldShowMerchandizing() ? R.string.for_you : R.string.top_lists;
					break;
				case 1:
					titleRes = R.string.search;
					break;
				case 2:
					titleRes = R.string.friends;
					break;
				case 3:
					titleRes = R.string.my_profile;
					break;
			}

			supportActionBar.setTitle(titleRes);
		}

        ViewUtils.setActionBarTypeface(this);
	}

	/**
	 * Set if fab is visible for addFriendsFab.
	 *
	 * @param visible if to show
	 */
	public final void setFabVisible(boolean visible) {
		if (visible) {
            binding.fabAddFriends.setVisibility(FrameLayout.VISIBLE);
            binding.fabAddFriends.animate().alpha(1);
		} else {
            // The view goes GONE at once, so the fade to 0 isn't visible. Showing sets VISIBLE
            // before fading in.
            binding.fabAddFriends.animate().alpha(0);
            binding.fabAddFriends.setVisibility(FrameLayout.GONE);
		}
	}

	/**
	 * Select tab
	 *
	 * @param isLogIn if false, the pager is also moved to the tab.
	 */
	public final void selectTab(boolean isLogIn) {
		// Reads currentTab, so callers must set it first. With isLogIn true it only logs analytics
		// and sets button visibility, because the pager has already moved, as in onPageSelected.
		// With false it also moves the pager, if an adapter exists. Only page 2 ends with the
		// add-friends button shown.
		setFabVisible(false);
		if (currentTab == ZERO_INDEX) {
			if (!isLogIn && pagerAdapter != null) {
                binding.pager.setCurrentItem(ZERO_INDEX);
			}
		} else if (currentTab == 1) {
			// Set analytics event
			AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.TAB_BAR_BUTTON_RECOMMENDATIONS);

			if (!isLogIn && pagerAdapter != null) {
				showExploreTab();
			}
		} else if (currentTab == 2) {
			// Set analytics event
			AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.TAB_BAR_BUTTON_HOME);

			if (!isLogIn && pagerAdapter != null) {
                binding.pager.setCurrentItem(2);
			}

			setFabVisible(true);
		} else if (currentTab == 3) {
			// The user type comes from the same "profile_modified" flag that openAddFriends uses.
			String userType = preferences.getBoolean("profile_modified", false) ? "Registered" : "Unregistered";
			AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.TAB_BAR_BUTTON_MY_WINES, "User type", userType);
			if (!isLogIn && pagerAdapter != null) {
                binding.pager.setCurrentItem(3);
			}
		}
	}

	/**
	 * Tabs come from setupWithViewPager, so this must run after it; missing tabs are skipped. Tabs
	 * 2 and 3 get their custom layouts only once. Tab 3's image is refreshed on every call.
	 */
	public final void updateTabIcons() {
		for (int i = ZERO_INDEX; i < 4; i++) {
			TabLayout.Tab tab = binding.tabs.getTabAt(i);
			if (tab != null) {

				switch (i) {
					case ZERO_INDEX:
						if (MainPagerAdapter.shouldShowMerchandizing()) {
							tab.setIcon(R.drawable.ic_foryou_24dp);
						} else {
							tab.setIcon(R.drawable.tab_icon_toplists_new);
						}
						break;
					case 1:
						tab.setIcon(R.drawable.tab_icon_wine_explorer_new);
						break;
					case 2:
						if (tab.getCustomView() == null) {
							tab.setCustomView(R.layout.friends_tab_with_badge);
						}
						break;
					case 3:
						if (tab.getCustomView() == null) {
							tab.setCustomView(R.layout.tab_user_image);
                        }

						// Assumes the custom view set just above contains a user_image view.
						ImageView userImage = (ImageView) tab.getCustomView().findViewById(R.id.user_image);

						String logoUrl = CoreApplication.instance.getPreferences().getString("pref_key_logo", null);

						// A stored logo URL is loaded through Picasso with the profile and border
						// transforms, and the tint is cleared so it doesn't recolor the photo.
						// With no URL, the placeholder icon is tinted with the tab color instead.
						if (!TextUtils.isEmpty(logoUrl)) {
							RequestCreator request = Picasso.get().load(logoUrl);
							request.transform(PicassoHelper.profileImageTransformation);
							request.fit();
							request.centerCrop();
							request.transform(PicassoHelper.borderedProfileImageTransformation);
							request.into(userImage, null);
                            userImage.setImageTintList(null);
						} else {
							userImage.setImageResource(R.drawable.ic_profile_icon);
                            userImage.setImageTintList(ContextCompat.getColorStateList(userImage.getContext(), R.color.main_tab));
						}

						break;
				}
			}
		}
	}

	public void maybeShowRatingPrompt() {
		// ask_again_at defaults to 0, so a user with no stored time passes the check at once. Say
		// Clock.now() is 1000 and the stored value is 5000: nothing happens until the clock passes
		// 5000.
		long askAgainAt = CoreApplication.instance.getPreferences().getLong("ask_again_at", 0L);
		if (askAgainAt < Clock.now()) {
			if (!ratingInProgress) {
				ratingPending = true;
				ratingInProgress = true;
				CoreApplication.jobManager.addJobInBackground(new FetchNetPromoterPromptJob());
			}
		}
	}

	/**
	 * Wrapper to just quickly show OOTB screen!
	 */
	public final void goToOotbScreen() {
		Intent intent = new Intent(MainActivity.this, OOTB.class);
		// Sign-in starts right away unless the account was deleted. This activity finishes either
		// way, so back doesn't return to it.
		if (!preferences.getBoolean("account_deleted", false)) {
			intent.putExtra("start_sign_in", true);
		}

		startActivity(intent);
		finish();
	}

	/**
	 * Updates icons and the title together so both reflect the current market state and page.
	 */
	public final void refreshTabsAndTitle() {
		updateTabIcons();
		updateActionBarTitle(binding.pager.getCurrentItem());
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Fragment fragment = null;
		switch (requestCode) {
			case 6000:
				// For request 6000, the result counts only if it is OK and flags
				// ARG_USER_STATE_UPDATED. The optional FROM_SCREEN source's label is passed on as
				// the token, so the locale handler can choose the page to land on.
				if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("ARG_USER_STATE_UPDATED", false)) {
					boolean hasExtra = data.hasExtra("FROM_SCREEN");
					ActivitySource activitySource = null;
					if (hasExtra) {
						activitySource = (ActivitySource) data.getSerializableExtra("FROM_SCREEN");
					}
					onEventMainThread(new TokenHolder(activitySource != null ? activitySource.label : null));
				}
				break;
			case 1008:
				if (resultCode == RESULT_OK) {
					// -1 is the "no merchant" default. The section is added only when the cached
					// cart ships to the session's country and, if the cart names a state, to the
					// session's state, compared without case. Example: cart state "ca" and session
					// state "CA" match.
					if (data != null && data.getLongExtra("ARG_WINE_ADDED_CART_MERCHANT", -1) != -1) {
						long shopId = data.getLongExtra("ARG_WINE_ADDED_CART_MERCHANT", -1);
						CartBackend cartBackend = CartBackendCache.get(shopId);
						if (cartBackend != null && SoltatorSession.getCountryCode().equals(cartBackend.shipping_country)) {

							if (TextUtils.isEmpty(cartBackend.shipping_state) ||

									(!TextUtils.isEmpty(SoltatorSession.getStateCode())
											&& TextUtils.equals(SoltatorSession.getStateCode().toLowerCase(),
											cartBackend.shipping_state.toLowerCase()))) {
								fragment = pagerAdapter.getRegisteredFragment(ZERO_INDEX);
								if (fragment instanceof MerchandizingFragment) {
									MerchandizingFragment merchandizingFragment = (MerchandizingFragment) fragment;
									// Puts the section just after the top stories. With
									// topStoriesCount 3 the item goes at position 4.
									int itemPosition = topStoriesCount + 1;
									ElbeVikAdapter sectionAdapter = merchandizingFragment.adapter;
									// Locks the section adapter while the binder is read and the
									// load is queued, so other users of the adapter see a
									// consistent band map.
									synchronized (sectionAdapter) {
										AddMoreFromMerchantBinder binder = (AddMoreFromMerchantBinder)
												sectionAdapter.bandsByType.get(SectionType.ADD_MORE_FROM_MERCHANT);
										if (binder != null) {
											AddMoreItemTask task = new AddMoreItemTask(sectionAdapter, itemPosition, binder);
											// A single-use thread runs the merchant load.
											// shutdown() still lets the submitted task finish; it
											// only stops new work being accepted.
											ExecutorService loaderExecutor = Executors.newSingleThreadExecutor();
											loaderExecutor.execute(
													new MerchantWinesLoader(binder, shopId, task));
											loaderExecutor.shutdown();
										}
									}
								}
							}
						}

					}
				}
				break;
			case 3001:
				// a new rating from the profile (its recent scans): the profile shows the adventures it moves on
				fragment = pagerAdapter.getRegisteredFragment(binding.pager.getCurrentItem());
				if (fragment instanceof ProfileFragment) {
					fragment.onActivityResult(requestCode, resultCode, data);
				}
				break;
			case 7653:
				// Request 7653 resets and reloads page 0, but only if that page is the
				// merchandizing fragment.
				fragment = pagerAdapter.getRegisteredFragment(ZERO_INDEX);
				if (fragment instanceof MerchandizingFragment) {
					((MerchandizingFragment) fragment).resetScrollAndRefresh();
				}
				break;
			default:
				break;
		}
		// The superclass call runs after the switch, so every request code also reaches the base
		// handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The title strings are reloaded for the new configuration, for example after a language
		// change.
		updateActionBarTitle(binding.pager.getCurrentItem());

        ViewUtils.setActionBarTypeface(this);
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// restInterface is set by injection before this point; every network call below goes
		// through apiService.
		apiService = restInterface;


		Uri uri = getIntent().getData();

		// A launch carrying a link URI with no known location is sent to the splash screen (user
		// id set) or the sign-in screen (no user). The link goes along, and this activity
		// finishes. With a location, the link opens in RedirectActivity and setup here continues.
		if (uri != null) {

				if (LocationUtils.getLastLocation() == null) {
					if (CoreApplication.getUserId() != 0L) {
						Intent intent = new Intent(this, SplashActivity.class);
						intent.setData(uri);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
								| Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent);
					} else {
						Intent intent = new Intent(this, OOTB.class);
						intent.putExtra("start_sign_in", true);
						intent.setData(uri);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
								| Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent);
					}
					supportFinishAfterTransition();
					return;
				} else {
					Intent intent = new Intent(this, RedirectActivity.class);
					intent.setData(uri);
					startActivity(intent);
				}

		}

		// A logout request skips all setup and goes straight to the sign-in screen.
		boolean logout = getIntent().getBooleanExtra("logout", false);
		if (logout) {
			goToOotbScreen();
			return;
		}
		// For a signed-in user, a stored push token is registered directly; otherwise one is
		// fetched asynchronously and registered by the callback. User notifications are then
		// queued.
		if (CoreApplication.getUserId() > 0) {
			if (preferences.getString("push_token", null) != null) {
				SoltatorSession.registerPushToken(preferences.getString("push_token", null));
			} else {
				FirebaseMessaging messaging;
				synchronized (FirebaseMessaging.class) {
					messaging = FirebaseMessaging.getInstance();
				}
				Task<String> tokenTask = messaging.getToken();
				tokenTask.addOnCompleteListener(new TokenRegistrationCallback());
			}
			// REPLACE means each launch replaces any pending run of the same unique work name
			// instead of queuing another.
			ConnectedWorker.enqueueUnique("LoadUserNotificationsWorker",
					Data.EMPTY, LoadUserNotificationsWorker.class, ExistingWorkPolicy.REPLACE);
		}

		LoadPriceRangeWorker.enqueueLoad(false);

		ConnectedWorker.enqueueUnique("LoadWineCriticsWorker",
				Data.EMPTY, LoadWineCriticsWorker.class, ExistingWorkPolicy.REPLACE);
		ConnectedWorker.enqueueUnique("LoadCompetitionsWorker",
				Data.EMPTY, LoadCompetitionsWorker.class, ExistingWorkPolicy.REPLACE);

		// Built once and reused. The StringHolder handler sets its message and shows it, and
		// "update now" calls back into onDialogConfirmed through DialogClickListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setNeutralButton(android.R.string.ok, null);
		builder.setPositiveButton(R.string.update_now, new DialogClickListener(this));
		updateDialog = builder.create();

		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.getBoolean("logout", false)) {
				Intent intent = new Intent(this, SignInActivity.class);
				intent.putExtra("showSplash", false);
				startActivity(intent);
				finish();
				return;
			}
			if (extras.containsKey("scan_mode")) {
				Intent intent = new Intent(this, CaptureCameraActivity.class);
				intent.putExtra("scan_mode", extras.getString("scan_mode"));
				startActivity(intent);
			}
			// The item is handed to the adapter before the pager gets it, so the first page can
			// use it when it is created.
			if (extras.containsKey("top_shop_item")) {
				pagerAdapter.topShopItem =
						(MerchandizingFragment.TopShopItem) extras.getSerializable("top_shop_item");
			}

		}

		final MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);


		// Views are found by hand. `id` always holds the last ID looked up, so when a lookup
		// returns null the exception at the end names that view. Example: if fab_container is
		// missing, id is R.id.fab_container and the message names it.
		final View inflatedView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
		int id = R.id.appBar;
		AppBarLayout appBar = (AppBarLayout) inflatedView.findViewById(R.id.appBar);
		if (appBar != null) {
			id = R.id.fab_add_friends;
			FloatingActionButton fabAddFriends = (FloatingActionButton) inflatedView.findViewById(R.id.fab_add_friends);
			if (fabAddFriends != null) {
				id = R.id.fab_container;
				FrameLayout fabContainer = (FrameLayout) inflatedView.findViewById(R.id.fab_container);
				if (fabContainer != null) {
					id = R.id.pager;
					CustomViewPager pager = (CustomViewPager) inflatedView.findViewById(R.id.pager);
					if (pager != null) {
						CoordinatorLayout coordinatorLayout = (CoordinatorLayout) inflatedView;
						id = R.id.tabanim_toolbar;
						Toolbar toolbar = (Toolbar) inflatedView.findViewById(R.id.tabanim_toolbar);
						if (toolbar != null) {
							id = R.id.tabs;
							TabLayout tabs = (TabLayout) inflatedView.findViewById(R.id.tabs);
							if (tabs != null) {
								this.binding = new ActivityMainBinding(coordinatorLayout,
										appBar, fabAddFriends, fabContainer, pager, coordinatorLayout, toolbar, tabs);
								setContentView(binding.getRoot());
								rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();

								binding.fabAddFriends.setOnClickListener(new ClickHandler(this));
								((CoordinatorLayout.LayoutParams) binding.fabContainer.getLayoutParams()).setBehavior(
										new BottomNavigationBehavior<>());

								// Starts on page 0 and resets feed and tab flags in preferences
								// for this session; apply() writes them asynchronously.
								currentTab = 0;

								SharedPreferences.Editor editor1 = preferences.edit();
								editor1.putLong("last_follow_stream_update_time", 0);
								editor1.putBoolean("isTabChanged", false);
								editor1.putBoolean("my_home", true).putBoolean("new_installation",
										false);
								editor1.apply();

								// The toolbar needs the content view in place; the title is
								// blanked so only the logo shows until updateActionBarTitle sets
								// one.
								setSupportActionBar(binding.tabanimToolbar);

								ActionBar actionBar = getSupportActionBar();
								if (actionBar != null) {
									actionBar.setTitle("");
									actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE
											| ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO);
									actionBar.setDisplayShowCustomEnabled(false);
									actionBar.setLogo(R.drawable.actionbar_logo_padded);
								}

								binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
									@Override public void onPageScrollStateChanged(int state) {
										binding.pager.getCurrentItem();
									}

									// Each page change hides the button, runs page-specific
									// analytics and scrolling, and opens the rating prompt on
									// pages 2 and 3. Page 2 also shows the button and clears the
									// feed badge. currentTab is updated before selectTab(true)
									// reads it.
									@Override public void onPageSelected(int position) {
										setFabVisible(false);
										if (position == ZERO_INDEX) {
											scrollAppBarToTop(MainActivity.this);
										} else if (position == 1) {
											// Set analytics event
											AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.TAB_BAR_BUTTON_EXPLORE);
										} else if (position == 2) {
											maybeShowRatingPrompt();
											// Set analytics event
											AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.TAB_BAR_BUTTON_HOME);

											setFabVisible(true);

											if (feedTab != null) {
												View badge = feedTab.findViewById(R.id.badge);
												if (badge != null) {
													badge.setVisibility(View.GONE);
												}
											}

										} else if (position == 3) {
											maybeShowRatingPrompt();
											String userType = preferences.getBoolean("profile_modified", false) ? "Registered" : "Unregistered";
											AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.TAB_BAR_BUTTON_MY_WINES, "User type", userType);
											scrollAppBarToTop(MainActivity.this);
										}

										updateActionBarTitle(position);

										currentTab = position;
										selectTab(true);
									}
								});

								// The adapter must be set before handleLaunchBundle and
								// setupWithViewPager, which both depend on the pager's pages.
								binding.pager.setAdapter(pagerAdapter);

								FragmentReloadListener fragmentReloadListener = new FragmentReloadListener(MainActivity.this);
								MarketSettingsHelper.listeners.add(fragmentReloadListener);

								// currentTab is 0 here, so this only hides the add-friends button.
								selectTab(true);

								LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("goto_home_screen"));

								handleLaunchBundle(getIntent().getExtras());

								preferences.registerOnSharedPreferenceChangeListener(settingsListener);
								preferences.registerOnSharedPreferenceChangeListener(prefChangeListener);


								// Creates one tab per adapter page; the icons, listeners and IDs
								// below depend on these tabs existing.
								binding.tabs.setupWithViewPager(binding.pager);

								updateTabIcons();

								TabLayout tabLayout = binding.tabs;
								TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
									@Override
									public void onTabReselected(TabLayout.Tab tab) {
										// Reselecting the feed tab posts a HomeFeedRunnable on the
										// feed's list after 200 ms. This happens only if page 2 is
										// a HomeFeedFragment with a list.
										if (tab.getPosition() == 2) {
											Fragment f = pagerAdapter.getRegisteredFragment(2);
											if (f instanceof HomeFeedFragment) {
												HomeFeedFragment home = (HomeFeedFragment) f;
												ViewGroup feedRecycler = home.feedRecycler;
												if (feedRecycler != null) {
													feedRecycler.postDelayed(new HomeFeedRunnable(home, 1), 200);
												}
											}
										}
									}

									@Override
									public void onTabSelected(TabLayout.Tab tab) {
										binding.pager.setCurrentItem(tab.getPosition());
									}

									@Override
									public void onTabUnselected(TabLayout.Tab tab) {
									}
								};
								tabLayout.addOnTabSelectedListener(tabSelectedListener);

								// Child 0 of the TabLayout is its tab strip, and each child of the
								// strip is one tab view. Those tab views get fixed IDs here, and
								// child 2 is kept as feedTab for the badge.
								LinearLayout tabs1 = (LinearLayout) binding.tabs.getChildAt(0);
								tabs1.getChildAt(0).setId(R.id.top_list_tab);
								View view = tabs1.getChildAt(1);
								if (view != null) {
									view.setId(R.id.wine_explorer_tab);
								}
								feedTab = tabs1.getChildAt(2);
								if (feedTab != null) {
									feedTab.setId(R.id.feed_tab);
								}
								View profileTab = tabs1.getChildAt(3);
								if (profileTab != null) {
									profileTab.setId(R.id.my_profile_tab);
								}


								// The announcement screen opens only for a successful response
								// whose body says to show it. Failures are only logged.
								apiService.getAnnouncements().enqueue(new Callback<Announcement>() {
									@Override
									public void onResponse(Call<Announcement> call, Response<Announcement> response) {
										if (response.isSuccessful()) {
											Announcement announcement = response.body();
											if (announcement != null && announcement.showAnnouncement()) {
												Intent intent = new Intent(MainActivity.this, AnnouncementActivity.class);
												intent.putExtra("ANNOUNCEMENT", announcement);
												startActivity(intent);
											}
										}
									}

									@Override
									public void onFailure(Call<Announcement> call, Throwable t) {
										Log.w("MainActivity", "onFailure");
									}
								});

								// Runs unless the preference has been set to false. The Firebase
								// trace is started here and handed to RestoreDataCallback along
								// with the call.
								if (preferences.getBoolean("kill_switch_2022.8.0", true)) {
									// Monitor kill switch response with Firebase
									Trace myTrace = Trace.create("kill_switch");
									myTrace.start();
									apiService.instruct().enqueue(new RestoreDataCallback(this, myTrace));
								}

								// Test accounts and launches before the application is ready skip
								// this. Otherwise MainActivityTask kind 2 is posted after two
								// seconds. When online and the takeover flag equals 1, the button
								// container is made transparent and the banner is requested.
								if (!SoltatorSession.isTestAccount()) {
									if (CoreApplication.instance.isReady) {
										binding.fabContainer.postDelayed(new MainActivityTask(this, 2), 2000);
										// Network Available
										if (NetworkStatus.isConnected()) {
											final long tweak = RemoteConfigManager.getInstance().getLongTweak(FeatureFlag.takeover);
											if (tweak == 1L) {
												binding.fabContainer.setAlpha(0);
												apiService.getBanner().enqueue(new BannerResponseCallback(MainActivity.this));
											}
										}

									}
								}

								// Keeps the night-mode bits of uiMode, so the comparison with
								// UI_MODE_NIGHT_YES ignores other mode bits.
								int darkThemeFlags = 48 & CoreApplication.instance.getResources().getConfiguration().uiMode;
								boolean isDarkTheme = darkThemeFlags == Configuration.UI_MODE_NIGHT_YES;


								// Shown only in night mode and only until dark_mode_alert is
								// cleared. The flag is cleared before the dialog appears, so the
								// popup shows at most once. The dialog can't be dismissed without
								// pressing OK.
								if (isDarkTheme && CoreApplication.instance.getPreferences().getBoolean("dark_mode_alert", true)) {
									AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.App_Banner_Show, "Banner", "Dark mode popup");
									preferences.edit().putBoolean("dark_mode_alert", false).apply();
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
									alertDialogBuilder.setTitle(R.string.soltator_in_dark_mode);
									// Maps the default night mode to its entry in pref_dark_mode_entries
									switch (AppCompatDelegate.getDefaultNightMode()) {
										// AppCompatDelegate uses 1 for night mode off and 2 for
										// night mode on. So "off" preselects entry 2, "on" entry
										// 1, and anything else entry 0.
										case 1:
											viewModel.count = 2;
											break;
										case 2:
											viewModel.count = 1;
											break;
										default:
											viewModel.count = 0;
											break;
									}

									DialogClickListener darkModeListener = new DialogClickListener(viewModel);
									alertDialogBuilder.setSingleChoiceItems(R.array.pref_dark_mode_entries, viewModel.count, darkModeListener);

									alertDialogBuilder.setPositiveButton(android.R.string.ok,
											new DarkModeConfirmListener(viewModel));

									Dialog dialog = alertDialogBuilder.create();
									dialog.setCanceledOnTouchOutside(false);
									dialog.setCancelable(false);
									dialog.show();
								}
								CoreApplication.jobManager.addJobInBackground(new FeedLoadJob());

								final ActionCallback callback = new ActionCallback(this);
								// Registered in the shared store. onDestroy clears that store's
								// whole listener list, not only this callback.
								RecommendationStore.getInstance().listeners.add(callback);


								return;
							}
						}
					}
				}
			}
		}
		// Reached only when a required view is missing from the inflated layout.
		String resourceName = inflatedView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override public void onDestroy() {
		// Resets the download flag and stored coordinates in preferences each time this activity
		// is destroyed.
		CoreApplication.instance.getPreferences().edit().putString("file_downloaded", "N").apply();
		CoreApplication.instance.getPreferences().edit().putString("lat", "0.0").apply();
		CoreApplication.instance.getPreferences().edit().putString("lng", "0.0").apply();
		if (pagerAdapter != null) {
			pagerAdapter = null;
		}
		if (finishReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
		}
		finishReceiver = null;
		if (settingsListener != null) {
			CoreApplication.instance.getPreferences().unregisterOnSharedPreferenceChangeListener(settingsListener);
			settingsListener = null;
		}

		if (prefChangeListener != null) {
			CoreApplication.instance.getPreferences().unregisterOnSharedPreferenceChangeListener(prefChangeListener);
			prefChangeListener = null;
		}

		// Both shared lists are emptied completely, which also drops listeners added by anything
		// other than this activity.
		MarketSettingsHelper.listeners.clear();
		RecommendationStore.getInstance().listeners.clear();
		super.onDestroy();
	}

	@Override public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Releases the adapter reference once the window detaches; selectTab checks for null
		// before paging.
		if (pagerAdapter != null) {
			pagerAdapter = null;

		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(FeedPage feedContainer) {
		// The badge is counted only while another page is shown and the feed tab exists. It shows
		// only when more than 2 stories are unseen. Example: 3 unseen shows a badge of 3, while 2
		// logs the count and shows nothing.
		if (feedTab != null && 2 != currentTab) {
			int unseen = TopStoriesAdapter.countUnseen(feedContainer.stories);
			AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FEED_TOP_STORIES_CALCULATED, "count", unseen);

			if (unseen > 2) {
				BadgeViewHelper.showBadge(unseen, feedTab, true);
			}
		}
	}

	@Override public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		// An empty bundle lets the key checks below run the same way for an intent without extras.
		if (bundle == null) {
			bundle = new Bundle();
		}

		// A restart request finishes this instance and starts a fresh MainActivity.
		if (bundle.getBoolean("restart_activity", false)) {
			supportFinishAfterTransition();
			startActivity(new Intent(this, MainActivity.class));
			return;
		}

		if (bundle.getBoolean("logout", false)) {
			goToOotbScreen();
			return;
		}

		// A takeover band moves to page 0 and changes the merchandizing page. A band with an
		// explore query runs an explore search on the adapter's executor, with the session state
		// appended. Example: query "a=1" and state "CA" become "a=1&state=CA". Otherwise a new
		// adapter is built for the band's section type and market content is reloaded.
		if (bundle.containsKey("takeover band")) {
			Band band = (Band) bundle.getSerializable("takeover band");
			binding.pager.setCurrentItem(ZERO_INDEX, true);
			Fragment fragment = pagerAdapter.getRegisteredFragment(ZERO_INDEX);

			if (fragment instanceof MerchandizingFragment) {
				if (band.explore_query != null) {
					String suffix = "";

					String state = SoltatorSession.getStateCode();
					if (state != null) {
						suffix = "&state=" + state;
					}
					MerchandizingFragment merchandizingFragment = (MerchandizingFragment) fragment;
					Uri exploreUri = Uri.parse(WineSearchService.buildUrl(band.explore_query + suffix));
					ElbeVikAdapter sectionAdapter = merchandizingFragment.adapter;
					sectionAdapter.executor.execute(
							new ExploreBandRunnable(sectionAdapter, exploreUri, band.image, band.description));
				} else {
					MerchandizingFragment merchandizingFragment = (MerchandizingFragment) fragment;
					Band.Type type = band.type;
					FragmentActivity activity = merchandizingFragment.getActivity();
					SectionType sectionType;
					// Band types outside these four give a null section type.
					switch (type) {
						case computational:
							sectionType = SectionType.COMPUTATIONAL_TOP_LISTS;
							break;
						case offers:
							sectionType = SectionType.HANDPICKED_SOLTATOR_OFFERS;
							break;
						case price_agent:
							sectionType = SectionType.PRICE_AGENT_TOP_LIST;
							break;
						case MIXED_CASES:
							sectionType = SectionType.MIXED_CASES;
							break;
						default:
							sectionType = null;
							break;
					}
					ElbeVikAdapter sectionAdapter = merchandizingFragment.adapter =
							new ElbeVikAdapter(activity, sectionType);
					merchandizingFragment.recyclerView.setAdapter(sectionAdapter);
					merchandizingFragment.loadMarketContent();
				}
			}
		}

		// A top-shop item restarts the activity with show_tab 1 and the item, so onCreate hands
		// the item to a fresh adapter.
		if (bundle.containsKey("top_shop_item")) {

			finish();
			Intent intent1 = new Intent(this, MainActivity.class);
			intent1.putExtra("show_tab", 1);
			intent1.putExtra("top_shop_item",
					bundle.getSerializable("top_shop_item"));

			startActivity(intent1);
			return;
		}

		Uri uri = intent.getData();
		if (uri != null) {
			// A URI containing "market" maps to show_tab 1, which handleLaunchBundle turns into
			// page 0. A URI containing "wine-news" also opens the link in a web view; both checks
			// can match.
			if (uri.toString().contains("market")) {
				bundle.putInt("show_tab", 1);
			}
			if (uri.toString().contains("wine-news")) {
				Intent intent1 = new Intent(this, WebViewActivity.class);
				intent1.putExtra("web_url", uri.toString());
				startActivity(intent1);
			}

		}
		handleLaunchBundle(bundle);
		// After any new intent, the follow-stream timestamp is reset and a feed reload is posted.
		preferences.edit().putLong("last_follow_stream_update_time", 0).apply();
		EventBus.getDefault().post(new FeedReloadEvent(false));

	}

	@Override public void onResume() {
		super.onResume();
		RemoteConfigManager.getInstance().fetchRemoteConfig(false);
		// Paging is re-enabled on every resume, whatever a PagingChangedEvent left it at.
		binding.pager.setPagingEnabled(true);

		invalidateOptionsMenu();

		preferences.edit().putInt("registration_step", 4).apply();

		try {
			AppEventsLogger.activateApp(getApplication(), "YOUR_FACEBOOK_APP_ID");
		} catch (Exception e) {
			Log.e("MainActivity", "Exception: ", e);
		}
		isPaused = false;
		// A stored redirect is used once. For comment-like or deep-linked stream types, a numeric
		// value opens that activity's comments. A value that doesn't parse opens nothing. Both
		// keys are cleared either way.
		String redirectAction = preferences.getString("REDIRECT_TYPE", "");
		if (!TextUtils.isEmpty(redirectAction)) {
			String redirectValue = preferences.getString("REDIRECT_VAL", "");
			if ("REDIRECT_TYPE_COMMENT_LIKE".equals(redirectAction) || "deeplinked_stream".equals(redirectAction)) {
				try {
					long activityId = Long.parseLong(redirectValue);
					Intent intent = new Intent(MainActivity.this, CommentFeedActivity.class);
					intent.putExtra("activity_id", activityId);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} catch (Exception e) {
				}
			}
			preferences.edit().putString("REDIRECT_TYPE", "").apply();
			preferences.edit().putString("REDIRECT_VAL", "").apply();
		}


		long loggedInUserId = CoreApplication.getUserId();
		// The key includes the user id, so user 42 reads "new_user_my_wines42". The first resume
		// after it is set opens page 3, then clears the flag.
		if (preferences.getBoolean("new_user_my_wines" + loggedInUserId, false)) {
			// Opening to My wines
			binding.pager.setCurrentItem(3);
			preferences.edit().putBoolean("new_user_my_wines" + loggedInUserId, false).apply();
		}

		boolean  newsBadgeShowen = preferences.getBoolean("IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", false);

		if (newsBadgeShowen && currentTab == 0) {
			PrefsHelper.putBoolean(preferences, "IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", false);
		}

		int currentPosition = binding.pager.getCurrentItem();

		updateActionBarTitle(currentPosition);

		// After profile onboarding, switcher fragments are removed and the adapter is reset, then
		// the pager moves to currentTab. The static flag is cleared so this runs once.
		if (ProfileFragment.sOnboardingShown) {
			pagerAdapter.removeSwitcherFragments(binding.pager);
			refreshPagerAdapter();
			ProfileFragment.sOnboardingShown = false;
			selectTab(false);

		} else if (currentTab == 0) {
			Fragment f = pagerAdapter.getRegisteredFragment(ZERO_INDEX);

			// On page 0, the adapter is told to refresh only when the registered fragment already
			// matches the country's mode: top lists or merchandizing.
			if (CountryRepository.isTopListsCountry()) {
				if (f instanceof TopListsFragment) {
					synchronized (pagerAdapter) {
						pagerAdapter.notifyDataSetChanged();
					}
				}
			} else {
				if (f instanceof MerchandizingFragment) {
					synchronized (pagerAdapter) {
						pagerAdapter.notifyDataSetChanged();
                    }
				}
			}
		}

		updateTabIcons();

		// A "selected_tab" extra moves the pager once. It is then overwritten with -1, so later
		// resumes of the same intent don't move it again.
		if (getIntent().getIntExtra("selected_tab", -1) != -1) {
			currentTab = getIntent().getIntExtra("selected_tab", ZERO_INDEX);
			selectTab(false);
			getIntent().putExtra("selected_tab", -1);
		}

        if (rootView != null) {
            BlurUtils.clearBlur(rootView);
        }
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(TokenHolder token) {
		// Acts only after a locale change. Prices are reloaded, listeners are cleared, and the
		// adapter is rebuilt. The token then picks the landing page: "Market" is page 0 and
		// "Wine-Explorer" is page 1. Any other token keeps the current page.
		if (localeChanged) {
			ConnectedWorker.enqueueUnique("DownloadPriceAvailabilityWorker",
					Data.EMPTY, DownloadPriceAvailabilityWorker.class,
					ExistingWorkPolicy.REPLACE);
			MarketSettingsHelper.listeners.clear();
			pagerAdapter.removeSwitcherFragments(binding.pager);
			refreshPagerAdapter();
			if ("Market".equals(token.token)) {
				binding.pager.setCurrentItem(0, false);
			} else if ("Wine-Explorer".equals(token.token)) {
				binding.pager.setCurrentItem(1, false);
			}
			refreshTabsAndTitle();

			LoadPriceRangeWorker.enqueueLoad(true);
			localeChanged = false;
		}

	}

	/** The market's last card asks for the explore tab. */
	@Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(app.events.NavigationEvent event) {
		if (event.tab == 1) {
			showExploreTab();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(StringHolder msg) {
		// One dialog is reused, so a later message replaces the text of a dialog that is already
		// showing instead of opening another.
		updateDialog.setMessage(msg.value);
		if (!updateDialog.isShowing()) {
			updateDialog.show();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(EmptyHolderFourteen emptyHolderFourteen) {

		boolean isTestAccount = SoltatorSession.isTestAccount();

		boolean netPromoterPromptCanBeShown = false;
		NetPromoterPrompt npp = FetchNetPromoterPromptJob.netPromoterPrompt;
		if (npp != null) {
			// The prompt can show when rating is allowed or no retry time exists. Otherwise the
			// retry time is stored as ask_again_at for maybeShowRatingPrompt. The fragment-tag
			// lookup stops a second dialog while one is attached.
			if (npp.can_rate || npp.ask_again_at == null) {
				netPromoterPromptCanBeShown = true;
			} else {
				CoreApplication.instance.getPreferences().edit().putLong("ask_again_at", FetchNetPromoterPromptJob.netPromoterPrompt.ask_again_at.getTime())
						.apply();
			}
		}

		if (netPromoterPromptCanBeShown
				&& !isTestAccount && getSupportFragmentManager().findFragmentByTag("NetPromoterDialog") == null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			Bundle arguments = new Bundle();
			NetPromoterDialogFragment dialog = new NetPromoterDialogFragment();
			dialog.setArguments(arguments);
			dialog.setCancelable(false);
			dialog.show(transaction, "NetPromoterDialog");
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(PromoterPromptLoader promptEvent) {

		// Ignored unless a fetch started by maybeShowRatingPrompt is pending. The score job is
		// queued when rating is allowed, or when the stored retry time has already passed.
		if (ratingPending) {
			ratingInProgress = false;
			NetPromoterPrompt prompt = FetchNetPromoterPromptJob.netPromoterPrompt;
			if (prompt.can_rate) {
                MyApplication application = MyApplication.current;
				CoreApplication.jobManager.addJobInBackground(new FetchNetPromoterScoreJob());
			} else if (!prompt.can_rate && prompt.ask_again_at != null) {
				CoreApplication.instance.getPreferences().edit().putLong("ask_again_at", prompt.ask_again_at.getTime()).apply();
				if (new Date().after(FetchNetPromoterPromptJob.netPromoterPrompt.ask_again_at)) {
                    MyApplication application = MyApplication.current;
					CoreApplication.jobManager.addJobInBackground(new FetchNetPromoterScoreJob());
				}
			}

			ratingPending = false;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(ShowExploreEvent showExploreEvent) {
		binding.pager.setCurrentItem(1, true);
	}

	@Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(PagingChangedEvent event) {
		boolean wasEnabled = event.pagingEnabled;
		// When paging is turned off, MainActivityTask kind 0 is posted three seconds later.
		binding.pager.setPagingEnabled(event.pagingEnabled);

		if (!event.pagingEnabled) {
			binding.pager.postDelayed(new MainActivityTask(this, 0), 3000);
		}
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(TabRefreshEvent refreshEvent) {
		refreshTabsAndTitle();
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(SizeHolder msg) {
		// Stored for the row position used when a merchant section is added after a cart result.
		topStoriesCount = msg.size;
	}


	@Override
	public void onJsonResponse(JSONObject jsonObject, boolean isLogin) {

	}


	/** OK on the dark-mode popup: stores the chosen entry of pref_dark_mode_values and applies it. */
	public static final class DarkModeConfirmListener implements DialogInterface.OnClickListener {
		/**
		 * count holds the selected dark-mode entry: it is preset in onCreate and given to the
		 * single-choice listener. It indexes pref_dark_mode_values when OK is pressed.
		 */
		public final MainViewModel viewModel;

		public DarkModeConfirmListener(MainViewModel viewModel) {
			this.viewModel = viewModel;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			String[] values = CoreApplication.instance.getResources().getStringArray(R.array.pref_dark_mode_values);
			// Assumes the values array and the entries array line up, so count picks the value
			// matching the shown choice.
			CoreApplication.instance.getPreferences().edit().putString("pref_key_dark_mode", values[viewModel.count]).apply();
			CoreApplication.onDarkModeChanged();
			dialog.dismiss();
		}
	}

	/** The "update now" button of the update dialog: opens the app's store page. */
	public void onDialogConfirmed() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
	}
}
