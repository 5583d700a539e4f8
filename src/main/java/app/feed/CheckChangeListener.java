/*
 * Handles check changes for four kinds of toggle, and the constructor used picks the kind: `kind`
 * is a tag, `target` is the adapter and `data` is the view holder. `onCheckedChanged` casts both
 * fields back according to `kind`. Kind 0 turns a share target on or off in the review extras list
 * and passes the change to the hosting `ReviewActionsFragment`. Kind 1 routes a like through
 * `LoginGate`. Kind 2 and the default branch queue wishlist add or removal workers. Kinds 1 to 3
 * act only when `compoundButton.isPressed()` is true, so changes made in code while the button is
 * not pressed are ignored; kind 0 instead skips changes while the adapter's `bindingSocial` flag
 * is set.
 */
package app.feed;

import android.text.TextUtils;
import android.util.Log;
import android.widget.CompoundButton;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.ReviewActionsFragment;
import com.soltator.workers.AddToWishlistWorker;
import com.soltator.workers.RemoveFromWishlistWorker;

import app.callbacks3.ReviewActionsTwitterCallback;
import app.click.LikeResultCallback;
import app.explore.ExploreResultsAdapter;
import app.market.holders.WineReviewViewHolder;
import app.support2.LoginGate;
import app.support2.SessionUtils;
import app.support2.TwitterSessionUtil;
import feed.BaseFeedAdapter;
import feed.UserRatedFeedAdapter;
import io.AnalyticsTracker;

import soltator.web.app.R;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Picks the branch in `onCheckedChanged`: 0 for review extras, 1 for the base feed, 2 for the
     * user-rated feed and 3 for explore results, which the default branch handles.
     */
    public final int kind;

    /**
     * `data` holds the view holder and `target` the adapter; both are stored as `Object` and cast
     * back by kind, so each pair must match the constructor that set it.
     */
    public final Object data;
    public final Object target;

    public CheckChangeListener(ExploreResultsAdapter exploreResultsAdapter, WineReviewViewHolder wineReviewViewHolder) {
        this.kind = 3;
        this.target = exploreResultsAdapter;
        this.data = wineReviewViewHolder;
    }

    public CheckChangeListener(ReviewExtrasAdapter reviewExtrasAdapter, ReviewExtrasAdapter.SocialViewHolder socialViewHolder) {
        this.kind = 0;
        this.target = reviewExtrasAdapter;

        this.data = socialViewHolder;
    }

    public CheckChangeListener(BaseFeedAdapter baseFeedAdapter, BaseFeedAdapter.BaseViewHolder baseViewHolder) {
        this.kind = 1;
        this.target = baseFeedAdapter;

        this.data = baseViewHolder;
    }

    public CheckChangeListener(UserRatedFeedAdapter userRatedFeedAdapter, UserRatedFeedAdapter.RatedViewHolder ratedViewHolder) {
        this.kind = 2;
        this.target = userRatedFeedAdapter;

        this.data = ratedViewHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Kind 3 has no case of its own and falls to the default branch.
        switch (this.kind) {
            case 0: {
                ReviewExtrasAdapter rea = (ReviewExtrasAdapter) this.target;

                ReviewExtrasAdapter.SocialViewHolder socialViewHolder = (ReviewExtrasAdapter.SocialViewHolder) this.data;
                // While the adapter's `bindingSocial` flag is set, the change is dropped and
                // nothing below runs.
                if (!rea.bindingSocial) {
                    // The holder's current binding position is mapped to a share target; a null
                    // result leaves the change unhandled.
                    ReviewExtrasAdapter.ShareTarget shareTarget = rea.shareTypeAt(socialViewHolder.getBindingAdapterPosition());
                    if (shareTarget != null) {
                        // The adapter records the new state before the fragment reacts to it.
                        rea.setShareEnabled(shareTarget, z);
                        // The adapter's listener must be a `ReviewActionsFragment`; any other
                        // listener makes this cast throw `ClassCastException`.
                        ReviewActionsFragment fragment = (ReviewActionsFragment) rea.listener;
                        switch (shareTarget) {
                            case FACEBOOK: {
                                if (z) {
                                    ReviewExtrasAdapter extrasAdapter = fragment.adapter;
                                    // Turning Facebook on first disables the post switch and
                                    // refreshes the row at adapter position 2, then starts the
                                    // connect flow with the stored `profile_modified` flag, which
                                    // defaults to false.
                                    extrasAdapter.postSwitchEnabled = false;
                                    extrasAdapter.notifyItemChanged(2);
                                    fragment.connectFacebook(CoreApplication.app.getPreferences().getBoolean("profile_modified", false));
                                }
                                // The view model gets the switch state straight away, whatever the
                                // connect flow later does.
                                fragment.viewModel.setActionEnabled(ReviewExtrasAdapter.ShareTarget.FACEBOOK, z);
                                break;
                            }
                            case TWITTER: {
                                if (z) {
                                    // Twitter needs its app installed; if it is missing, the
                                    // action is forced off, a toast is shown and the Play Store
                                    // page is opened.
                                    if (!MyApplication.instance.isAppInstalled("com.twitter.android")) {
                                        fragment.viewModel.setActionEnabled(ReviewExtrasAdapter.ShareTarget.TWITTER, false);
                                        CoreApplication.showToast(R.string.app_not_installed);
                                        fragment.openPlayStore("com.twitter.android");
                                        fragment.viewModel.setActionEnabled(ReviewExtrasAdapter.ShareTarget.TWITTER, false);
                                    } else {
                                        // Authorization starts only when no Twitter user name is
                                        // stored or no session is logged in. The action is still
                                        // marked enabled right away, before the callback reports a
                                        // result.
                                        if (TextUtils.isEmpty(CoreApplication.app.getPreferences().getString("twitter_user_name", null))
                                                || !TwitterSessionUtil.isLoggedIn()) {
                                            fragment.twitterAuthClient.authorize(fragment.getActivity(), new ReviewActionsTwitterCallback(fragment));
                                        }
                                        fragment.viewModel.setActionEnabled(ReviewExtrasAdapter.ShareTarget.TWITTER, true);
                                    }
                                } else {
                                    fragment.viewModel.setActionEnabled(ReviewExtrasAdapter.ShareTarget.TWITTER, z);
                                }
                                break;
                            }
                            case INSTAGRAM: {
                                // Instagram's install check runs only when the switch is turned
                                // on; turning it off passes straight through.
                                if (z && !MyApplication.instance.isAppInstalled("com.instagram.android")) {
                                    fragment.viewModel.setActionEnabled(ReviewExtrasAdapter.ShareTarget.INSTAGRAM, false);
                                    CoreApplication.showToast(R.string.app_not_installed);
                                    fragment.openPlayStore("com.instagram.android");
                                    fragment.viewModel.setActionEnabled(ReviewExtrasAdapter.ShareTarget.INSTAGRAM, false);
                                } else {
                                    fragment.viewModel.setActionEnabled(ReviewExtrasAdapter.ShareTarget.INSTAGRAM, z);
                                }
                                break;
                            }
                        }
                    }
                }

                break;
            }
            case 1: {
                BaseFeedAdapter baseFeedAdapter = (BaseFeedAdapter) this.target;
                BaseFeedAdapter.BaseViewHolder baseViewHolder = (BaseFeedAdapter.BaseViewHolder) this.data;
                if (compoundButton.isPressed()) {
                    // The like is wrapped in a `LikeResultCallback` that carries the adapter,
                    // button, holder and new state. `LoginGate.requireLoginThen` controls when
                    // that callback runs.
                    LoginGate.requireLoginThen(baseFeedAdapter.activity,
                            new LikeResultCallback(baseFeedAdapter, compoundButton, baseViewHolder, z));
                }
                break;
            }
            case 2: {
                UserRatedFeedAdapter userRatedFeedAdapter = (UserRatedFeedAdapter) this.target;

                UserRatedFeedAdapter.RatedViewHolder ratedViewHolder = (UserRatedFeedAdapter.RatedViewHolder) this.data;
                if (compoundButton.isPressed()) {
                    // May be null; adding then does nothing beyond the analytics event, which is
                    // tracked either way.
                    UserVintage userVintage = userRatedFeedAdapter.findUserVintageForHolder(ratedViewHolder);
                    if (z) {
                        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.HOME_ACTIVATIONS_WISHLISTED);

                        if (userVintage != null) {
                            AddToWishlistWorker.enqueueWishlist(userVintage);
                        }
                    } else {
                        // Removal looks the record up again by its local vintage's id and does not
                        // use the holder's record directly. If either value is null, no worker is
                        // queued and only a warning is logged.
                        UserVintage userVintage2 = userVintage != null && userVintage.getLocal_vintage() != null
                                ? userRatedFeedAdapter.findUserVintageByVintageId(userVintage.getLocal_vintage().getId())
                                : null;
                        if (userVintage2 != null) {
                            RemoveFromWishlistWorker.enqueueRemoval(userVintage2.getLocal_id());
                        } else {
                            Log.w("", "ownUserVintage is null");

                        }
                    }
                }
                break;

            }
            default: {
                ExploreResultsAdapter exploreResultsAdapter = (ExploreResultsAdapter) this.target;
                WineReviewViewHolder wineReviewViewHolder = (WineReviewViewHolder) this.data;
                if (compoundButton.isPressed()) {
                    // The adapter position minus the header count gives the vintage index; for
                    // example, position 3 with 1 header reads vintage 2.
                    Vintage vintage = exploreResultsAdapter.getVintage(wineReviewViewHolder.getAdapterPosition() - exploreResultsAdapter.getHeaderCount());
                    if (vintage != null) {
                        // Finds the user's local record for the vintage, or creates one, so both
                        // add and removal have a record to use.
                        UserVintage dbUserVintage = SessionUtils.findUserVintage(vintage.getId());
                        if (dbUserVintage == null) {
                            dbUserVintage = SessionUtils.createUserVintage(vintage.getId());
                        }
                        // The decision reads the holder's `wishlistButton` state, not the `z`
                        // argument.
                        if (wineReviewViewHolder.wishlistButton.isChecked()) {
                            AddToWishlistWorker.enqueueWishlist(dbUserVintage);
                        } else {
                            RemoveFromWishlistWorker.enqueueRemoval(dbUserVintage.getLocal_id());
                        }
                        // Screen is "Merchant Storefront" when `merchantId` is set and "Explore"
                        // otherwise; Action follows the wishlist button's checked state.
                        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.EXPLORE_BUTTON_FIND_WINES, "Screen", exploreResultsAdapter.merchantId != null ? "Merchant Storefront" : "Explore", "Action", wineReviewViewHolder.wishlistButton.isChecked() ? "Select" : "Unselect");
                    }
                }
                break;
            }
        }
    }
}
