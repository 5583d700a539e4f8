/*
 * Shows a user's profile as one RecyclerView whose CompositeAdapter stacks sections, plus a bottom
 * sheet with onboarding messages and a progress bar on the logged-in user's own profile.
 * onCreateView reads the arguments and looks up the views, and onActivityCreated then builds the
 * adapters and either binds a cached user or fetches one by id or SEO name. bindUser applies the
 * user to the title, the background and the sections, while loadProfileData counts scans, reviews
 * and vintages on an AsyncTask. The fragment registers with EventBus in onCreate and unregisters
 * in onDestroy, and most event handlers only reload when the shown userId is the logged-in id.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserAdventureDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserDorvoTroDao;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jobqueue.UserRefreshJob;
import com.soltator.jobqueue.UserDorvoTroSyncJob;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.profile.UserProfileActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.ViewUtils;

import app.listeners.AppPreferenceWriter;
import app.listeners.DeferredAction;
import app.listeners.DispatchTask;

import app.feed.LoadingAdapter;
import app.feed.RecentScansBandAdapter;
import app.adapter.CompositeAdapter;
import app.feed.StylesSection;
import app.feed.TasteProfileAdapter;
import app.feed.TasteProfileCardAdapter;

import app.callbacks3.ProfileDataCallback;
import app.callbacks3.ProfileOnboardingRunnable;
import app.callbacks3.ProfileUserObserver;
import app.callbacks3.IxdaTixCallback;

import app.about.UserDataViewModel;
import app.core.UserVintageQueries;
import app.database.DaoOpenHelper;
import app.click.DispatchingClickListener2;
import app.nortador.UserPreferenceQueries;
import app.support2.ImageUrls;
import app.support2.ProfileOnboarding;
import app.support2.ProfileOnboarding.OnboardingCategory;
import support.ScanCounter;
import app.support2.SharedHolder;
import location.LocationUtils;
import sections.AdventureListSection;
import decorations.ProfileItemDecoration;
import notifications.AdventureUpdateEvent;
import network.NetworkStatus;

import adventure.AdventureManager;
import adventure.AdventureSyncCallback;

import checkout3.IxdaTixUtils;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.rx.RxQuery;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import org.greenrobot.greendao.DaoException;

import app.models.CompareEvent;
import app.models.EmptyHolderEight;
import app.models.EmptyHolderSix;
import app.models.ScanBatch;
import models.UserRefreshedEvent;
import app.models.StartupPreferences;
import app.models.TokenHolder;
import app.models.DorvoTroList;

import io.AnalyticsTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public class ProfileFragment extends Fragment implements ProfileHeaderAdapter.ProfileHeaderCallbacks {

	public static boolean sOnboardingShown = false;
	/** Set when an account was just created or merged: the profile opens with its onboarding. */
	public static boolean showOnboarding;
	/**
	 * Set once the top-band show event has been tracked, so loadProfileData sends it at most once
	 * per fragment instance.
	 */
	public boolean topBandShown;
	/**
	 * Same once-only guard as topBandShown, for the bottom-band show event.
	 */
	public boolean bottomBandShown;
	/**
	 * Once-only guard for the club band event in trackIxdaTixShown.
	 */
	public boolean clubBandShown;
	/**
	 * Read from ARG_USER_PRIVATE; for another user's profile it puts the header into its loading
	 * state before the first fetch.
	 */
	public boolean isPrivateProfile;
	public TasteProfileCardAdapter scanSection;
	public TasteProfileAdapter tasteSection;
	public View rootView;
	public RecyclerView recyclerView;
	public ImageView backgroundImage;

	/**
	 * Holds the sections in display order: the header is added first in onActivityCreated, and
	 * later sections are appended behind it.
	 */
	public CompositeAdapter sectionAdapter;
	public ProfileHeaderAdapter headerAdapter;
	public StylesSection statsSection;
	public AdventureListSection adventureSection;
	public RecentScansBandAdapter vintageAdapter;
	public LoadingAdapter emptyDorvoTroSection;
	public long userId;
	public User user;

	public View noWinesView;
	public String userSeo;
	public IxdaTix ixdaTix;
	public IxdaTixSubscriptionInfo clubSubscription;
	public BottomSheetBehavior bottomSheet;
	public View shadowView;
	public ImageView chevron;
	/**
	 * Angle in degrees (0 or 180) that the chevron was last animated to, so rotateChevron can skip
	 * an animation to the angle it already shows.
	 */
	public int chevronRotation;
	public View onboardingProgressBackground;
	public View onboardingPercentBar;
	public Group onboardingGroup;
	public Group dragHandleGroup;
	public TextView onboardingPercent;
	/**
	 * Set to BASIC or LEVEL_UP by updateOnboardingState or onCreateView; passed to the onboarding
	 * child fragment and used in analytics labels.
	 */
	public OnboardingCategory onboardingType;
	/**
	 * When true, collapseSheet shows the onboarding group.
	 */
	public boolean onboardingVisible;
	/**
	 * Non-null while a load is running, which makes loadProfileData ignore new calls;
	 * onPostExecute and onDestroy clear it.
	 */
	public AsyncTask<Void, Void, Integer[]> loadTask;
	public Integer wineCount;
	public Integer scanCount;
	public Integer wishlistCount;
	public Integer tastingCount;
	public Integer clubCount;
	/**
	 * Recent vintages last handed to vintageAdapter; loadProfileData compares it against a fresh
	 * query to decide whether the adapter needs the new list.
	 */
	public List<UserVintage> userVintages;
	public View progressContainer;

	/**
	 * Stores the three values under the argument keys that onCreateView reads back; a fragment
	 * created without arguments shows the logged-in user instead.
	 */
	public static ProfileFragment newInstance(final long userId, final String userSeo, final boolean isPrivateProfile) {

		Bundle args = new Bundle();
		ProfileFragment fragment = new ProfileFragment();
		args.putLong("arg_user_id", userId);
		args.putString("arg_user_seo", userSeo);
		args.putBoolean("ARG_USER_PRIVATE", isPrivateProfile);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Works out the BASIC onboarding percentage and posts it to the view queue, so the UI update
	 * runs on the main thread whichever thread calls this.
	 */
	public final void updateOnboardingProgress() {

		if (!isAdded()) {
			return;
		}

		final int completedSteps = ProfileOnboarding.countCompletedSteps(OnboardingCategory.BASIC);
		final int totalSteps = ProfileOnboarding.OnboardingStep.getStepsForCategory(OnboardingCategory.BASIC).size();
		// The float cast avoids integer division: 3 of 8 steps gives 3/8f = 0.375, times 100 =
		// 37.5, rounded to 38. If the category has no steps, 0/0f is NaN and Math.round returns 0.
		final int percentComplete = Math.round(completedSteps / (float) totalSteps * 100);
		onboardingGroup.post(new DeferredAction(this, percentComplete));
	}

	/**
	 * Counts the profile's items and reloads the recent vintages off the main thread, then updates
	 * the header, the recent-scans band and the analytics on the main thread.
	 */
	public final void loadProfileData() {
		if (loadTask != null) { // already loading
			return;
		}

		loadTask = new AsyncTask<Void, Void, Integer[]>() {
			List<UserVintage> vintages;
			List<Long> localIds = new ArrayList<Long>();
			boolean changed = false;

			@Override
			protected Integer[] doInBackground(Void... params) {
				// Index 1 of the returned pair is the tasting count used below.
				final int[] counts = UserVintageQueries.countCellarAndVintages();

				final Integer[] results = new Integer[] {
						ScanCounter.countScans(CoreApplication.getUserId()),
						UserVintageQueries.countUserReviews(),
						UserVintageQueries.countWishlistedVintages(),
						counts[1],
						null,
				};

				Calendar past = Calendar.getInstance();
				past.add(Calendar.MONTH, -1);
				wishlistCount = UserVintageQueries.countWishlistedVintages();
				tastingCount = counts[1];

				// Fresh list of recent vintages; its local ids are collected so that rows in the
				// old list can be checked against it.
				vintages = UserVintageQueries.getRecentUserVintages();
				if (vintages != null) {
					for (UserVintage uv : vintages) {
						if (uv.getLocal_id() != null) {
							localIds.add(uv.getLocal_id());
						}
					}
				}
				// Re-reads each old row and its review from the database; a DaoException, for
				// example from a deleted row, is swallowed so one bad row does not abort the load.
				if (userVintages != null) {
					for (UserVintage uv : userVintages) {
						try {
							uv.refresh();
							if (uv.getLocal_review() != null) {
								uv.getLocal_review().refresh();
							}
						} catch (DaoException ignored) {
						}
						// Catches lists of equal size whose contents differ: old ids [5, 7]
						// against new ids [5, 9] mark the list changed because 7 is missing.
						if (uv.getLocal_id() != null && !localIds.contains(uv.getLocal_id())) {
							changed = true;
						}
					}
				}
				return results;
			}

			@Override
			protected void onPostExecute(Integer[] results) {
				// Cleared before the isAdded check, so a later call can start a new load even if
				// this result is dropped.
				loadTask = null;
				if (!isAdded()) {
					return;
				}

				wineCount = results[0];
				scanCount = results[1];
				wishlistCount = results[2];
				tastingCount = results[3];
				// The preference defaults to true, so until it has been written the logged-in
				// user's header shows the loading-wines state.
				if (LocationUtils.isLoggedInUser(userId) && CoreApplication.instance.getPreferences().getBoolean("downloading_user_wine_data", true)) {
					headerAdapter.showLoadingWines = true;
				}
				else {
					headerAdapter.showLoadingWines = false;
				}
				refreshHeader();

				// A null list counts as size 0. A size difference, or a row found missing in the
				// background, makes the fresh list replace userVintages.
				int vintagesSize = vintages != null ? vintages.size() : 0;
				int uvSize = userVintages != null ? userVintages.size() : 0;
				if (vintagesSize != uvSize || changed) {
					userVintages = vintages;
					changed = true;
				}

				// Only a changed list is handed to the adapter. Either way the inner recent-scans
				// adapter is notified, because rows refreshed in the background may have new
				// content.
				if (vintageAdapter != null) {
					if (changed) {
						vintageAdapter.vintages = userVintages;
						if (vintageAdapter.recentScansAdapter != null) {
							vintageAdapter.recentScansAdapter.notifyDataSetChanged();
						}
					}
					else {
						if (vintageAdapter.recentScansAdapter != null) {
							vintageAdapter.recentScansAdapter.notifyDataSetChanged();
						}
					}
				}

				// Update scans count.
				if (scanSection != null) {
					// Counts the scans again on the main thread, so the card shows the number as
					// it is when the result arrives.
					scanSection.itemCount = ScanCounter.countScans(CoreApplication.getUserId());
					scanSection.parentAdapter.notifyDataSetChanged();
				}

				// Track if wine data exists for logged in user.
				AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
				AnalyticsTracker.AnalyticsEvent profileBandShow = AnalyticsTracker.AnalyticsEvent.PROFILE_BAND_SHOW;
				// Band events are tracked only on the logged-in user's own profile, and each only
				// once per instance because of the flags.
				if (user != null && CoreApplication.getUserId() == user.getId()) {
					if (!topBandShown && wineCount != null && wineCount > 0) {
						topBandShown = true;
						analyticsTracker.track(profileBandShow, "Band type", "Taste Profile", "Entry point", "Avatar");
					}
					if (!bottomBandShown && ScanCounter.countScans(CoreApplication.getUserId()) > 0) {
						bottomBandShown = true;
						analyticsTracker.track(profileBandShow, "Band type", "Taste Profile", "Entry point", "Bottom");
					}
				}
				// The no-wines view is hidden after every completed load, whatever the counts are.
				noWinesView.setVisibility(View.GONE);
			}
		}.execute();
	}

	/**
	 * Each getDisplay method returns null when no user is loaded. For the logged-in user the value
	 * comes from a shared-preferences key, and for anyone else it comes from the User entity.
	 */
	public String getDisplayAlias() {
		if (user != null) {
			if (LocationUtils.isLoggedInUser(user)) {
				return CoreApplication.instance.getPreferences().getString("pref_key_alias", null);
			}
			return user.getAlias();
		}

		return null;
	}

	public String getDisplayBio() {
		if (user != null) {
			if (LocationUtils.isLoggedInUser(user)) {
				return CoreApplication.instance.getPreferences().getString("pref_key_bio", null);
			}
			return user.getBio();
		}

		return null;
	}

	public String getDisplayFirstName() {
		if (user != null) {
			if (LocationUtils.isLoggedInUser(user)) {
				return CoreApplication.instance.getPreferences().getString("pref_key_first_name", null);
			}
			return user.getAlias();
		}

		return null;
	}

	/**
	 * For another user, the image is the large variation of the user's WineImage, or null when
	 * either part is absent.
	 */
	public String getDisplayImageUrl() {
		if (user != null) {
			if (LocationUtils.isLoggedInUser(user)) {
				return CoreApplication.instance.getPreferences().getString("pref_key_logo", null);
			}
			final WineImage wineImage = user.getWineImage();
			if (wineImage != null && wineImage.getVariation_large() != null) {
				return wineImage.getVariation_large().toString();
			}
		}

		return null;
	}

	public String getDisplayWebsite() {
		if (user != null) {
			if (LocationUtils.isLoggedInUser(user)) {
				return CoreApplication.instance.getPreferences().getString("pref_key_website", null);
			}
			return user.getWebsite();
		}

		return null;
	}

	/**
	 * Puts the sheet into STATE_EXPANDED, locks dragging and hides the drag handle. If onboarding
	 * is active it shows the onboarding group, and for BASIC it also recomputes the progress on
	 * the shared pool (runnable mode 2). Analytics fire only for user-initiated calls, which come
	 * from the sheet callback.
	 */
	public void collapseSheet(boolean userInitiated) {
		if (bottomSheet != null) {
			bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
			bottomSheet.setDraggable(false);
			if (dragHandleGroup != null) {
				dragHandleGroup.setVisibility(View.GONE);
			}
			if (onboardingVisible) {
				onboardingGroup.setVisibility(View.VISIBLE);
				if (OnboardingCategory.BASIC.equals(onboardingType)) {
					// For the BASIC category, progress is recomputed on a shared worker pool each
					// time.
					AsyncTask.THREAD_POOL_EXECUTOR.execute(new ProfileOnboardingRunnable(this, 2));
					onboardingPercentBar.setVisibility(View.VISIBLE);
				}
			}
		}

		if (userInitiated) {
			// The type label is empty when no onboarding type has been chosen yet.
			AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_ONBOARDING_ACTION, "Type", onboardingType != null ? onboardingType.label + " expanded" : "", "Action", "Collapse");
		}
	}

	/**
	 * Does nothing until onActivityCreated has created headerAdapter. The redraw runnable (mode 1)
	 * is queued on the RecyclerView instead of running inline.
	 */
	public final void refreshHeader() {
		if (headerAdapter != null) {
			headerAdapter.user = user;
			recyclerView.post(new ProfileOnboardingRunnable(this, 1));
		}
	}

	/**
	 * Replaces the child onboarding fragment with one for the current onboardingType, then leaves
	 * the sheet collapsed and draggable with the drag handle shown and the percent views hidden.
	 */
	public final void showOnboarding() {
		if (!isRemoving()) {
			if (bottomSheet != null) {
				try {
					OnboardingCategory onboardingCategory = onboardingType;
					Fragment onboardingMessagesFragment = new ProfileOnboardingFragment();
					Bundle bundle = new Bundle();
					bundle.putSerializable("onboarding type", onboardingCategory);
					onboardingMessagesFragment.setArguments(bundle);
					FragmentManager childFragmentManager = getChildFragmentManager();
					FragmentTransaction transaction = childFragmentManager.beginTransaction();
					transaction.replace(R.id.onboarding_messages_fragment_container_view, onboardingMessagesFragment, null);
					// commitNow applies the replacement synchronously. It throws
					// IllegalStateException once the fragment's state is saved; that exception is
					// swallowed here so the sheet is still set up.
					transaction.commitNow();
				}
				catch (IllegalStateException e) {
				}

				bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
				bottomSheet.setDraggable(true);
				dragHandleGroup.setVisibility(View.VISIBLE);
				onboardingGroup.setVisibility(View.GONE);
				onboardingPercentBar.setVisibility(View.GONE);
				onboardingVisible = true;
			}
			else {
				// Without a sheet behaviour, the fallback is the non-user-initiated collapse.
				collapseSheet(false);
			}
		}
	}

	/**
	 * Fetches the profile user by SEO name when one was given, otherwise by id. On success the
	 * result is delivered through ProfileUserObserver; on any failure the cached database row is
	 * used instead, which may be null.
	 */
	public final void loadUserInfo(final boolean isBindUser) {
		Call<UserBackend> userInfoCall = userSeo == null ? SoltatorSession.getInstance().getRestInterface().getUserInfo(userId, true, true) : SoltatorSession.getInstance().getRestInterface().getUserInfo(userSeo, true, true);
		userInfoCall.enqueue(new Callback<UserBackend>() {
			@Override
			public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
				// Both callbacks stop if the fragment is no longer attached, because they touch
				// views and getActivity().
				if (!isAdded()) {
					return;
				}

				progressContainer.setVisibility(View.GONE);
				UserBackend userBackend = response.body();
				if (response.isSuccessful() && userBackend != null) {
					LiveData<User> userData = new LocationUtils.UserBackendWrapper(userBackend);
					// The observer receives isBindUser and decides between a full bind and a
					// header refresh, just as the fallback branch below does.
					userData.observe(getActivity(), new ProfileUserObserver(ProfileFragment.this, isBindUser));
				} else {
					// Non-2xx responses and empty bodies fall back to the locally stored user for
					// the same id.
					user = DaoOpenHelper.getUserDao().load(userId);
					if (isBindUser) {
						bindUser();
					} else {
						refreshHeader();
					}

					if (response.raw().code() == 403) { // Forbidden, profile access is limited.
						Snackbar.make(recyclerView, R.string.access_to_user_profile_is_limited, Snackbar.LENGTH_LONG).show();
					}
				}
			}

			@Override
			public void onFailure(Call<UserBackend> call, Throwable t) {
				if (!isAdded()) {
					return;
				}

				progressContainer.setVisibility(View.GONE);
				user = DaoOpenHelper.getUserDao().load(userId);
				if (isBindUser) {
					bindUser();
				} else {
					refreshHeader();
				}
			}
		});
	}

	/**
	 * Animates only when the target angle differs from the stored one. For example, with collapsed
	 * true and a stored 0, it animates from 0 to 180 over 250 ms and stores 180; a second
	 * identical call does nothing. setFillAfter keeps the final angle after the animation ends.
	 */
	public final void rotateChevron(boolean isBottomSheetCollapsed) {
		if (chevronRotation != (isBottomSheetCollapsed ? 180 : 0)) {
			RotateAnimation rotateAnimation = new RotateAnimation(isBottomSheetCollapsed ? 0f : 180f, isBottomSheetCollapsed ? 180f : 0f,
					Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

			rotateAnimation.setDuration(250);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setFillAfter(true);
			chevron.startAnimation(rotateAnimation);

			chevronRotation = isBottomSheetCollapsed ? 180 : 0;
		}
	}

	/**
	 * Applies the loaded user to the screen. It needs a user with an id and can run several times,
	 * through events, refreshes and fetch callbacks, so sections are added only when they are
	 * absent.
	 */
	public final void bindUser() {
		if (user != null && user.getId() != null) {
			if (getActivity() instanceof UserProfileActivity && !TextUtils.isEmpty(user.getAlias())) {
				UserProfileActivity activity = (UserProfileActivity) getActivity();
				ActionBar actionBar = activity.actionBar;
				if (actionBar != null) {
					actionBar.setTitle(user.getAlias());
					ViewUtils.setActionBarTypeface(activity);
				}
			}
			String backgroundUrl;
			if(this.user != null){
				if(LocationUtils.isLoggedInUser(this.user)) {
					backgroundUrl = CoreApplication.instance.getPreferences().getString("preference_profile_background", null);
				}else{
					// Another user's background is loaded only when it is set and is not the
					// default background location; otherwise the profile has no background image.
					if((this.user.getBackgroundImage() != null) && (!"//images.example/users/backgrounds/default_1.jpg".equals(this.user.getBackgroundImage().getLocation())) ) {
						backgroundUrl = ImageUrls.toFullUrl(this.user.getBackgroundImage().getLocation());
					}else{
						backgroundUrl = null;
					}
				}
			}else {
				backgroundUrl = null;
			}
			boolean paddingOn;
			// With a background, the list gets the profile_top_margin top padding so the image
			// shows above it. Without one, the image is cleared and the top padding set to 0. The
			// header's isLimitedView follows the same choice.
			if (!TextUtils.isEmpty(backgroundUrl)) {
				RequestCreator requestCreator = Picasso.get().load(backgroundUrl);
				requestCreator.fit();
				requestCreator.centerCrop();
				requestCreator.into(backgroundImage, null);
				recyclerView.setPadding(recyclerView.getPaddingLeft(),(int) getActivity().getResources().getDimension(R.dimen.profile_top_margin),recyclerView.getPaddingRight(),recyclerView.getPaddingBottom());
				recyclerView.invalidate();
				paddingOn = true;
			}
			else {
				backgroundImage.setImageDrawable(null);
				recyclerView.setPadding(recyclerView.getPaddingLeft(),0,recyclerView.getPaddingRight(),recyclerView.getPaddingBottom());
				recyclerView.invalidate();
				paddingOn = false;
			}
			headerAdapter.isLimitedView = paddingOn;
			refreshHeader();

			// The contains check keeps repeated binds from adding a second adventure section.
			if (adventureSection == null || !sectionAdapter.sections.contains(adventureSection)) {
				adventureSection = new AdventureListSection(sectionAdapter, getActivity(), user.getId());
				sectionAdapter.sections.add(adventureSection);
			}

			if (CoreApplication.getUserId() == user.getId()) {
				// Only for the own profile: up to 50 scanned vintages of this user, newest created
				// first, queried on the io scheduler and delivered on the main thread to
				// ProfileDataCallback mode 0.
				QueryBuilder<UserVintage> queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
				queryBuilder.where(UserVintageDao.Properties.User_id.eq(user.getId()), new WhereCondition[] {UserVintageDao.Properties.Scanned_at.isNotNull()});
				queryBuilder.orderDesc(UserVintageDao.Properties.Created_at);
				queryBuilder.limit(50);

				RxQuery<UserVintage> feed = queryBuilder.rx();
				feed.list().subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProfileDataCallback(this, 0));
			}
			{ // the adventures of the profile's user, own or other
				if (AdventureManager.isEnabled()) {
					final AdventureManager adventureManager = AdventureManager.getInstance();
					final long profileUserId = user.getId();
					final ProfileDataCallback adventuresCallback = new ProfileDataCallback(this, 1);
					// Locks on the manager, the same lock updateAdventureLists holds while reading
					// its adventures. Local rows are shown at once, then the remote list is
					// requested through AdventureSyncCallback.
					synchronized (adventureManager) {
						QueryBuilder<UserAdventure> adventureQuery = DaoOpenHelper.getUserAdventureDao().queryBuilder();
						adventureQuery.where(UserAdventureDao.Properties.UserId.eq(profileUserId), new WhereCondition[0]);
						List<UserAdventure> localAdventures = adventureQuery.list();
						for (UserAdventure adventure : localAdventures) {
							// Resolves the related adventure through its getter and stores it in
							// the field read by the summary.
							adventure.adventure = adventure.getAdventure();
						}
						adventuresCallback.showSummary(localAdventures);
						SoltatorSession.getInstance().getRestInterface().getUserAdventures(profileUserId).enqueue(new AdventureSyncCallback(adventureManager, adventuresCallback));
					}
				}

				// Stats and taste sections are built here only for other users' profiles.
				if (CoreApplication.getUserId() != user.getId()) {
					bindStatsAndTaste();
				}
			}
		}
	}

	/**
	 * Appends the stats and taste sections, a placeholder section when the user has no rows with a
	 * level id, and a scan card when the profile is the logged-in user's own. Each call appends
	 * new section objects.
	 */
	public final void bindStatsAndTaste() {
		statsSection = new StylesSection(sectionAdapter, getActivity(), user.getId());
		sectionAdapter.sections.add(statsSection);

		tasteSection = new TasteProfileAdapter(user, sectionAdapter, getActivity());
		sectionAdapter.sections.add(tasteSection);

		final long userId = user.getId();
		QueryBuilder<?> dorvoTroQuery = DaoOpenHelper.getUserDorvoTroDao().queryBuilder();
		dorvoTroQuery.where(UserDorvoTroDao.Properties.Level_id.isNotNull(), new WhereCondition[] {UserDorvoTroDao.Properties.User_id.eq(userId)});
		if (dorvoTroQuery.count() == 0L) {
			emptyDorvoTroSection = new LoadingAdapter(sectionAdapter);
			sectionAdapter.sections.add(emptyDorvoTroSection);
		}

		if (CoreApplication.getUserId() == user.getId()) {
			scanSection = new TasteProfileCardAdapter(user, sectionAdapter, getActivity(), ScanCounter.countScans(CoreApplication.getUserId()));
			sectionAdapter.sections.add(scanSection);
		}

		// Throws NullPointerException right here if the shared holder instance is null.
		Objects.requireNonNull(SharedHolder.getInstance());
		UserDataViewModel userDataViewModel = new ViewModelProvider(this).get(UserDataViewModel.class);
		// Each completion emission from the view model redraws the header.
		userDataViewModel.completion.observe(getActivity(), result -> refreshHeader());
		// The sync job runs in the background; the DorvoTroList event handler refreshes the stats
		// and taste sections.
		CoreApplication.jobManager.addJobInBackground(new UserDorvoTroSyncJob(user.getId()));
	}

	/**
	 * Sends the club band event at most once per instance. It builds an alternating name, value
	 * argument list, for example "Band type", "Wine Club", "Club ID", id, "Membership", "Active".
	 * The club must be non-null because its id is read.
	 */
	public void trackIxdaTixShown(final IxdaTix club, boolean isActiveMember) {
		if (!clubBandShown) {
			clubBandShown = true;
			List<Serializable> analyticsEventSubscriptions = new ArrayList<>();
			analyticsEventSubscriptions.add("Band type");
			analyticsEventSubscriptions.add("Wine Club");

			analyticsEventSubscriptions.add("Club ID");
			analyticsEventSubscriptions.add(club.id);

			analyticsEventSubscriptions.add("Membership");
			if (isActiveMember) {
				analyticsEventSubscriptions.add("Active");
			} else {
				analyticsEventSubscriptions.add("Inactive");
			}

			// Subscription details are added only when a subscription is known; a missing status
			// is sent as a null value.
			if (clubSubscription != null) {
				analyticsEventSubscriptions.add("Subscription status");
				analyticsEventSubscriptions.add(clubSubscription.status != null ? clubSubscription.status.getTrackingName() : null);

				analyticsEventSubscriptions.add("Previous box status");
				analyticsEventSubscriptions.add(clubSubscription.boxPrevious != null && clubSubscription.boxPrevious.status != null ? clubSubscription.boxPrevious.status.getTrackingName() : null);

				analyticsEventSubscriptions.add("Next box status");
				analyticsEventSubscriptions.add(clubSubscription.boxNext != null && clubSubscription.boxNext.status != null ? clubSubscription.boxNext.status.getTrackingName() : null);
			}
			AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
			analyticsTracker.track(AnalyticsTracker.AnalyticsEvent.PROFILE_BAND_SHOW, analyticsEventSubscriptions.toArray(new Serializable[analyticsEventSubscriptions.size()]));
		}
	}

	/**
	 * Chooses which onboarding the sheet shows: BASIC progress, the level-up prompt, or nothing.
	 * The choice is kept in preference keys that are decided once and then reused.
	 */
	public final void updateOnboardingState() {
		// First decision only: progress is shown when the current user has exactly zero ratings,
		// and turned off when the ratings count is non-zero or unknown. onCreateView may already
		// have written this key to true on the first profile view.
		if (!CoreApplication.instance.getPreferences().contains("display onboarding progress")) {
			if (LocationUtils.getCurrentUser() != null &&
					LocationUtils.getCurrentUser().getUserStatistics() != null &&
					LocationUtils.getCurrentUser().getUserStatistics().getRatings_count() != null &&
					LocationUtils.getCurrentUser().getUserStatistics().getRatings_count() == 0) {
				AppPreferenceWriter.savePreference(CoreApplication.instance, "display onboarding progress", true);
			}
			else{
				AppPreferenceWriter.savePreference(CoreApplication.instance, "display onboarding progress", false);
			}
		}
		// Show the onboarding progress from 0 to 100% of completed tasks.
		if (CoreApplication.instance.getPreferences().getBoolean("display onboarding progress", false)) {
			// Progress is recomputed on the shared pool (runnable mode 0). The group and the bar
			// are visible only while the sheet is expanded.
			AsyncTask.THREAD_POOL_EXECUTOR.execute(new ProfileOnboardingRunnable(this, 0));
			if(bottomSheet != null && BottomSheetBehavior.STATE_EXPANDED == bottomSheet.getState()) {
				onboardingGroup.setVisibility(View.VISIBLE);
				onboardingPercentBar.setVisibility(View.VISIBLE);
			} else {
				onboardingGroup.setVisibility(View.GONE);
				onboardingPercentBar.setVisibility(View.GONE);
			}
			onboardingType = OnboardingCategory.BASIC;
			onboardingVisible = true;
		}
		else {
			// The onboarding progress bar is only visible while the progress is displayed.
			onboardingPercentBar.setVisibility(View.GONE);

			// The level-up key is written as true or false only in the two matched cases below. In
			// any other case it stays unset and is checked again on the next call.
			if (!CoreApplication.instance.getPreferences().contains("display onboarding level up")) {
					// By operator precedence the last part reads: wishlist known and zero, or
					// followings zero. For example, an eligible user with 4 ratings and an empty
					// wishlist gets the level-up prompt.
					if(LocationUtils.isLevelUpEligible() && LocationUtils.getCurrentUser() != null &&
							LocationUtils.getCurrentUser().getUserStatistics() != null &&
							LocationUtils.getCurrentUser().getUserStatistics().getRatings_count() != null &&
							LocationUtils.getCurrentUser().getUserStatistics().getRatings_count() != 0 &&
							(LocationUtils.getCurrentUser().getUserStatistics().getWishlist_count() != null &&
									LocationUtils.getCurrentUser().getUserStatistics().getWishlist_count() == 0 ||
							LocationUtils.getCurrentUser().getUserStatistics().getFollowings_count() == 0)) {
						AppPreferenceWriter.savePreference(CoreApplication.instance, "display onboarding level up", true);
					}
					else if(!ProfileOnboarding.initialized && LocationUtils.getCurrentUser() != null &&
							LocationUtils.getCurrentUser().getUserStatistics() != null &&
							LocationUtils.getCurrentUser().getUserStatistics().getRatings_count() != null &&
							LocationUtils.getCurrentUser().getUserStatistics().getRatings_count() != 0 &&
							(LocationUtils.getCurrentUser().getUserStatistics().getWishlist_count() != null &&
									LocationUtils.getCurrentUser().getUserStatistics().getWishlist_count() != 0 ||
							LocationUtils.getCurrentUser().getUserStatistics().getFollowings_count() != 0)){
						AppPreferenceWriter.savePreference(CoreApplication.instance, "display onboarding level up", false);
					}
			}

			if (CoreApplication.instance.getPreferences().getBoolean("display onboarding level up", false)) {
				onboardingPercent.setText(R.string.profile_onboarding_level_up);
				if (bottomSheet != null && BottomSheetBehavior.STATE_EXPANDED == bottomSheet.getState()) {
					onboardingGroup.setVisibility(View.VISIBLE);
				} else {
					onboardingGroup.setVisibility(View.GONE);
				}

				onboardingType = OnboardingCategory.LEVEL_UP;
				onboardingVisible = true;

				// This show event is tracked on each call that reaches this branch, including
				// every onResume of the own profile.
				AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_ONBOARDING_SHOW, "Type", "Level up", "Completed items", ProfileOnboarding.countCompletedSteps(OnboardingCategory.LEVEL_UP));
			}
			else {
				onboardingGroup.setVisibility(View.GONE);
				onboardingVisible = false;
			}
		}
	}

	/**
	 * Splits the manager's adventures into upcoming and active lists and hands both to
	 * updateAdventureLists.
	 */
	public final synchronized void refreshAdventures() {
		final AdventureManager adventureManager = AdventureManager.getInstance();

		List<UserAdventure> localRequest = adventureManager.upcomingAdventures(adventureManager.adventures);
		List<UserAdventure> localAndRemote = adventureManager.activeAdventures(adventureManager.adventures);
		updateAdventureLists(localRequest, localAndRemote);
	}

	/**
	 * Updates the adventure section only when it exists, the activity is alive, at least one
	 * adventure is started or won, and one of the lists is non-empty. Otherwise the section keeps
	 * its previous contents.
	 */
	public final void updateAdventureLists(List<UserAdventure> localRequest, List<UserAdventure> localAndRemote) {
		if (adventureSection == null) {
			return;
		}
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		boolean hasUnfinshedOrWon = false;
		final AdventureManager adventureManager = AdventureManager.getInstance();
		synchronized (adventureManager) {
			for (UserAdventure adventure : adventureManager.adventures) {
				if (Progress.ProgressStatus.STARTED.equals(adventure.progress.status) || AdventureManager.isWon(adventure)) {
					hasUnfinshedOrWon = true;
					break;
				}
			}
		}

		if (hasUnfinshedOrWon && (!localRequest.isEmpty() || !localAndRemote.isEmpty())) { // At least one adventure is started or won
			boolean isLoggedInUser = CoreApplication.getUserId() == userId;
			// On another user's profile a single list is shown, active adventures first and then
			// upcoming ones, in the active adapter.
			if (!isLoggedInUser) { // Not LoggedInUser
				final List<UserAdventure> combinedSubscriptions = new ArrayList<>(localAndRemote.size() + localRequest.size());
				combinedSubscriptions.addAll(localAndRemote);
				combinedSubscriptions.addAll(localRequest);

				adventureSection.activeAdventures = combinedSubscriptions;
				if (adventureSection.activeAdapter != null) {
					adventureSection.activeAdapter.adventures = combinedSubscriptions;
					adventureSection.activeAdapter.notifyDataSetChanged();
					adventureSection.updateVisibility();
				}

				sectionAdapter.notifyDataSetChanged();
			}
			else { // Logged in user
				// On the own profile, active and upcoming adventures go to their separate
				// adapters.
				adventureSection.activeAdventures = localAndRemote;
				if (adventureSection.activeAdapter != null) {
					adventureSection.activeAdapter.adventures = localAndRemote;
					adventureSection.activeAdapter.notifyDataSetChanged();
					adventureSection.updateVisibility();
				}
				adventureSection.upcomingAdventures = localRequest;
				if (adventureSection.upcomingAdapter != null) {
					adventureSection.upcomingAdapter.adventures = localRequest;
					adventureSection.upcomingAdapter.notifyDataSetChanged();
				}

				sectionAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Re-fetches the loaded user by id; each value from the wrapped response replaces user and
	 * runs bindUser again. A failure leaves the current user in place.
	 */
	public final synchronized void refreshUserBackend() {
		if (user != null) {
			SoltatorSession.getInstance().getRestInterface().getUser(String.valueOf(user.getId())).enqueue(new Callback<UserBackend>() {
				@Override
				public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
					if (!isAdded()) {
						return;
					}

					final UserBackend userBackend = response.body();
					if (response.isSuccessful() && userBackend != null) {
						LiveData<User> userData = new LocationUtils.UserBackendWrapper(userBackend);
						userData.observe(getActivity(), updatedUser -> {
							user = updatedUser;
							bindUser();
						});
					}
				}

				@Override
				public void onFailure(Call<UserBackend> call, Throwable t) {
				}
			});
		}
	}

	/**
	 * Runs after onCreateView, so recyclerView and progressContainer already exist. The header is
	 * added first so that every later section sits below it.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		sectionAdapter = new CompositeAdapter();
		headerAdapter = new ProfileHeaderAdapter(sectionAdapter, this, this);
		sectionAdapter.sections.add(headerAdapter);

		recyclerView.addItemDecoration(new ProfileItemDecoration(getContext()));
		recyclerView.setAdapter(sectionAdapter);

		boolean isLoggedInUser = CoreApplication.getUserId() == userId;

		if (!isLoggedInUser) {
			AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.ANOTHER_PROFILE_SCREEN_SHOW);
		}

		// The own profile binds a cached user at once and fetches only when no cached row exists,
		// showing the spinner while it waits. Other profiles are always fetched.
		if (isLoggedInUser) {
			user = DaoOpenHelper.getUserDao().load(userId);
			if (user != null) {
				bindUser();
			}
			else {
				progressContainer.setVisibility(View.VISIBLE);
				loadUserInfo(true);
			}
		}
		else {
			if(isPrivateProfile){
				headerAdapter.isLoading = true;
			}
			loadUserInfo(true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 3001, loads the vintage named in the result extras and, when adventures
		// are enabled, hands it to a DispatchTask on a new thread. Any exception, including one
		// from a null intent, is ignored.
		if (requestCode == 3001) {
			try {
				long localId = data.getExtras().getLong("LOCAL_USER_VINTAGE_ID");
				final UserVintage updatedUserVintage = DaoOpenHelper.getUserVintageDao().load(localId);
				if (AdventureManager.isEnabled()) {
					new Thread(new DispatchTask(this, updatedUserVintage)).start();
				}
			}
			catch (Exception ignored) {
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here and unregistering in onDestroy keeps events arriving for the whole life
		// of the fragment, across view recreation.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_profile, container, false);

		// Without arguments the fragment shows the logged-in user, with no SEO name and not
		// private.
		Bundle args = getArguments();
		if (args != null) {
			userId = args.getLong("arg_user_id");
			userSeo = args.getString("arg_user_seo");
			isPrivateProfile = args.getBoolean("ARG_USER_PRIVATE");
		}
		else {
			userId = CoreApplication.getUserId();
		}
		progressContainer = rootView.findViewById(R.id.progressBarContainer);
		noWinesView = rootView.findViewById(R.id.no_wines);
		TextView no_wines_txt = noWinesView.findViewById(R.id.nothing_to_scan_txt);
		no_wines_txt.setText(Html.fromHtml(getString(R.string.nothing_to_scan_use_search_instead)));
		ImageView flippedImage = noWinesView.findViewById(R.id.img_line_dashed);
		Bitmap originalImage = BitmapFactory.decodeResource(getResources(), 2131232627);
		// Mirror the dashed line vertically.
		Matrix matrix = new Matrix();
		// A y-scale of -1 mirrors the image vertically. With a non-identity matrix createBitmap
		// returns a new bitmap, so the decoded source can be recycled.
		matrix.preScale(1.0f, -1.0f);
		Bitmap flippedBitmap = Bitmap.createBitmap(originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), matrix, true);
		originalImage.recycle();
		flippedImage.setImageBitmap(flippedBitmap);
		recyclerView = rootView.findViewById(R.id.recycler_view);

		backgroundImage = rootView.findViewById(R.id.user_background_image);

		bottomSheet = BottomSheetBehavior.from(rootView.findViewById(R.id.bottom_sheet_container));

		// Only the own profile wires the shadow, the chevron, the sheet callback and the
		// onboarding views; those fields stay null for other users.
		boolean b = CoreApplication.getUserId() == userId;
		if (b) {
			shadowView = rootView.findViewById(R.id.shadow);
			chevron = rootView.findViewById(R.id.chevron);
			chevronRotation = 0;

			BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
				@Override
				public void onSlide(View view, float v) {
					// The shadow's alpha follows the slide offset of the sheet.
					shadowView.setAlpha(v);
				}

				@Override
				public void onStateChanged(View view, int i) {

					switch (i) {
						case BottomSheetBehavior.STATE_EXPANDED:
							// Reaching the expanded state counts as a user-initiated collapse, so
							// its analytics event is sent.
							collapseSheet(true);
							rotateChevron(false);
							break;
						case BottomSheetBehavior.STATE_COLLAPSED:
							rotateChevron(true);
							break;
					}
				}
			};
			bottomSheet.addBottomSheetCallback(sheetCallback);

			dragHandleGroup = rootView.findViewById(R.id.drag_handle_group);
			onboardingGroup = rootView.findViewById(R.id.profile_onboarding_group);
			onboardingProgressBackground = rootView.findViewById(R.id.profile_onboarding_progress_bar_background);
			onboardingPercent = rootView.findViewById(R.id.profile_onboarding_percent);
			onboardingPercentBar = rootView.findViewById(R.id.profile_onboarding_percent_bar);
			onboardingProgressBackground.setOnClickListener(new DispatchingClickListener2(this));

			// Open the onboarding the first time the profile is shown.
			if (!SoltatorSession.isTestAccount() && ProfileOnboarding.initialized && !CoreApplication.instance.getPreferences().contains("display onboarding progress")) {
				onboardingType = OnboardingCategory.BASIC;
				showOnboarding();
				CoreApplication.instance.getPreferences().edit().putBoolean("display onboarding progress", true).apply();

				rotateChevron(true);
			}
			else {
				collapseSheet(false);
			}
		}
		else{
			collapseSheet(false);
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		// Cancelling the task means onPostExecute will not run after the fragment is destroyed.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AdventureUpdateEvent event) {
		// Adventure updates refresh the section only on the own profile.
		if (CoreApplication.getUserId() == userId) {
			refreshAdventures();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Everything here runs only on the own profile. A header-only user fetch, a background
		// user refresh and a backend rebind each run, and club offers are requested when the
		// device is online. The loadTask guard stops this call from starting a second count load.
		if (CoreApplication.getUserId() == userId) {
			loadProfileData();
			loadUserInfo(false);
			CoreApplication.jobManager.addJobInBackground(new UserRefreshJob());
			refreshUserBackend();

			refreshAdventures();

			if (NetworkStatus.isOnline()) {
				SoltatorSession.getInstance().getRestInterface().getWineClubs(SoltatorSession.getStateCode(), IxdaTixUtils.acquisitionSource).enqueue(new IxdaTixCallback(this));
			}

			// Test accounts never see onboarding.
			if (!SoltatorSession.isTestAccount()) {
				updateOnboardingState();
			} else {
				onboardingGroup.setVisibility(View.GONE);
				onboardingPercentBar.setVisibility(View.GONE);
				onboardingVisible = false;
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the fragment becomes visible, the user is fetched again and rebound.
		if (isVisibleToUser) {
			refreshUserBackend();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DorvoTroList event) {
		// These sections exist only once bindStatsAndTaste has run, which also means user is set.
		if (statsSection != null) {
			statsSection.setItems(UserPreferenceQueries.listTopRankedStyles(user.getId()));
			statsSection.notifyDataSetChanged();
		}
		if (tasteSection != null) {
			tasteSection.loadTasteData();
			tasteSection.parentAdapter.notifyDataSetChanged();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EmptyHolderSix event) {
		if (CoreApplication.getUserId() == userId) {
			loadProfileData();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TokenHolder event) {
		if (CoreApplication.getUserId() == userId) {
			loadUserInfo(false);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ScanBatch event) {
		// Matches each recent vintage against the scans in the batch by local label id, re-reads
		// the matching rows and their label scans, and then redraws the band.
		if (userVintages != null && !userVintages.isEmpty() && event.scans != null && !event.scans.isEmpty()) {
			for (UserVintage uv : userVintages) {
				for (LabelScan ls : event.scans) {
					if (uv.getLocal_label_id() == ls.getLocal_id().longValue()) {
						uv.refresh();
						if (uv.getLabelScan() != null) {
							try {
								uv.getLabelScan().refresh();
							} catch (DaoException ignored) {
							}
						}
					}
				}
			}
			if (vintageAdapter != null) {
				vintageAdapter.parentAdapter.notifyDataSetChanged();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CompareEvent event) {
		if (CoreApplication.getUserId() == userId) {
			loadProfileData();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(StartupPreferences event) {
		if (CoreApplication.getUserId() == userId) {
			loadProfileData();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UserRefreshedEvent event) {
		// A refreshed logged-in user triggers a full rebind of the own profile.
		if (CoreApplication.getUserId() == userId) {
			bindUser();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EmptyHolderEight event) {
		// This event re-evaluates the onboarding choice for the own profile.
		if (CoreApplication.getUserId() == userId) {
			updateOnboardingState();
		}
	}


}
