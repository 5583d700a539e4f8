/*
 * Fills a one-row profile header in a sectioned RecyclerView with the user's picture, name, badges
 * and stat counts, a subscription band, and a paged list of follower, following, rank and bio
 * details with a dot indicator. Each bind reads the public fields set by the owner and values held
 * by the callbacks object, which every use casts to ProfileFragment. The scroll listener and bind
 * share indicatorPosition, so the chosen details page survives a rebind. The two rotation
 * animations are shared by bind, which sets the arrow's pose, and the arrow's click handler, which
 * ignores taps while either one runs. The owner sets user, the flags and the fragment's counts,
 * then asks for a rebind; nothing is pushed into the holder directly.
 */
package com.soltator.fragments;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.activities.FollowersActivity;
import com.soltator.activities.FollowingsActivity;
import com.soltator.activities.FriendsListActivity;
import com.soltator.activities.MyWinesActivity;
import com.soltator.activities.RankActivity;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.StoriesActivity;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.views.OvalImageView;
import com.soltator.views.PicassoHelper;

import app.core.DebouncedClickListener;

import app.listeners.DispatchingClickListener;
import app.listeners.DispatchingListener;
import app.listeners.SlideClickListener;

import app.friends.UserFollowViewHolder;
import app.feed.HighlightAdapter;
import app.ui.ViewInflater;
import io.AnalyticsTracker;
import app.support2.CountryRepository;
import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;
import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.callbacks3.ProfileSectionClickListener;
import location.LocationUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * Always reports a single item. All per-user state lives in mutable fields and in the host
 * fragment, so the owner changes a field and rebinds rather than passing data into a method.
 */
public class ProfileHeaderAdapter extends AdapterSection {

    /**
     * Page used before any page has been chosen, and when the saved page no longer exists; for
     * example, saved page 1 with only one page (no bio or website) falls back to 0.
     */
    public static final int DEFAULT_POSITION = 0;

    /**
     * Typed as the empty interface, but every use casts it to ProfileFragment, so any other
     * implementation throws ClassCastException on bind or on a click.
     */
    public ProfileHeaderCallbacks callbacks;
    /**
     * May be null while loading; bind then only switches between the privacy panel and the ratings
     * and wishlist tiles, based on isLoading.
     */
    public User user;
    public final Fragment fragment;
    /**
     * Last settled page of the details list, written by the scroll listener in ProfileViewHolder
     * and restored on each bind.
     */
    public int indicatorPosition = DEFAULT_POSITION;
    /**
     * When true the background placeholder stays hidden for a loaded user.
     */
    public boolean isLimitedView;
    /**
     * Read only when user is null: true shows the privacy panel and hides ratings and wishlist,
     * false does the reverse.
     */
    public boolean isLoading;
    /**
     * Applied at the start of every bind, whether or not a user is loaded.
     */
    public boolean showLoadingWines;
    /**
     * Created the first time an own profile is bound and attached to that holder's details list;
     * later binds reuse it and don't attach it again.
     */
    public PagerSnapHelper snapHelper;
    /**
     * Both animations are loaded once per adapter. Bind starts one to set the arrow's pose, and
     * the arrow's click handler checks both to ignore taps mid-rotation.
     */
    public final Animation rotateOpenAnimation;
    public final Animation rotateCloseAnimation;

    /**
     * The fragment must already be attached, because both animations are loaded from its activity.
     */
    public ProfileHeaderAdapter(AdapterConfig config, Fragment fragment, ProfileHeaderCallbacks callbacks) {
        super(config);
        rotateOpenAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.rotate_open);
        rotateCloseAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.rotate_close);
        this.fragment = fragment;
        this.callbacks = callbacks;
    }

    /**
     * Has no methods; the adapter reaches the host by casting this object to ProfileFragment.
     */
    public interface ProfileHeaderCallbacks {
    }

    @Override
    public int getItemCount() {
        // The header is the section's only row.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        // Lookups and click listeners are wired once in the holder's constructor; everything that
        // depends on the user is applied in onBindViewHolder.
        return new ProfileViewHolder(ViewInflater.inflate(parent, R.layout.profile_binder, parent, false));
    }

    /**
     * Hides every optional view first, because the holder may be rebound after the user or a flag
     * has changed. It then takes one of three paths: a loaded user, split into own profile and
     * someone else's; no user while loading; or no user otherwise.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The remote tweak for this flag is read in two places below; only the value 1 turns on
        // the join button for users with no subscription or an inactive one.
        FeatureFlag enablePhaseOne = FeatureFlag.wine_club_entry_points;
        ProfileViewHolder profileHolder = (ProfileViewHolder) holder;
        profileHolder.badgeView.setVisibility(View.GONE);
        profileHolder.userTypeView.setText(null);
        profileHolder.backgroundPlaceholder.setVisibility(View.GONE);
        profileHolder.followToggle.setVisibility(View.GONE);
        profileHolder.followRequestToggle.setVisibility(View.GONE);
        profileHolder.unregisteredView.setVisibility(View.GONE);
        profileHolder.onboardingView.setVisibility(View.GONE);
        profileHolder.privacyAuthorizedView.setVisibility(View.GONE);
        profileHolder.storiesContainer.setVisibility(View.GONE);
        // Stops any rotation left over from the last bind, so an arrow animation started below
        // begins from rest.
        profileHolder.extendToggle.clearAnimation();
        if (showLoadingWines) {
            profileHolder.loadingDivider.setVisibility(View.VISIBLE);
            profileHolder.loadingContainer.setVisibility(View.VISIBLE);
        } else {
            profileHolder.loadingDivider.setVisibility(View.GONE);
            profileHolder.loadingContainer.setVisibility(View.GONE);
        }

        // User can sometimes not be loaded yet.
        if (user != null) {

            // Stats are refreshed before any count is read; a failure is ignored, and bind goes on
            // with whatever values the object already holds.
            if (user.getUserStatistics() != null) {
                try {
                    user.getUserStatistics().refresh();
                } catch (Exception ignored) {
                }
            }

            // Without braces the comment below is not a statement, so the if governs only the
            // setVisibility call.
            if (!isLimitedView)
                // Background is not present for limited users.
                profileHolder.backgroundPlaceholder.setVisibility(View.VISIBLE);

            // Image.
            String displayImageUrl = ((ProfileFragment) callbacks).getDisplayImageUrl();

            // Picasso loads the URL, applies the profile transformation, fits and center-crops the
            // image into the oval view, then adds the bordered transformation; a null URL gets the
            // round placeholder drawable instead.
            if (displayImageUrl != null) {
                RequestCreator request = com.squareup.picasso.Picasso.get().load(displayImageUrl);
                request.transform(PicassoHelper.profileImageTransformation);
                request.fit();
                request.centerCrop();
                request.transform(PicassoHelper.borderedProfileImageTransformation);
                request.into(profileHolder.profileImageView, null);
            } else {
                profileHolder.profileImageView.setImageResource(R.drawable.user_placeholder_round);
            }

            // Name
            profileHolder.userNameView.setText(((ProfileFragment) callbacks).getDisplayAlias());

            // Featured.
            if (user.getIs_featured()) {
                // Featured users get the badge and the featured label; for other users both stay
                // in the hidden and empty state set at the top.
                profileHolder.badgeView.setVisibility(View.VISIBLE);
                profileHolder.badgeView.setImageResource(R.drawable.featured_badge);
                profileHolder.userTypeView.setText(R.string.featured_user);
            }

            // A new details adapter on each bind picks up the current bio and website, and the dot
            // adapter gets the same count so there is one dot per page; with an empty bio and
            // website there is one page and one dot.
            profileHolder.extendedInfoList.setAdapter(new ExtendedInfoAdapter());
            final int itemCount = profileHolder.extendedInfoList.getAdapter().getItemCount();
            profileHolder.circleIndicatorList.setAdapter(new HighlightAdapter(R.layout.extended_info_circle_indicator_item, R.drawable.extended_info_selected_circle_shape, R.drawable.extended_info_default_circle_shape, itemCount));
            if (itemCount > 0) {
                // Clamps a page saved from an earlier bind that had more pages.
                if (indicatorPosition >= itemCount) {
                    indicatorPosition = DEFAULT_POSITION;
                }
                ((HighlightAdapter) profileHolder.circleIndicatorList.getAdapter()).setSelectedPosition(indicatorPosition);
                profileHolder.extendedInfoList.scrollToPosition(indicatorPosition);
            }

            // The orientation is set in each branch below: horizontal and paged for the own
            // profile, vertical for other users.
            final LinearLayoutManager manager = ((LinearLayoutManager) profileHolder.extendedInfoList.getLayoutManager());

            // Own profile: the private tiles, the subscription band and the register or onboarding
            // notices can only appear here.
            if (LocationUtils.isCurrentUser(user)) {
                Integer wineCount = ((ProfileFragment) callbacks).wineCount;
                Integer orderCount = user.getPurchase_order_count();
                // Stardust is hidden only when the wine count is known and is zero; a null count,
                // meaning not yet loaded, leaves it visible.
                if (wineCount != null && wineCount == 0)
                    profileHolder.stardustView.setVisibility(View.GONE);
                else
                    profileHolder.stardustView.setVisibility(View.VISIBLE);

                // While the profile_modified preference is false, the register notice is shown,
                // with text chosen by wine count. Under 5 gives the first text, 5 to 15 the
                // second, and above 15 or a null count the third; for example, 10 picks the
                // second.
                if (CoreApplication.instance.getPreferences().getBoolean(
                        "profile_modified", false)
                        == false) {

                    // Show notice message.
                    profileHolder.unregisteredView.setVisibility(View.VISIBLE);


                    if (wineCount != null && wineCount < 5) {
                        profileHolder.unregisteredView.setText(R.string.fond_of_your_soltator_wines_remember_to_create_and_account_so_that_you_never_lose_them_register_now);
                    } else if (wineCount != null && wineCount <= 15) {
                        profileHolder.unregisteredView.setText(R.string.remember_to_create_a_soltator_account_if_you_dont_want_to_lose_your_wines_should_you_change_or_lose_your_phone_register_now);
                    } else
                        profileHolder.unregisteredView.setText(R.string.warning_without_a_soltator_account_you_have_no_way_to_access_your_wines_should_you_change_or_lose_your_phone_register_now);

                    // The notice takes the place of the user type and the whole social section.
                    profileHolder.userTypeView.setVisibility(View.GONE);
                    profileHolder.extendToggle.setVisibility(View.GONE);
                    profileHolder.extendedInfoContainer.setVisibility(View.GONE);

                } else {

                    // Enable transitions.
                    profileHolder.extendedInfoContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

                    // A visibility saved by the arrow's click handler wins, but only an exact GONE
                    // or VISIBLE is applied. The arrow is animated into the pose that the click
                    // handler leaves for the same state: rotateOpen when collapsed, rotateClose
                    // when expanded.
                    if (CoreApplication.instance.getPreferences().contains("PREF_KEY_FOLLOWERS_FOLLOWING_VISIBILITY")) {
                        int visibility = CoreApplication.instance.getPreferences().getInt("PREF_KEY_FOLLOWERS_FOLLOWING_VISIBILITY", Integer.MIN_VALUE);
                        if (visibility == View.GONE || visibility == View.VISIBLE) {
                            profileHolder.extendedInfoContainer.setVisibility(visibility);
                            profileHolder.extendToggle.setVisibility(View.VISIBLE);
                            profileHolder.extendToggle.startAnimation(profileHolder.extendedInfoContainer.getVisibility() == View.GONE ? rotateOpenAnimation : rotateCloseAnimation);
                        }
                    } else if (user.getUserStatistics() == null || (user.getUserStatistics().getFollowers_count() == 0 && user.getUserStatistics().getFollowings_count() == 0)) {
                        // Hide extended info section.
                        profileHolder.extendedInfoContainer.setVisibility(View.GONE);
                        // With nothing saved and no stats, or zero followers and followings, the
                        // section starts collapsed. In the remaining cases this branch changes
                        // neither the container nor the arrow.
                        profileHolder.extendToggle.setVisibility(View.VISIBLE);
                        profileHolder.extendToggle.startAnimation(profileHolder.extendedInfoContainer.getVisibility() == View.GONE ? rotateOpenAnimation : rotateCloseAnimation);
                    }
                }

                // Stats.
                profileHolder.myWinesContainer.setVisibility(View.VISIBLE);
                // The own profile shows all four stat tiles; the band, its info label and its icon
                // start hidden and are turned on below.
                profileHolder.ratingsContainer.setVisibility(View.VISIBLE);
                profileHolder.wishlistContainer.setVisibility(View.VISIBLE);
                profileHolder.cellarContainer.setVisibility(View.VISIBLE);
                profileHolder.ixdaTixContainer.setVisibility(View.GONE);
                profileHolder.ixdaTixInfo.setVisibility(View.GONE);
                profileHolder.alreadyMemberIcon.setVisibility(View.GONE);

                // Both values come from the host fragment; a null ixdaTix leaves the whole band
                // hidden.
                IxdaTix ixdaTix = ((ProfileFragment) callbacks).ixdaTix;
                final IxdaTixSubscriptionInfo clubSubscription = ((ProfileFragment) callbacks).clubSubscription;

                // The status checks run in order: a payment or shipping issue first; then ACTIVE,
                // refined by the previous and next boxes; then a delivered previous box; then
                // INACTIVE. At most one icon is chosen.
                if (ixdaTix != null) {
                    boolean showJoin = false;
                    Integer alreadyMemberIconResId = null;

                    // An existing subscription always shows the band and is tracked as a member
                    // view (true).
                    if (clubSubscription != null) {
                        ((ProfileFragment) callbacks).trackIxdaTixShown(ixdaTix, true);
                        profileHolder.ixdaTixContainer.setVisibility(View.VISIBLE);
                        if (SubscriptionStatus.ISSUE_PAYMENT.equals(clubSubscription.status) || SubscriptionStatus.ISSUE_SHIPPING.equals(clubSubscription.status))
                            alreadyMemberIconResId = R.drawable.vwc_issue;
                        else if (SubscriptionStatus.ACTIVE.equals(clubSubscription.status)) {
                            // A previous box that is still building or ready gets the ready icon,
                            // ahead of every next-box check.
                            if (clubSubscription.boxPrevious != null && (BoxStatus.BUILDING.equals(clubSubscription.boxPrevious.status) || BoxStatus.READY.equals(clubSubscription.boxPrevious.status))) {
                                alreadyMemberIconResId = R.drawable.ic_vwc_ready;
                            } else if ((clubSubscription.boxPrevious == null || BoxStatus.DELIVERED.equals(clubSubscription.boxPrevious.status) || BoxStatus.SKIPPED.equals(clubSubscription.boxPrevious.status))
                                    && clubSubscription.boxNext != null && BoxStatus.SCHEDULED.equals(clubSubscription.boxNext.status) && clubSubscription.boxNext.scheduledFor != null) {
                                // A finished or absent previous box plus a scheduled next box with
                                // a date shows that date as a label, formatted with the locale's
                                // best "MMM d" pattern, and no icon.
                                profileHolder.ixdaTixInfo.setVisibility(View.VISIBLE);
                                profileHolder.ixdaTixInfo.setText(new SimpleDateFormat(DateFormat.getBestDateTimePattern(CoreApplication.locale, "MMM d"), CoreApplication.locale).format(clubSubscription.boxNext.scheduledFor));
                                profileHolder.ixdaTixInfo.setTextColor(androidx.core.content.ContextCompat.getColor(profileHolder.itemView.getContext(), R.color.grapevine_bold));
                                profileHolder.ixdaTixInfo.setBackgroundResource(R.drawable.background_subscription_status_active);
                            } else if (clubSubscription.boxPrevious != null && BoxStatus.SHIPPED.equals(clubSubscription.boxPrevious.status)) {
                                // A shipped previous box gets the shipped icon, checked only after
                                // the ready case and the scheduled-date case have not matched.
                                alreadyMemberIconResId = R.drawable.vwc_shipped;
                            } else if ((clubSubscription.boxPrevious == null || BoxStatus.DELIVERED.equals(clubSubscription.boxPrevious.status) || BoxStatus.SKIPPED.equals(clubSubscription.boxPrevious.status))
                                    && clubSubscription.boxNext != null && BoxStatus.SKIPPED.equals(clubSubscription.boxNext.status)) {
                                // A finished or absent previous box with a skipped next box gets
                                // the skipped icon.
                                alreadyMemberIconResId = R.drawable.vwc_skipped;
                            } else if (clubSubscription.boxPrevious != null && (BoxStatus.ISSUE_GENERATION.equals(clubSubscription.boxPrevious.status) || BoxStatus.PREVIEW_ERROR.equals(clubSubscription.boxPrevious.status)))
                                alreadyMemberIconResId = R.drawable.vwc_issue;
                        } else if (clubSubscription.boxPrevious != null && BoxStatus.DELIVERED.equals(clubSubscription.boxPrevious.status))
                            alreadyMemberIconResId = R.drawable.vwc_delivered;
                        else if (SubscriptionStatus.INACTIVE.equals(clubSubscription.status)) {
                            // An inactive subscription shows the join button only when the tweak
                            // is 1; otherwise the band that was made visible above is hidden
                            // again.
                            if (RemoteConfigManager.getInstance().getLongTweak(enablePhaseOne) == 1L) {
                                showJoin = true;
                                showJoinButton(profileHolder, ixdaTix);
                            } else {
                                profileHolder.ixdaTixContainer.setVisibility(View.GONE);
                            }
                        }
                    } else if (RemoteConfigManager.getInstance().getLongTweak(enablePhaseOne) == 1L) {
                        // No subscription at all: join only when the tweak is 1; otherwise the
                        // band stays hidden from the reset above.
                        showJoin = true;
                        showJoinButton(profileHolder, ixdaTix);
                    }

                    // Only set when one of the status branches chose an icon; the label-only and
                    // join paths leave it hidden.
                    if (alreadyMemberIconResId != null) {
                        profileHolder.alreadyMemberIcon.setImageResource(alreadyMemberIconResId);
                        profileHolder.alreadyMemberIcon.setVisibility(View.VISIBLE);
                    }

                    // Members' band clicks go to ProfileIxdaTixBand with both objects; the join
                    // path has already set its own listener in showJoinButton.
                    if (!showJoin && clubSubscription != null) {
                        profileHolder.ixdaTixContainer.setOnClickListener(new DispatchingClickListener(new ProfileIxdaTixBand(fragment, ixdaTix, clubSubscription), ixdaTix, clubSubscription));
                    }
                }

                // The orders tile shows when orders are enabled for the country, or when the user
                // already has at least one order.
                profileHolder.ordersContainer.setVisibility(View.GONE);
                if (CountryRepository.isOrdersEnabled() || (orderCount != null && orderCount > 0)) {
                    profileHolder.ordersContainer.setVisibility(View.VISIBLE);
                }

                // The snap helper makes the horizontal list stop on whole pages, which the
                // indicator logic relies on.
                if (snapHelper == null) {
                    snapHelper = new PagerSnapHelper();
                    snapHelper.attachToRecyclerView(profileHolder.extendedInfoList);
                }

                // Horizontal paging with visible dots, as opposed to the vertical list used for
                // other users.
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                profileHolder.circleIndicatorList.setVisibility(View.VISIBLE);

                // A null count, one not yet loaded, shows a dash rather than 0.
                profileHolder.myWinesCount.setText(wineCount != null ? String.valueOf(wineCount) : "-");
                profileHolder.ratingsCount.setText(((ProfileFragment) callbacks).scanCount != null ? String.valueOf(((ProfileFragment) callbacks).scanCount) : "-");
                profileHolder.wishlistCount.setText(((ProfileFragment) callbacks).wishlistCount != null ? String.valueOf(((ProfileFragment) callbacks).wishlistCount) : "-");
                profileHolder.cellarCount.setText(((ProfileFragment) callbacks).tastingCount != null ? String.valueOf(((ProfileFragment) callbacks).tastingCount) : "-");

                // -- Stories --
                final UserStatistics userStatistics = user.getUserStatistics();
                // The stories tile appears only when the count is above zero; it was hidden at the
                // top of bind.
                TextView storiesCountTextView = profileHolder.storiesCount;
                View storiesContainerView = profileHolder.storiesContainer;
                if (userStatistics != null) {
                    int storiesCount = userStatistics.getActivity_stories_count();
                    if (storiesCount > 0) {
                        storiesCountTextView.setText(String.valueOf(storiesCount));
                        storiesContainerView.setVisibility(View.VISIBLE);
                    }
                }
                // ------------

                profileHolder.ordersCount.setText(null);
                // Unlike the other tiles, a null order count shows 0 rather than a dash.
                profileHolder.ordersCount.setText(orderCount != null ? Integer.toString(orderCount) : "0");

                // Onboarding state: the wine count is known to be zero and there are no orders. It
                // replaces the register notice and the social section, and the greeting uses the
                // first name when there is one.
                if (wineCount != null && wineCount == 0 && (orderCount == null || orderCount == 0)) {

                    profileHolder.userTypeView.setVisibility(View.GONE);
                    profileHolder.extendToggle.clearAnimation();
                    profileHolder.extendToggle.setVisibility(View.GONE);
                    profileHolder.extendedInfoContainer.setVisibility(View.GONE);
                    profileHolder.unregisteredView.setVisibility(View.GONE);
                    profileHolder.onboardingView.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(((ProfileFragment) callbacks).getDisplayFirstName())) {
                        profileHolder.userNameView.setText(R.string.welcome_to_soltator);
                    } else {
                        profileHolder.userNameView.setText(profileHolder.itemView.getContext().getString(R.string.welcome_x, ((ProfileFragment) callbacks).getDisplayFirstName()));
                    }

                    // clubCount works as a flag: the onboarding event is tracked when it is not
                    // already 1, and then it is set to 1, so later binds don't track it again.
                    if (((ProfileFragment) callbacks).clubCount == null || ((ProfileFragment) callbacks).clubCount != 1) {
                        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.TAB_BAR_BUTTON_MY_WINES, "Onboarding", true, "Variant", 1);
                    }
                    ((ProfileFragment) callbacks).clubCount = 1;

                }

            } else {

                // Someone else's profile: no stardust and no arrow, and follow buttons are bound
                // from the user's relationship.
                profileHolder.stardustView.setVisibility(View.GONE);
                profileHolder.extendToggle.setVisibility(View.GONE);

                // This is someone else's profile.
                UserFollowViewHolder.bindFollowButtons(user, profileHolder.followToggle, profileHolder.followRequestToggle);

                // Stats.
                profileHolder.myWinesContainer.setVisibility(View.GONE);
                // Only the ratings and wishlist tiles can show for another user; the private tiles
                // and the band are hidden.
                profileHolder.cellarContainer.setVisibility(View.GONE);
                profileHolder.ordersContainer.setVisibility(View.GONE);
                profileHolder.ixdaTixContainer.setVisibility(View.GONE);

                // INVISIBLE rather than GONE keeps the dots' space in the layout while hiding
                // them.
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                profileHolder.circleIndicatorList.setVisibility(View.INVISIBLE);

                // Cleared first, so a missing stat leaves the tile empty rather than showing the
                // previous user's number.
                profileHolder.wishlistCount.setText(null);
                profileHolder.ratingsCount.setText(null);
                if (user.getUserStatistics() != null && user.getUserStatistics().getRatings_count() != null)
                    profileHolder.ratingsCount.setText(String.valueOf(user.getUserStatistics().getRatings_count()));

                if (user.getUserStatistics() != null && user.getUserStatistics().getWishlist_count() != null)
                    profileHolder.wishlistCount.setText(String.valueOf(user.getUserStatistics().getWishlist_count()));

                // When shouldShowFollowButton is true, the privacy panel replaces ratings and
                // wishlist and stories stay hidden; otherwise the tiles show, and stories show
                // when their count is above zero.
                if (shouldShowFollowButton(UserFollowViewHolder.visibilityFor(user))) {
                    profileHolder.privacyAuthorizedView.setVisibility(View.VISIBLE);
                    profileHolder.ratingsContainer.setVisibility(View.GONE);
                    profileHolder.wishlistContainer.setVisibility(View.GONE);
                } else {
                    profileHolder.privacyAuthorizedView.setVisibility(View.GONE);
                    profileHolder.ratingsContainer.setVisibility(View.VISIBLE);
                    profileHolder.wishlistContainer.setVisibility(View.VISIBLE);

                    // -- Stories --
                    final UserStatistics userStatistics = user.getUserStatistics();
                    TextView storiesCountTextView = profileHolder.storiesCount;
                    View storiesContainerView = profileHolder.storiesContainer;
                    if (userStatistics != null) {
                        int storiesCount = userStatistics.getActivity_stories_count();
                        if (storiesCount > 0) {
                            storiesCountTextView.setText(String.valueOf(storiesCount));
                            storiesContainerView.setVisibility(View.VISIBLE);
                        }
                    }
                    // ------------
                }

            }

            // Follow button listeners are set for both the own and the other profile, and dispatch
            // through this adapter.
            UserFollowViewHolder.setUserClickListeners(new DispatchingListener(this), user, profileHolder.followToggle, profileHolder.followRequestToggle);

        } else if (isLoading) {
            // No user while loading: the privacy panel takes the place of the ratings and wishlist
            // tiles.
            profileHolder.privacyAuthorizedView.setVisibility(View.VISIBLE);
            profileHolder.ratingsContainer.setVisibility(View.GONE);
            profileHolder.wishlistContainer.setVisibility(View.GONE);
        } else {
            // No user and not loading: the tiles show with whatever text they already held, and
            // the privacy panel is hidden.
            profileHolder.privacyAuthorizedView.setVisibility(View.GONE);
            profileHolder.ratingsContainer.setVisibility(View.VISIBLE);
            profileHolder.wishlistContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Called from bind for an inactive subscription or none, only when the tweak is 1. It tracks a
     * non-member view (false), shows the styled join label, hides the member icon and sends band
     * clicks to this adapter with the IxdaTix.
     */
    public final void showJoinButton(ProfileViewHolder profileHolder, IxdaTix ixdaTix) {
        ((ProfileFragment) callbacks).trackIxdaTixShown(ixdaTix, false);
        profileHolder.ixdaTixContainer.setVisibility(View.VISIBLE);
        profileHolder.ixdaTixInfo.setVisibility(View.VISIBLE);
        profileHolder.ixdaTixInfo.setText(R.string.join);
        profileHolder.ixdaTixInfo.setTextColor(androidx.core.content.ContextCompat.getColor(profileHolder.itemView.getContext(), R.color.smoke));
        profileHolder.ixdaTixInfo.setBackgroundResource(R.drawable.background_join);
        profileHolder.alreadyMemberIcon.setVisibility(View.GONE);
        profileHolder.ixdaTixContainer.setOnClickListener(new app.click.DispatchingClickListener(this, ixdaTix));
    }

    /**
     * Not static, so its listeners read the adapter's current user, callbacks and fragment when
     * clicked, not the values from when the holder was created.
     */
    public class ProfileViewHolder extends RecyclerView.ViewHolder {
        public final ProfileHeaderAdapter adapter = ProfileHeaderAdapter.this;

        /**
         * Section index passed for the profile picture click; the stat tiles pass 1 to 4 below.
         */
        public static final int DEFAULT_VALUE = 0;

        public final View backgroundPlaceholder;
        public final ViewGroup extendedInfoContainer;
        public final RecyclerView extendedInfoList;
        public final RecyclerView circleIndicatorList;
        public final View storiesContainer;
        public final TextView storiesCount;
        public final ToggleButton followToggle;
        public final ToggleButton followRequestToggle;
        public final TextView userNameView;
        public final OvalImageView profileImageView;
        public final View stardustView;
        public final ImageView badgeView;
        public final TextView userTypeView;
        public final ImageView extendToggle;
        public final View myWinesContainer;
        public final TextView myWinesCount;
        public final View ratingsContainer;
        public final TextView ratingsCount;
        public final View wishlistContainer;
        public final TextView wishlistCount;
        public final View cellarContainer;
        public final TextView cellarCount;
        public final View ordersContainer;
        public final TextView ordersCount;
        public final View ixdaTixContainer;
        public final TextView ixdaTixInfo;
        public final ImageView alreadyMemberIcon;
        public final TextView unregisteredView;
        public final View onboardingView;
        public final View privacyAuthorizedView;
        public final View loadingDivider;
        public final View loadingContainer;

        public ProfileViewHolder(View itemView) {
            super(itemView);

            backgroundPlaceholder = itemView.findViewById(R.id.user_background_image_not_present);
            extendedInfoContainer = (ViewGroup) itemView.findViewById(R.id.extended_info_container);
            extendedInfoList = (RecyclerView) itemView.findViewById(R.id.recycler_view_extended_info);
            // Both inner lists are kept out of nested scrolling, so they don't take part in the
            // outer list's scrolling.
            extendedInfoList.setNestedScrollingEnabled(false);
            circleIndicatorList = (RecyclerView) itemView.findViewById(R.id.recycler_view_extended_info_circle_indicator);
            circleIndicatorList.setNestedScrollingEnabled(false);
            storiesContainer = itemView.findViewById(R.id.stories_container);
            storiesCount = (TextView) itemView.findViewById(R.id.stories_count);

            // When a scroll settles, the last visible item becomes the indicator position and the
            // matching dot is highlighted; the value is stored in the adapter field so the next
            // bind restores it.
            extendedInfoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    RecyclerView.Adapter adapter = circleIndicatorList.getAdapter();
                    if (adapter instanceof HighlightAdapter) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            indicatorPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                            ((HighlightAdapter) adapter).setSelectedPosition(indicatorPosition);
                        }
                    }
                }
            });

            followToggle = (ToggleButton) itemView.findViewById(R.id.follow_status);
            followRequestToggle = (ToggleButton) itemView.findViewById(R.id.follow_request_status);
            userNameView = (TextView) itemView.findViewById(R.id.user_name);
            userTypeView = (TextView) itemView.findViewById(R.id.user_type);
            profileImageView = (OvalImageView) itemView.findViewById(R.id.profile_image);
            stardustView = itemView.findViewById(R.id.stardust);
            badgeView = (ImageView) itemView.findViewById(R.id.badge);
            extendToggle = (ImageView) itemView.findViewById(R.id.toggle_extended);

            // Stats.
            myWinesContainer = itemView.findViewById(R.id.my_wines_container);
            myWinesCount = (TextView) itemView.findViewById(R.id.my_wines_count);

            ratingsContainer = itemView.findViewById(R.id.ratings_container);
            ratingsCount = (TextView) itemView.findViewById(R.id.ratings_count);

            wishlistContainer = itemView.findViewById(R.id.wishlist_container);
            wishlistCount = (TextView) itemView.findViewById(R.id.wishlist_count);

            cellarContainer = itemView.findViewById(R.id.cellar_container);
            cellarCount = (TextView) itemView.findViewById(R.id.cellar_count);

            ordersContainer = itemView.findViewById(R.id.orders_container);
            ordersCount = (TextView) itemView.findViewById(R.id.orders_count);

            ixdaTixContainer = itemView.findViewById(R.id.wine_club_container);
            ixdaTixInfo = (TextView) itemView.findViewById(R.id.wine_club_info);
            alreadyMemberIcon = (ImageView) itemView.findViewById(R.id.already_a_member_icon);

            unregisteredView = (TextView) itemView.findViewById(R.id.unregistered_user_view);

            onboardingView = itemView.findViewById(R.id.on_boarding_view);

            privacyAuthorizedView = itemView.findViewById(R.id.privacy_authorized);

            loadingDivider = itemView.findViewById(R.id.loading_wines_divider);
            loadingContainer = itemView.findViewById(R.id.loading_wines_container);

            // The profile picture uses the same section listener as the tiles, with index 0.
            profileImageView.setOnClickListener(new ProfileSectionClickListener(this, DEFAULT_VALUE));

            // Opens the stories screen for the user loaded at click time, passing its id as
            // arg_user_id.
            storiesContainer.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    final Intent intent = new Intent(fragment.getContext(), StoriesActivity.class);
                    intent.putExtra("arg_user_id", user.getId());
                    fragment.startActivity(intent);
                }
            });


            // Ignored until a user is loaded; it logs the wine count and opens My Wines through
            // the FAB transition.
            myWinesContainer.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (user != null) {
                        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM, "List", "My wines", "Number of wines", ((ProfileFragment) callbacks).wineCount);
                        startActivityWithFabTransition(ProfileHeaderAdapter.this, new Intent(fragment.getActivity(), MyWinesActivity.class));
                    }
                }
            });

            // Section indexes 1 to 4 map the ratings, wishlist, cellar and orders tiles.
            ratingsContainer.setOnClickListener(new ProfileSectionClickListener(this, 1));
            wishlistContainer.setOnClickListener(new ProfileSectionClickListener(this, 2));
            cellarContainer.setOnClickListener(new ProfileSectionClickListener(this, 3));
            ordersContainer.setOnClickListener(new ProfileSectionClickListener(this, 4));

            // Ignores the tap while either rotation is running. Otherwise it logs Expand or
            // Collapse from the state before the change, starts the opposite rotation, flips the
            // container, and saves the new visibility only for the own profile, so the next bind
            // restores it.
            extendToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if ((rotateOpenAnimation.hasStarted() && !rotateOpenAnimation.hasEnded()) || (rotateCloseAnimation.hasStarted() && !rotateCloseAnimation.hasEnded())) {
                        // Do NOT handle click if current animations are playing.
                        return;
                    }
                    AnalyticsTracker.getInstance()
                            .track(AnalyticsTracker.AnalyticsEvent.PROFILE_BUTTON_SOCIAL, "Button", extendedInfoContainer.getVisibility() == View.GONE ? "Expand" : "Collapse");

                    v.startAnimation(extendedInfoContainer.getVisibility() == View.GONE ? rotateCloseAnimation : rotateOpenAnimation);

                    if (extendedInfoContainer.getVisibility() == View.GONE) {
                        extendedInfoContainer.setVisibility(View.VISIBLE);
                    } else {
                        extendedInfoContainer.setVisibility(View.GONE);
                    }

                    if (LocationUtils.isCurrentUser(user)) {
                        CoreApplication.instance.getPreferences()
                                .edit().putInt("PREF_KEY_FOLLOWERS_FOLLOWING_VISIBILITY", extendedInfoContainer.getVisibility())
                                .apply();
                    }
                }
            });


            // Opens registration with the host activity's simple class name as the from extra and
            // logs the current wine count.
            unregisteredView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_BUTTON_REGISTER_NOW, "Number of wines", ((ProfileFragment) callbacks).wineCount);

                    final Intent intent = new Intent(fragment.getActivity(), RegisterActivity.class);
                    intent.putExtra("from", fragment.getActivity().getClass().getSimpleName());
                    fragment.startActivity(intent);
                }
            });
            // Default band click; bind replaces it for the join and member paths.
            ixdaTixContainer.setOnClickListener(SlideClickListener.SHOW_HELP);
        }
    }

    /**
     * When the activity has a view with id fab, the intent starts with a scene transition that
     * shares that view under the name FAB; otherwise the fragment starts the intent with no
     * transition.
     */
    public static void startActivityWithFabTransition(ProfileHeaderAdapter adapter, Intent intent) {
        if (adapter.fragment.getActivity() != null && adapter.fragment.getActivity().findViewById(R.id.fab) != null) {
            androidx.core.app.ActivityOptionsCompat activityOptions = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(adapter.fragment.getActivity(), adapter.fragment.getActivity().findViewById(R.id.fab), "FAB");
            FragmentActivity activity = adapter.fragment.getActivity();
            Bundle bundle = activityOptions.toBundle();
            androidx.core.content.ContextCompat.startActivity(activity, intent, bundle);
        } else
            adapter.fragment.startActivity(intent);
    }

    /**
     * True only when visibility is null or authorized, the user and their relationship are loaded,
     * and the current user doesn't already follow them. For example, authorized and not followed
     * gives true; a null relationship gives false.
     */
    public boolean shouldShowFollowButton(UserVisibility visibility) {
        return (visibility == null || visibility.equals(UserVisibility.authorized)) && user != null && user.getUserRelationship() != null && !user.getUserRelationship().getIs_followed_by_me();
    }

    /**
     * Pages are fixed when the adapter is built, which is why bind creates a new one each time.
     */
    public class ExtendedInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The "#.#" pattern keeps at most one decimal and drops a trailing zero, using the default
         * locale's decimal separator; see formatCount.
         */
        public final DecimalFormat compactFormat = new DecimalFormat("#.#");

        public List<ExtendedInfoItem> items = new ArrayList<>();

        /**
         * The stats page is added whenever a user is loaded; the details page is added only when
         * the bio or the website is non-empty. A null user gives zero pages.
         */
        public ExtendedInfoAdapter() {

            if (user != null) {
                items.add(new ExtendedInfoItem(1));
                if (!TextUtils.isEmpty(((ProfileFragment) callbacks).getDisplayBio()) || !TextUtils.isEmpty(((ProfileFragment) callbacks).getDisplayWebsite())) {
                    items.add(new ExtendedInfoItem(2));
                }
            }

        }

        @Override
        public int getItemViewType(int position) {
            // The stored number goes through IntEnums.ordinal; onCreateViewHolder treats 0 as the
            // stats layout and any other value as the details layout.
            return androidx.compose.runtime.IntEnums.ordinal(items.get(position).viewType);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Any view type other than 0 falls to the details layout.
            if (viewType == 0)
                return new StatsViewHolder(ViewInflater.inflate(parent, R.layout.extended_info_stats_layout, parent, false));
            else
                return new BioWebsiteViewHolder(ViewInflater.inflate(parent, R.layout.extended_info_details_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Nothing is bound while the user is null.
            if (user != null) {
                if (holder instanceof StatsViewHolder) {
                    final StatsViewHolder statsViewHolder = (StatsViewHolder) holder;
                    final UserStatistics userStatistics = user.getUserStatistics();

                    // Despite its name, this variable holds the following-count view; missing
                    // stats or a count of zero show "0".
                    TextView followersCountTextView = statsViewHolder.followingCountView;
                    if (userStatistics != null && userStatistics.getFollowings_count() > 0) {
                        followersCountTextView.setText(formatCount(userStatistics.getFollowings_count()));
                    } else {
                        followersCountTextView.setText("0");
                    }
                    // Rank.
                    statsViewHolder.rankCountView.setText("-");

                    // Visibility setting and related.
                    final UserVisibility userVisibility = user.getVisibility();

                    // Followers are shown unless visibility is none; missing stats pass 0 to
                    // formatCount, which also gives "0".
                    if ((userVisibility == null || !userVisibility.equals(UserVisibility.none)) && (user.getUserStatistics() == null || user.getUserStatistics().getFollowers_count() > 0)) {
                        statsViewHolder.followersCountView.setText(formatCount(user.getUserStatistics() != null ? user.getUserStatistics().getFollowers_count() : 0));
                    } else {
                        statsViewHolder.followersCountView.setText("0");
                    }

                    // A dash shows when visibility is none, when there is no ranking, or when the
                    // rank is not above zero.
                    if ((userVisibility == null || !userVisibility.equals(UserVisibility.none)) && (user.getRanking() == null || user.getRanking().rank > 0)) {
                        statsViewHolder.rankCountView.setText(user.getRanking() != null ? formatCount(user.getRanking().rank) : "-");
                    } else {
                        statsViewHolder.rankCountView.setText("-");
                    }

                    // The country comes from the pref_key_country preference for the own profile,
                    // otherwise from the fragment user's address; when missing it becomes an empty
                    // string, passed both uppercased and unchanged to the format string.
                    ProfileFragment profileFragment = (ProfileFragment) callbacks;
                    User profileUser = profileFragment.user;
                    String countryName = null;
                    if (profileUser != null) {
                        if (LocationUtils.isCurrentUser(profileUser)) {
                            countryName = CoreApplication.instance.getPreferences().getString("pref_key_country", null);
                        } else if (profileFragment.user.getAddress() != null) {
                            countryName = profileFragment.user.getAddress().country;
                        }
                    }
                    if (countryName == null) countryName = "";
                    statsViewHolder.rankInView.setText(statsViewHolder.rankInView.getContext().getString(R.string.rank_in_, countryName.toUpperCase(), countryName));

                    // Opens the rank screen only for the own profile, or when the follow button
                    // would not show; it starts from the view's context with arg_user_id.
                    statsViewHolder.rankContainer.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            if (LocationUtils.isCurrentUser(user) || !shouldShowFollowButton(userVisibility)) {
                                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_BUTTON_SOCIAL, "Button", "Rank");
                                Intent intent = new Intent(fragment.getActivity(), RankActivity.class);
                                intent.putExtra("arg_user_id", user.getId());
                                statsViewHolder.rankContainer.getContext().startActivity(intent);
                            }
                        }
                    });

                    // The own profile opens its followings screen; another user opens the shared
                    // friends list with the get_following_people task. Both get the alias, the id
                    // and the following count.
                    statsViewHolder.followingContainer.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            if (LocationUtils.isCurrentUser(user) || !shouldShowFollowButton(userVisibility)) {
                                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_BUTTON_SOCIAL, "Button", "Following");
                                Intent intent;
                                if (LocationUtils.isCurrentUser(user)) {
                                    intent = new Intent(holder.itemView.getContext(), FollowingsActivity.class);
                                } else {
                                    intent = new Intent(holder.itemView.getContext(), FriendsListActivity.class);
                                    intent.putExtra("task_name", "get_following_people");
                                }

                                // Append extra data that are needed.
                                intent.putExtra("user_name", ((ProfileFragment) callbacks).getDisplayAlias());
                                intent.putExtra("userId", user.getId());
                                intent.putExtra("followings", (user.getUserStatistics() != null) ? user.getUserStatistics().getFollowings_count() : 0);

                                fragment.startActivity(intent);
                            }
                        }
                    });

                    statsViewHolder.followersContainer.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            // Stricter than following: for another user, visibility must be
                            // non-null, not none, and not in the follow-button state.
                            if (LocationUtils.isCurrentUser(user) || (userVisibility != null && !shouldShowFollowButton(userVisibility) && !userVisibility.equals(UserVisibility.none))) {
                                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_BUTTON_SOCIAL, "Button", "Followers");
                                Intent intent;

                                if (LocationUtils.isCurrentUser(user)) {
                                    intent = new Intent(holder.itemView.getContext(), FollowersActivity.class);
                                } else {
                                    intent = new Intent(holder.itemView.getContext(), FriendsListActivity.class);
                                    intent.putExtra("task_name", "get_followers_people");
                                }

                                // Append extra data that are needed.
                                intent.putExtra("user_name", ((ProfileFragment) callbacks).getDisplayAlias());
                                intent.putExtra("userId", user.getId());
                                intent.putExtra("followers", (user.getUserStatistics() != null) ? user.getUserStatistics().getFollowers_count() : 0);

                                fragment.startActivity(intent);
                            }
                        }
                    });
                } else if (holder instanceof BioWebsiteViewHolder) {
                    final BioWebsiteViewHolder extendedInfoViewHolder = (BioWebsiteViewHolder) holder;
                    // Each field is hidden first, then shown only when its text is non-empty, so a
                    // recycled holder doesn't keep old text visible.
                    extendedInfoViewHolder.bioView.setVisibility(View.GONE);
                    final String displayBio = ((ProfileFragment) callbacks).getDisplayBio();
                    if (!TextUtils.isEmpty(displayBio)) {
                        extendedInfoViewHolder.bioView.setVisibility(View.VISIBLE);
                        extendedInfoViewHolder.bioView.setText(displayBio);
                    }
                    extendedInfoViewHolder.websiteView.setVisibility(View.GONE);
                    final String displayWebsite = ((ProfileFragment) callbacks).getDisplayWebsite();
                    if (!TextUtils.isEmpty(displayWebsite)) {
                        extendedInfoViewHolder.websiteView.setVisibility(View.VISIBLE);
                        // The website click dispatches with the holder and the website text.
                        extendedInfoViewHolder.websiteView.setOnClickListener(new DispatchingClickListener((ProfileIxdaTixBand.LinkAdapter) null, holder, displayWebsite));
                        extendedInfoViewHolder.websiteView.setText(displayWebsite);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // 0, 1 or 2, as built in the constructor.
            return items.size();
        }

        /**
         * Counts above 999 are divided by 1000 as a float and suffixed with k: 1000 gives "1k",
         * 15300 gives "15.3k", and 999 stays "999".
         */
        public String formatCount(long count) {
            if (count > 999)
                return compactFormat.format(count / (float) 1000) + "k";
            return String.valueOf(count);
        }

        public class ExtendedInfoItem {

            /**
             * 1 for the stats page and 2 for the bio and website page, as added in the
             * constructor.
             */
            public int viewType;

            public ExtendedInfoItem(int viewType) {
                this.viewType = viewType;
            }
        }

        /**
         * Holds the following, followers and rank views of the stats page, each with its clickable
         * container.
         */
        public class StatsViewHolder extends RecyclerView.ViewHolder {

            public final TextView followingCountView;
            public final View followingContainer;
            public final TextView followersCountView;
            public final View followersContainer;
            public final TextView rankCountView;
            public final TextView rankInView;
            public final View rankContainer;

            public StatsViewHolder(View itemView) {
                super(itemView);
                followingCountView = (TextView) itemView.findViewById(R.id.following_count);
                followersCountView = (TextView) itemView.findViewById(R.id.followers_count);
                rankCountView = (TextView) itemView.findViewById(R.id.rank_count);
                rankInView = (TextView) itemView.findViewById(R.id.rank_in);
                followersContainer = itemView.findViewById(R.id.followers);
                followingContainer = itemView.findViewById(R.id.following);
                rankContainer = itemView.findViewById(R.id.rank);
            }
        }

        /**
         * Holds the bio and website text views of the details page.
         */
        public class BioWebsiteViewHolder extends RecyclerView.ViewHolder {

            public final TextView bioView;
            public final TextView websiteView;

            public BioWebsiteViewHolder(View itemView) {
                super(itemView);
                bioView = (TextView) itemView.findViewById(R.id.user_bio);
                websiteView = (TextView) itemView.findViewById(R.id.user_website);
            }
        }
    }


}
