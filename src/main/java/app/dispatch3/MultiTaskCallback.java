/*
 * Packs many unrelated callbacks into one class. Each constructor stores a fixed kind code and two
 * captured values, and each interface method casts those values back to the types its constructor
 * stored. Where several kinds share a method, the method switches on kind to pick the branch, and
 * its default branch serves the one remaining kind. The behaviours include saving a Facebook Graph
 * profile into shared preferences, optimistic follow and like toggles that update the UI before
 * enqueueing background workers, wine-list and taste-profile popup menus, recording the status of
 * a remote-config fetch, and forwarding Task results. Instances hold no state beyond their three
 * final fields. A method must only be called on an instance built by the constructor whose kind it
 * expects, or its casts throw ClassCastException.
 */
package app.dispatch3;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.stripe.android.googlepaylauncher.DefaultGooglePayRepository;
import com.stripe.android.googlepaylauncher.StripeGooglePayActivity;
import com.stripe.android.view.PaymentMethodsAdapter;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.ReviewActivity;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WinerySponsorshipActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.ReviewActionsFragment;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.jobqueue.DeleteUserVintageJob;
import com.soltator.views.ClickSpan;
import com.soltator.views.PagingScrollHelper;
import com.soltator.workers.ActivityLikeWorker;
import com.soltator.workers.ActivityUnlikeWorker;
import com.soltator.workers.AddCellarRecordWorker;
import com.soltator.workers.DeleteReviewWorker;
import com.soltator.workers.DeleteWineWorker;
import com.soltator.workers.RemoveFromWishlistWorker;
import com.soltator.workers.SendFriendActionWorker;

import app.listeners.SessionHelper;

import app.feed.UserFriendsAdapter;
import app.feed.LikesAdapter;
import app.feed.ReviewExtrasAdapter;
import app.feed.UserVintageAdapter;
import app.feed.RemoveAllVintagesListener;
import app.feed.VintageListAdapter;
import app.feed.WineFeedViewHolder;

import kotlinx.coroutines.flow.MutableStateFlow;


import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import app.click.TasteCharacteristicsAdapter;

import org.json.JSONObject;



import app.support2.LoginGate;
import app.support2.SocialNetworkConnector;
import app.support2.FacebookLoginHelper;
import app.support2.RegistrationFlow;
import app.support2.SocialConnector;
import app.support2.AppConstants;
import app.support2.SessionUtils;

import soltator.web.app.R;


import checkout3.LegalTermsHelper;
import checkout3.LocationResultCallback;
import checkout3.LocationFinder;

import app.checkout.handlers.AddressFinderCallback;

import app.database.DaoOpenHelper;

import checkout.CheckoutOrder;

import app.tasks.TaskRunner;

import app.navigation.ActivityNavigator;

import app.credentials.SaveCallback;

/**
 * One callback object shared by many call sites; {@link #kind} selects the behaviour and
 * {@link #target} and {@link #argument} hold the two captured values.
 */
public final class MultiTaskCallback implements com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection, components.DeferredValue.Handler, com.google.android.gms.tasks.Continuation, com.google.android.gms.tasks.OnCompleteListener, androidx.core.view.accessibility.AccessibilityViewCommand, rx.functions.Action1, ReviewActivity.FilterCallback, ReviewActivity.ReviewClickCallback, GraphRequest.GraphJSONObjectCallback, PagingScrollHelper.Callbacks, app.dialogs.BaseOptionsDialog.Callback, LoginGate.LoginCallback, PopupMenu.OnMenuItemClickListener, LegalTermsHelper.AgreementCallback, com.google.android.gms.tasks.OnSuccessListener, DecimalReviewFragment.FilterCallback, SocialConnector.ConnectCallback, ClickSpan.OnClickListener {

    /** Selects which behaviour this callback runs. */
    public final int kind;

    /**
     * First captured value, usually the screen, adapter, store or helper that the behaviour acts
     * on. Its runtime type is fixed by the constructor that set kind, and every method casts it
     * back without checking.
     */
    public final Object target;

    /**
     * Second captured value, such as a view, id array, token, date, list or map, that is passed
     * along with target. Methods cast it to the type that their kind's constructor stored.
     */
    public final Object argument;

    /**
     * Kind 7: onComplete passes the repository, this state flow and the finished Task to
     * DefaultGooglePayRepository.a.
     */
    public MultiTaskCallback(DefaultGooglePayRepository defaultGooglePayRepository, MutableStateFlow result) {
        this.kind = 7;
        this.target = defaultGooglePayRepository;
        this.argument = result;
    }

    /**
     * Kind 8: onComplete passes the activity, this JSON object and the finished Task to
     * StripeGooglePayActivity.q2.
     */
    public MultiTaskCallback(StripeGooglePayActivity activity, JSONObject jSONObject) {
        this.kind = 8;
        this.target = activity;
        this.argument = jSONObject;
    }

    /**
     * Kind 9: perform hands the adapter and this holder, with the view and arguments, to
     * PaymentMethodsAdapter.i and returns its answer.
     */
    public MultiTaskCallback(PaymentMethodsAdapter paymentMethodsAdapter, PaymentMethodsAdapter.ViewHolder.PaymentMethodViewHolder paymentMethodViewHolder) {
        this.kind = 9;
        this.target = paymentMethodsAdapter;
        this.argument = paymentMethodViewHolder;
    }

    /**
     * Kind 10: call shows the emitted list on this screen and then calls the captured
     * Handler.Callback.
     */
    public MultiTaskCallback(NotificationsActivity notificationsActivity, Handler.Callback callback) {
        this.kind = 10;
        this.target = notificationsActivity;
        this.argument = callback;
    }

    /**
     * Kind 11: onFiltered takes the ReviewActivity branch and passes these ids to a TaskRunner.
     */
    public MultiTaskCallback(ReviewActivity reviewActivity, long[] ids) {
        this.kind = 11;
        this.target = reviewActivity;
        this.argument = ids;
    }

    /**
     * Kind 12: onReviewClick and refreshReview both reopen this review in this activity.
     */
    public MultiTaskCallback(ReviewActivity reviewActivity, Review review) {
        this.kind = 12;
        this.target = reviewActivity;
        this.argument = review;
    }

    /**
     * Kind 13: onCompleted stores the Graph profile and sets the review screen's Facebook switch
     * to match the token.
     */
    public MultiTaskCallback(ReviewActivity reviewActivity, AccessToken accessToken) {
        this.kind = 13;
        this.target = reviewActivity;
        this.argument = accessToken;
    }

    /**
     * Kind 14: loadNextPage joins this list with commas and sends it as the flavor filter for each
     * page request.
     */
    public MultiTaskCallback(ReviewsByTasteActivity reviewsByTasteActivity, List list) {
        this.kind = 14;
        this.target = reviewsByTasteActivity;
        this.argument = list;
    }

    /**
     * Kind 15: scrollToItemType smooth-scrolls this RecyclerView to the adapter position of the
     * requested item type.
     */
    public MultiTaskCallback(WinerySponsorshipActivity activity, RecyclerView recyclerView) {
        this.kind = 15;
        this.target = activity;
        this.argument = recyclerView;
    }

    /**
     * Kind 16: onSuccess() reads the list position from this view's tag and finds the follow
     * button inside the view.
     */
    public MultiTaskCallback(UserFriendsAdapter userFriendsAdapter, View view) {
        this.kind = 16;
        this.target = userFriendsAdapter;
        this.argument = view;
    }

    /**
     * Kind 17: onSuccess() treats this view as the follow button itself, acting on the user of the
     * listener's liked item.
     */
    public MultiTaskCallback(LikesAdapter.FollowClickListener followClickListener, View view) {
        this.kind = 17;
        this.target = followClickListener;
        this.argument = view;
    }

    /**
     * Kind 18: onSuccess() toggles the like on this activity item and enqueues a like or unlike
     * worker.
     */
    public MultiTaskCallback(UserVintageAdapter userVintageAdapter, UserVintageUnifiedBackend userVintageUnifiedBackend) {
        this.kind = 18;
        this.target = userVintageAdapter;
        this.argument = userVintageUnifiedBackend;
    }

    /**
     * Kind 19: onMenuItemClick resolves the user vintage behind this holder and runs the chosen
     * remove action.
     */
    public MultiTaskCallback(VintageListAdapter vintageListAdapter, WineFeedViewHolder wineFeedViewHolder) {
        this.kind = 19;
        this.target = vintageListAdapter;
        this.argument = wineFeedViewHolder;
    }

    /**
     * Kind 20: onMenuItemClick uses this list as the characteristics shown when the average or
     * my-input view is selected.
     */
    public MultiTaskCallback(TasteCharacteristicsAdapter tasteCharacteristicsAdapter, List list) {
        this.kind = 20;
        this.target = tasteCharacteristicsAdapter;
        this.argument = list;
    }

    /**
     * Kind 21: the default branch of onSuccess() shows loading and then checks out this order for
     * the summary screen.
     */
    public MultiTaskCallback(OrderSummaryActivity validationCallback, CheckoutOrder checkoutOrder) {
        this.kind = 21;
        this.target = validationCallback;
        this.argument = checkoutOrder;
    }

    /**
     * Kind 22: onSuccess(Object) asks this location client for the last known location once the
     * location settings check has passed.
     */
    public MultiTaskCallback(LocationFinder locationFinder, com.google.android.gms.location.FusedLocationProviderClient settingsClient) {
        this.kind = 22;
        this.target = locationFinder;
        this.argument = settingsClient;
    }

    /**
     * Kind 23: the default branch of onFiltered passes these ids to a TaskRunner while the
     * fragment is still attached.
     */
    public MultiTaskCallback(DecimalReviewFragment decimalReviewFragment, long[] ids) {
        this.kind = 23;
        this.target = decimalReviewFragment;
        this.argument = ids;
    }

    /**
     * Kind 24: onCompleted stores the Graph profile and then reloads the fragment's Facebook
     * friends.
     */
    public MultiTaskCallback(FindFriendsFragment findFriendsFragment, AccessToken accessToken) {
        this.kind = 24;
        this.target = findFriendsFragment;
        this.argument = accessToken;
    }

    /**
     * Kind 25: onGmailTokenReceived saves this string as the Gmail access token and hands it to
     * the fragment.
     */
    public MultiTaskCallback(FindFriendsFragment findFriendsFragment, String str) {
        this.kind = 25;
        this.target = findFriendsFragment;
        this.argument = str;
    }

    /**
     * Kind 26: onCompleted stores the Graph profile and sets the Facebook share option of the
     * review actions adapter to match the token.
     */
    public MultiTaskCallback(ReviewActionsFragment reviewActionsFragment, AccessToken accessToken) {
        this.kind = 26;
        this.target = reviewActionsFragment;
        this.argument = accessToken;
    }

    /**
     * Kind 27: the default branch of onCompleted uses the helper's own access token, and not this
     * activity, for the connect step, then notifies the activity.
     */
    public MultiTaskCallback(FacebookLoginHelper facebookLoginHelper, Activity activity) {
        this.kind = 27;
        this.target = facebookLoginHelper;
        this.argument = activity;
    }

    /**
     * Kind 28: the default branch of onComplete reports a credential save to this callback and
     * tries any resolution on this activity.
     */
    public MultiTaskCallback(SaveCallback saveCallback, Activity activity) {
        this.kind = 28;
        this.target = saveCallback;
        this.argument = activity;
    }

    /**
     * Kind 29: onClick opens the profile of the review's author in this activity.
     */
    public MultiTaskCallback(ReviewBackend reviewBackend, FragmentActivity fragmentActivity) {
        this.kind = 29;
        this.target = reviewBackend;
        this.argument = fragmentActivity;
    }

    /**
     * Kind 3: handle forwards each source to both handlers, this one first.
     */
    public MultiTaskCallback(components.DeferredValue.Handler handler, components.DeferredValue.Handler otherHandler) {
        this.kind = 3;
        this.target = handler;
        this.argument = otherHandler;
    }

    /**
     * Kind 4: c completes this source with the captured result or with the given exception.
     */
    public MultiTaskCallback(com.google.android.gms.tasks.TaskCompletionSource taskSource, Object result) {
        this.kind = 4;
        this.target = taskSource;
        this.argument = result;
    }

    public MultiTaskCallback(Object loader, ScheduledExecutorService scheduledExecutorService) {
        this.kind = 5;
        this.target = loader;
        this.argument = scheduledExecutorService;
    }

    /**
     * Kind 6: then writes the outcome of a remote-config fetch into the handler's metadata, using
     * this date as the fetch time.
     */
    public MultiTaskCallback(com.google.firebase.remoteconfig.internal.ConfigFetchHandler fetchHandler, Date date) {
        this.kind = 6;
        this.target = fetchHandler;
        this.argument = date;
    }

    /**
     * Kind 1: execute records success for every event in this iterable.
     */
    public MultiTaskCallback(com.google.android.datatransport.runtime.scheduling.persistence.EventStore owner, Iterable iterable) {
        this.kind = 1;
        this.target = owner;
        this.argument = iterable;
    }

    /**
     * Kind 2: the default branch of execute records one dropped-event count for each entry of this
     * map.
     */
    public MultiTaskCallback(com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore owner, Map map) {
        this.kind = 2;
        this.target = owner;
        this.argument = map;
    }

    @Override
    public void onClick(View view) {
        // Kind 29 only. A review with no user, or whose user id is 0, ignores the click. The id is
        // unboxed, so it must be non-null whenever a user is set.
        ReviewBackend reviewBackend = (ReviewBackend) this.target;
        FragmentActivity fragmentActivity = (FragmentActivity) this.argument;
        User user = reviewBackend.user;
        if (user != null && user.getId().longValue() != 0L) {
            ActivityNavigator.openUserProfile(fragmentActivity, reviewBackend.user.getId());
        }
    }

    @Override
    public void call(Object obj) {
        // Kind 10 only. The emitted list is shown with the flag false, and after that an empty
        // Message goes to the captured callback, so the callback runs once the new notifications
        // have been handed to the screen.
        int limit = NotificationsActivity.DEFAULT_INT;
        ((NotificationsActivity) this.target).showNotifications((List) obj, false);
        ((Handler.Callback) this.argument).handleMessage(new Message());
    }

    @Override
    public void onCompleted(JSONObject jSONObject, GraphResponse graphResponse) {
        // Kinds 13, 24 and 26 and the default branch (kind 27) share one pattern. A non-null
        // profile is copied into preferences, the account may be linked, and the UI is updated.
        // The four branches differ in which preferences they use, what gates the link call and
        // what they refresh.
        switch (this.kind) {
            case 13:
                ReviewActivity reviewActivity = (ReviewActivity) this.target;
                AccessToken accessToken = (AccessToken) this.argument;
                androidx.collection.LongSparseArray<String> mentions = ReviewActivity.MENTIONS;
                // A null profile skips the stored fields, the link step and the switch state, but
                // the switch is still re-enabled below.
                if (jSONObject != null) {
                    // Only this branch writes to the activity's own preferences. The other
                    // branches use the application-wide preferences.
                    SharedPreferences.Editor edit = reviewActivity.preferences.edit();
                    // optString returns a default instead of null for a missing key, so all six
                    // profile fields are written even when the response lacks some of them. The id
                    // is kept because it gates the link call.
                    String optString = jSONObject.optString("id");
                    edit.putString("facebook_user_name", jSONObject.optString("first_name"));
                    edit.putString("facebook_user_lastname", jSONObject.optString("last_name"));
                    edit.putString("facebook_user_id", optString);
                    edit.putString("facebook_email", jSONObject.optString("email"));
                    edit.putString("facebook_user_locale", jSONObject.optString("locale"));
                    edit.putString("facebook_user_picture", jSONObject.optString("link"));
                    // publish_stream is reset to false on every profile save.
                    edit.putBoolean("publish_stream", false);
                    edit.apply();
                    accessToken.getToken();
                    // The account is linked only when the screen asked for it, the profile id is
                    // non-empty, a user is signed in (id above 0) and the token is non-empty.
                    // Otherwise the profile is stored without linking.
                    if (reviewActivity.shouldConnectFacebook && !TextUtils.isEmpty(optString) && CoreApplication.getUserId() > 0 && !TextUtils.isEmpty(accessToken.getToken())) {
                        new SocialNetworkConnector().connectFacebook(optString, accessToken.getToken());
                    }
                    // With a current token, the switch shows whether that token is usable: an
                    // empty token unchecks it and shows an error toast, any other token checks it.
                    // With no current token, the checked state is left as it was.
                    if (AccessToken.getCurrentAccessToken() != null) {
                        if (AccessToken.getCurrentAccessToken() == null || FacebookTokenHelper.isAccessTokenEmpty()) {
                            reviewActivity.facebookSwitch.setChecked(false);
                            CoreApplication.showToast(R.string.error);
                        } else {
                            reviewActivity.facebookSwitch.setChecked(true);
                        }
                    }
                }
                // Runs on every path, including a null profile, so the switch never stays disabled
                // after the request returns.
                reviewActivity.facebookSwitch.setEnabled(true);
                return;
            // Same storage as kind 13, but the link call is gated by the fragment's pending-login
            // flag. A non-null profile is always followed by loadFacebookFriends(true); a null
            // profile changes nothing.
            case 24:
                FindFriendsFragment findFriendsFragment = (FindFriendsFragment) this.target;
                AccessToken accessToken2 = (AccessToken) this.argument;
                int unset = FindFriendsFragment.UNSET;
                Objects.requireNonNull(findFriendsFragment);
                if (jSONObject != null) {
                    SharedPreferences.Editor edit2 = CoreApplication.instance.getPreferences().edit();
                    String optString2 = jSONObject.optString("id");
                    edit2.putString("facebook_user_name", jSONObject.optString("first_name"));
                    edit2.putString("facebook_user_lastname", jSONObject.optString("last_name"));
                    edit2.putString("facebook_user_id", optString2);
                    edit2.putString("facebook_email", jSONObject.optString("email"));
                    edit2.putString("facebook_user_locale", jSONObject.optString("locale"));
                    edit2.putString("facebook_user_picture", jSONObject.optString("link"));
                    edit2.putBoolean("publish_stream", false);
                    edit2.apply();
                    accessToken2.getToken();
                    jSONObject.optString("first_name");
                    jSONObject.optString("last_name");
                    if (findFriendsFragment.facebookLoginPending && !TextUtils.isEmpty(optString2) && CoreApplication.getUserId() > 0 && !TextUtils.isEmpty(accessToken2.getToken())) {
                        new SocialNetworkConnector().connectFacebook(optString2, accessToken2.getToken());
                    }
                    findFriendsFragment.loadFacebookFriends(true);
                    return;
                }
                return;
            // Same storage as kind 13. The token check enables or disables the Facebook share
            // option of the adapter instead of a switch, and the link call is gated by
            // profileModified.
            case 26:
                ReviewActionsFragment reviewActionsFragment = (ReviewActionsFragment) this.target;
                AccessToken accessToken3 = (AccessToken) this.argument;
                Objects.requireNonNull(reviewActionsFragment);
                ReviewExtrasAdapter.ShareTarget flavor = ReviewExtrasAdapter.ShareTarget.FACEBOOK;
                if (jSONObject != null) {
                    SharedPreferences.Editor edit3 = CoreApplication.instance.getPreferences().edit();
                    String optString3 = jSONObject.optString("id");
                    edit3.putString("facebook_user_name", jSONObject.optString("first_name"));
                    edit3.putString("facebook_user_lastname", jSONObject.optString("last_name"));
                    edit3.putString("facebook_user_id", optString3);
                    edit3.putString("facebook_email", jSONObject.optString("email"));
                    edit3.putString("facebook_user_locale", jSONObject.optString("locale"));
                    edit3.putString("facebook_user_picture", jSONObject.optString("link"));
                    edit3.putBoolean("publish_stream", false);
                    edit3.apply();
                    accessToken3.getToken();
                    if (reviewActionsFragment.profileModified && !TextUtils.isEmpty(optString3) && CoreApplication.getUserId() > 0 && !TextUtils.isEmpty(accessToken3.getToken())) {
                        new SocialNetworkConnector().connectFacebook(optString3, accessToken3.getToken());
                    }
                    if (AccessToken.getCurrentAccessToken() != null) {
                        if (AccessToken.getCurrentAccessToken() == null || FacebookTokenHelper.isAccessTokenEmpty()) {
                            reviewActionsFragment.adapter.setShareEnabled(flavor, false);
                            CoreApplication.showToast(R.string.error);
                        } else {
                            reviewActionsFragment.adapter.setShareEnabled(flavor, true);
                        }
                    }
                }
                // Runs even for a null profile. It marks the post switch enabled and refreshes
                // only the item at position 2, so the rest of the list is not rebound.
                ReviewExtrasAdapter reviewExtrasAdapter = reviewActionsFragment.adapter;
                reviewExtrasAdapter.postSwitchEnabled = true;
                reviewExtrasAdapter.notifyItemChanged(2);
                return;
            default:
                // Default branch, for kind 27. Token checks and the link call use
                // facebookLoginHelper.accessToken, and not the activity, which only receives the
                // loaded profile.
                FacebookLoginHelper facebookLoginHelper = (FacebookLoginHelper) this.target;
                Activity activity = (Activity) this.argument;
                int defaultState = FacebookLoginHelper.DEFAULT_STATE;
                Objects.requireNonNull(facebookLoginHelper);
                if (jSONObject != null) {
                    SharedPreferences.Editor edit4 = CoreApplication.instance.getPreferences().edit();
                    String optString4 = jSONObject.optString("id");
                    edit4.putString("facebook_user_name", jSONObject.optString("first_name"));
                    edit4.putString("facebook_user_lastname", jSONObject.optString("last_name"));
                    edit4.putString("facebook_user_id", optString4);
                    edit4.putString("facebook_email", jSONObject.optString("email"));
                    edit4.putString("facebook_user_locale", jSONObject.optString("locale"));
                    edit4.putString("facebook_user_picture", jSONObject.optString("link"));
                    edit4.putBoolean("publish_stream", false);
                    edit4.apply();
                    facebookLoginHelper.accessToken.getToken();
                    jSONObject.optString("first_name");
                    jSONObject.optString("last_name");
                    // The link call is made only when rememberLogin is set, the id and the token
                    // are non-empty and a user is signed in.
                    if (facebookLoginHelper.rememberLogin && !TextUtils.isEmpty(optString4) && CoreApplication.getUserId() > 0 && !TextUtils.isEmpty(facebookLoginHelper.accessToken.getToken())) {
                        new SocialNetworkConnector().connectFacebook(optString4, facebookLoginHelper.accessToken.getToken());
                    }
                    // The host is told the profile loaded (the start screen, OOTB, is no BaseFragmentActivity).
                    if (activity instanceof BaseFragmentActivity) {
                        ((BaseFragmentActivity) activity).onFacebookProfileLoaded(jSONObject, true);
                    } else if (activity instanceof com.soltator.activities.OOTB) {
                        ((com.soltator.activities.OOTB) activity).onFacebookProfileLoaded(jSONObject);
                    }
                }
                return;
        }
    }

    @Override
    public void loadNextPage(long page) {
        // Kind 14 only. Pages hold 20 reviews, so the offset is page times 20: page 0 asks for
        // offset 0 and page 3 asks for offset 60, each with a limit of 20.
        ReviewsByTasteActivity reviewsByTasteActivity = (ReviewsByTasteActivity) this.target;
        List list = (List) this.argument;
        ReviewsByTasteActivity.ReviewsAdapter reviewsAdapter = reviewsByTasteActivity.adapter;
        // The adapter may not exist yet. When it does, its loading flag is set and the list is
        // redrawn before the request is sent.
        if (reviewsAdapter != null) {
            reviewsAdapter.loading = true;
            reviewsAdapter.notifyDataSetChanged();
        }
        // The captured flavor list is joined with commas into one query value, for example [a, b]
        // becomes "a,b". The response goes to a ReviewsByTasteCallback bound to the same activity.
        SoltatorSession.getInstance().getRestInterface().getWineReviewsWithFlavors(reviewsByTasteActivity.wineId, TextUtils.join(",", list), page * 20, 20L).enqueue(new com.soltator.activities.ReviewsByTasteCallback(reviewsByTasteActivity));
    }

    @Override
    public void handle(components.ValueProvider source) {
        // Kind 3 only. The same source reaches both captured handlers in a fixed order: target
        // first, then argument.
        components.DeferredValue.Handler<Object> defaultHandler = reporthooks.ReportHandlers.noOpHandler;
        ((components.DeferredValue.Handler) this.target).handle(source);
        ((components.DeferredValue.Handler) this.argument).handle(source);
    }

    public void c(Exception exception) {
        // Kind 4 only. Each instance should run this at most once, because a TaskCompletionSource
        // can be completed only once.
        com.google.android.gms.tasks.TaskCompletionSource taskSource = (com.google.android.gms.tasks.TaskCompletionSource) this.target;
        Object result = this.argument;
        // A non-null exception goes to taskSource.setException. Only a null exception passes the
        // captured result on through taskSource.setResult.
        if (exception != null) {
            taskSource.setException(exception);
        } else {
            taskSource.setResult(result);
        }
    }

    @Override
    public void onSuccess() {
        // Kinds 16, 17 and 18 each have a branch; the default branch serves kind 21. The FOLLOWING
        // and UNFOLLOW actions and the boxed 1 are shared by the follow branches.
        SendFriendActionWorker.FriendAction friendAction = SendFriendActionWorker.FriendAction.FOLLOWING;
        SendFriendActionWorker.FriendAction friendAction2 = SendFriendActionWorker.FriendAction.UNFOLLOW;
        int currentKind = this.kind;
        Integer one = 1;
        switch (currentKind) {
            case 16:
                UserFriendsAdapter userFriendsAdapter = (UserFriendsAdapter) this.target;
                View view = (View) this.argument;
                int count = UserFriendsAdapter.sharedCount;
                Objects.requireNonNull(userFriendsAdapter);
                // The position comes from the R.id.position tag of the clicked view. A missing tag
                // would fail when unboxed, so the adapter must set it when binding the row.
                int intValue = (Integer) view.getTag(R.id.position);
                UserBackend userBackend = userFriendsAdapter.users.get(intValue);
                long userId = CoreApplication.getUserId();
                Button button = (Button) view.findViewById(R.id.btnFollow);
                // Works on a UsersFbFriends snapshot of the clicked user, built with the signed-in
                // user id. The adapter's UserBackend relationship is then updated to match, so
                // later binds show the new state.
                UsersFbFriends friend = AppConstants.toFbFriend(userFriendsAdapter.users.get(intValue), CoreApplication.getUserId(), null);
                UserBackend userBackend2 = userFriendsAdapter.users.get(intValue);
                UserVisibility visibility = friend.getVisibility();
                // Three cases in order. An already followed user is unfollowed. A user with
                // visibility all is followed at once. A user with visibility authorized gets a
                // follow request. Any other visibility leaves the button as it was, apart from the
                // padding.
                if (friend.getIs_following()) {
                    friend.setIs_following(Boolean.FALSE);
                    button.setText(userFriendsAdapter.context.getString(R.string.follow));
                    button.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                    button.setTextColor(userFriendsAdapter.context.getResources().getColor(R.color.cash));
                    // Unfollowing needs no login check. It enqueues UNFOLLOW, tells the listener
                    // and drops the user from followedIds.
                    SendFriendActionWorker.enqueueAction(friend.getFriend_soltatorId(), friendAction2);
                    userFriendsAdapter.listener.onUserUnfollowed(friend.getFriend_soltatorId());
                    userFriendsAdapter.followedIds.remove(friend.getFriend_soltatorId());
                    OtherFollowers followers = AppConstants.toOtherFollowers(userBackend2, userId, FollowersType.followings);
                    FollowerSync.syncFollowerStatus(friend, followers, followers);
                    userFriendsAdapter.users.get(intValue).relationship.setIs_followed_by_me(false);
                    userFriendsAdapter.users.get(intValue).relationship.setFollow_requested(false);
                } else if (UserVisibility.all.equals(visibility)) {
                    // Following or requesting needs a session. Without one, the login screen is
                    // shown and nothing else changes.
                    if (!SessionHelper.isLoggedIn()) {
                        SessionHelper.showLogin();
                        return;
                    }
                    friend.setIs_following(Boolean.TRUE);
                    button.setText(userFriendsAdapter.context.getString(R.string.following));
                    button.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                    button.setTextColor(userFriendsAdapter.context.getResources().getColor(R.color.glass_bright));
                    SendFriendActionWorker.enqueueAction(friend.getFriend_soltatorId(), friendAction);
                    userFriendsAdapter.followedIds.put(friend.getFriend_soltatorId(), one);
                    userBackend.toString();
                    userFriendsAdapter.listener.onUserFollowed(friend.getFriend_soltatorId());
                    // After a follow, once the shared counter has reached 4 and at least two users
                    // in this adapter are followed, the listener gets the counter value and the
                    // counter is reset. For example, sharedCount 5 with two followed ids calls
                    // onTabSelected(5) and then sets sharedCount to 0.
                    if (UserFriendsAdapter.sharedCount >= 4 && userFriendsAdapter.followedIds.size() >= 2) {
                        userFriendsAdapter.listener.onTabSelected(UserFriendsAdapter.sharedCount);
                        UserFriendsAdapter.sharedCount = 0;
                    }
                    OtherFollowers followers = AppConstants.toOtherFollowers(userBackend2, userId, FollowersType.followings);
                    FollowerSync.syncFollowerStatus(friend, followers, followers);
                    userFriendsAdapter.users.get(intValue).relationship.setIs_followed_by_me(true);
                    userFriendsAdapter.users.get(intValue).relationship.setFollow_requested(false);
                } else if (UserVisibility.authorized.equals(visibility)) {
                    if (!SessionHelper.isLoggedIn()) {
                        SessionHelper.showLogin();
                        return;
                    }
                    // For an authorized (private) profile the request is marked pending and
                    // REQUESTED is enqueued. The user is added to followedIds even though
                    // is_following stays unset.
                    button.setText(userFriendsAdapter.context.getString(R.string.requested_with_ellipsis));
                    button.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                    button.setTextColor(userFriendsAdapter.context.getResources().getColor(R.color.glass_bright));
                    RequestStatusType requestStatusType = RequestStatusType.pending;
                    friend.setRequest_status(requestStatusType);
                    SendFriendActionWorker.enqueueAction(friend.getFriend_soltatorId(), SendFriendActionWorker.FriendAction.REQUESTED);
                    userFriendsAdapter.followedIds.put(friend.getFriend_soltatorId(), one);
                    OtherFollowers followers = AppConstants.toOtherFollowers(userBackend2, userId, FollowersType.followings);
                    FollowerSync.syncFollowerStatus(friend, followers, followers);
                    userFriendsAdapter.users.get(intValue).relationship.setFollow_requested(true);
                }
                // Padding is set again after the background change, because setting a background
                // drawable can replace the padding of the view.
                int padding = userFriendsAdapter.padding;
                button.setPadding(padding, 0, padding, 0);
                return;
            case 17:
                LikesAdapter.FollowClickListener followClickListener = (LikesAdapter.FollowClickListener) this.target;
                View view2 = (View) this.argument;
                Objects.requireNonNull(followClickListener);
                // Here the clicked view is the follow button itself. The user comes from the liked
                // item, not from a list position.
                Button button2 = (Button) view2;
                UserBackend userBackend3 = followClickListener.likeItem.user;
                int requestInvite = FindFriendsActivity.REQUEST_INVITE;
                // Builds the UsersFbFriends snapshot field by field from the liked user. The icon
                // comes from the small-square image variation only when both the image and its
                // variations are present.
                UsersFbFriends usersFbFriends = new UsersFbFriends();
                usersFbFriends.setAlias(userBackend3.getAlias());
                usersFbFriends.setFriend_soltatorId(userBackend3.getId());
                usersFbFriends.setFeatured(userBackend3.getIs_featured());
                WineImageBackend wineImageBackend = userBackend3.image;
                Uri uri = null;
                if (wineImageBackend != null) {
                    ImageVariations imageVariations = wineImageBackend.variations;
                    if (imageVariations != null) {
                        uri = imageVariations.small_square;
                    }
                }
                if (uri != null) {
                    usersFbFriends.setIcon_url(uri.toString());
                }
                usersFbFriends.setVisibility(userBackend3.getVisibility());
                UserStatistics userStatistics = userBackend3.statistics;
                if (userStatistics != null) {
                    usersFbFriends.setWine_rating(userStatistics.getRatings_count());
                    usersFbFriends.setNo_of_followers(userBackend3.statistics.getFollowers_count());
                }
                UserRelationship userRelationship = userBackend3.relationship;
                // With no relationship, request status and following are left at the defaults of
                // the new object.
                if (userRelationship != null) {
                    if (userRelationship.getFollow_requested()) {
                        usersFbFriends.setRequest_status(RequestStatusType.pending);
                    } else {
                        usersFbFriends.setRequest_status(RequestStatusType.none);
                    }
                    if (userRelationship.getIs_followed_by_me()) {
                        usersFbFriends.setIs_following(Boolean.TRUE);
                    } else {
                        usersFbFriends.setIs_following(Boolean.FALSE);
                    }
                }
                usersFbFriends.setUser_id(CoreApplication.getUserId());
                RequestStatusType pending = RequestStatusType.pending;
                // When no request is pending or ignored, the same unfollow, follow and request
                // cases as kind 16 apply. In addition, total_followings in preferences goes down
                // or up by one: a stored 10 becomes 9 on unfollow or 11 on follow.
                if (!pending.equals(usersFbFriends.getRequest_status()) && !RequestStatusType.ignored.equals(usersFbFriends.getRequest_status())) {
                    if (usersFbFriends.getIs_following()) {
                        usersFbFriends.setIs_following(Boolean.FALSE);
                        button2.setText(followClickListener.adapter.getContext().getString(R.string.follow));
                        button2.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                        Context context = followClickListener.adapter.getContext();
                        button2.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.cash));
                        CoreApplication.instance.getPreferences().edit().putInt("total_followings", CoreApplication.instance.getPreferences().getInt("total_followings", 0) - 1).apply();
                        SendFriendActionWorker.enqueueAction(usersFbFriends.getFriend_soltatorId(), friendAction2);
                        OtherFollowers followers = AppConstants.toOtherFollowers(userBackend3, CoreApplication.getUserId(), FollowersType.followings);
                        FollowerSync.syncFollowerStatus(usersFbFriends, followers, followers);
                        userBackend3.relationship.setIs_followed_by_me(false);
                        userBackend3.relationship.setFollow_requested(false);
                    } else if (UserVisibility.all.equals(usersFbFriends.getVisibility())) {
                        if (!SessionHelper.isLoggedIn()) {
                            SessionHelper.showLogin();
                            return;
                        }
                        usersFbFriends.setIs_following(Boolean.TRUE);
                        button2.setText(followClickListener.adapter.getContext().getString(R.string.following));
                        button2.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                        Context context = followClickListener.adapter.getContext();
                        button2.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.glass_bright));
                        int followings = CoreApplication.instance.getPreferences().getInt("total_followings", 0);
                        CoreApplication.instance.getPreferences().edit().putInt("total_followings", followings + 1).apply();
                        SendFriendActionWorker.enqueueAction(usersFbFriends.getFriend_soltatorId(), friendAction);
                        OtherFollowers followers = AppConstants.toOtherFollowers(userBackend3, CoreApplication.getUserId(), FollowersType.followings);
                        FollowerSync.syncFollowerStatus(usersFbFriends, followers, followers);
                        userBackend3.relationship.setIs_followed_by_me(true);
                        userBackend3.relationship.setFollow_requested(false);
                    } else if (UserVisibility.authorized.equals(usersFbFriends.getVisibility())) {
                        if (!SessionHelper.isLoggedIn()) {
                            SessionHelper.showLogin();
                            return;
                        }
                        button2.setText(followClickListener.adapter.getContext().getString(R.string.requested_with_ellipsis));
                        button2.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                        button2.setTextColor(followClickListener.adapter.getContext().getResources().getColor(R.color.glass_bright));
                        usersFbFriends.setRequest_status(pending);
                        SendFriendActionWorker.enqueueAction(usersFbFriends.getFriend_soltatorId(), SendFriendActionWorker.FriendAction.REQUESTED);
                        OtherFollowers followers = AppConstants.toOtherFollowers(userBackend3, CoreApplication.getUserId(), FollowersType.followings);
                        FollowerSync.syncFollowerStatus(usersFbFriends, followers, followers);
                        userBackend3.relationship.setFollow_requested(true);
                    }
                } else if (UserVisibility.authorized.equals(usersFbFriends.getVisibility())) {
                    button2.setText(followClickListener.adapter.getContext().getString(R.string.request));
                    Context context = followClickListener.adapter.getContext();
                    button2.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.cash));
                    button2.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                    usersFbFriends.setIs_following(Boolean.FALSE);
                    usersFbFriends.setRequest_status(RequestStatusType.none);
                    SendFriendActionWorker.enqueueAction(usersFbFriends.getFriend_soltatorId(), SendFriendActionWorker.FriendAction.UNREQUEST);
                    OtherFollowers followers = AppConstants.toOtherFollowers(userBackend3, CoreApplication.getUserId(), FollowersType.followings);
                    FollowerSync.syncFollowerStatus(usersFbFriends, followers, followers);
                    userBackend3.relationship.setIs_followed_by_me(false);
                    userBackend3.relationship.setFollow_requested(false);
                }
                // Redraws the whole list so every row bound to this user reflects the new
                // relationship.
                followClickListener.adapter.notifyDataSetChanged();
                return;
            case 18:
                UserVintageAdapter userVintageAdapter = (UserVintageAdapter) this.target;
                UserVintageUnifiedBackend userVintageUnifiedBackend = (UserVintageUnifiedBackend) this.argument;
                Objects.requireNonNull(userVintageAdapter);
                UserContext userContext = userVintageUnifiedBackend.userContext;
                // A missing user context counts as not liked.
                Long like_id = userContext != null ? userContext.getLike_id() : null;
                // A like id above 0, or the placeholder -1, means the item is currently liked. For
                // example, like_id 42 or -1 leads to an unlike, while null or 0 leads to a like.
                if (like_id != null && (like_id.longValue() > 0 || like_id.longValue() == -1)) {
                    // The visible like count changes only when statistics exist and the profile is
                    // not hidden. On a hidden profile the count is left alone both ways.
                    if (userVintageUnifiedBackend.statistics != null && !userVintageAdapter.isProfileHidden()) {
                        ActivityStatistics activityStatistics = userVintageUnifiedBackend.statistics;
                        activityStatistics.setLikes_count(activityStatistics.getLikes_count() - 1);
                    }
                    // The context is cleared before the unlike is enqueued. The worker receives
                    // the old like id, which may be the placeholder -1.
                    userVintageUnifiedBackend.userContext = null;
                    ActivityUnlikeWorker.enqueue(userVintageUnifiedBackend.activityId, like_id);
                } else {
                    if (userVintageUnifiedBackend.statistics != null && !userVintageAdapter.isProfileHidden()) {
                        ActivityStatistics activityStatistics2 = userVintageUnifiedBackend.statistics;
                        activityStatistics2.setLikes_count(activityStatistics2.getLikes_count() + 1);
                    }
                    if (userVintageUnifiedBackend.userContext == null) {
                        userVintageUnifiedBackend.userContext = new UserContext();
                    }
                    // -1 marks a like that the server has not yet assigned an id. The check above
                    // treats it as liked, so the next tap unlikes it.
                    userVintageUnifiedBackend.userContext.setLike_id(-1L);
                    // On a hidden profile no like state is kept locally, though the like worker is
                    // still enqueued.
                    if (userVintageAdapter.isProfileHidden()) {
                        userVintageUnifiedBackend.userContext = null;
                    }
                    ActivityLikeWorker.enqueue(userVintageUnifiedBackend.activityId);
                }
                userVintageAdapter.notifyDataSetChanged();
                return;
            default:
                // Default branch, for kind 21. Loading is shown before checkout starts, and the
                // screen passed as the final argument receives the outcome.
                OrderSummaryActivity validationCallback = (OrderSummaryActivity) this.target;
                CheckoutOrder checkoutOrder = (CheckoutOrder) this.argument;
                validationCallback.showLoading();
                // The order is placed with the screen's cart and address; the screen gets the result.
                checkoutOrder.checkout(validationCallback.getCartBackend(), validationCallback.addressFormat, validationCallback);
                return;
        }
    }

    @Override
    public Object then(com.google.android.gms.tasks.Task task) {
        // Kind 6 only. The backoff table is read but not used by this continuation.
        com.google.firebase.remoteconfig.internal.ConfigFetchHandler fetchHandler = (com.google.firebase.remoteconfig.internal.ConfigFetchHandler) this.target;
        Date date = (Date) this.argument;
        int[] intervals = com.google.firebase.remoteconfig.internal.ConfigFetchHandler.BACKOFF_TIME_DURATIONS_IN_MINUTES;
        Objects.requireNonNull(fetchHandler);
        // A successful task records status -1 together with the captured date's time. A failed
        // task records 2 when the exception is a FirebaseRemoteConfigFetchThrottledException and 1 for any other exception. A failed
        // task with a null exception writes nothing.
        if (task.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.ConfigMetadataClient metadata = fetchHandler.frcMetadata;
            // Every metadata write holds frcInfoLock, so it cannot interleave with other writers
            // on the same metadata client.
            synchronized (metadata.frcInfoLock) {
                metadata.frcMetadata.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
        } else {
            Exception exception = task.getException();
            if (exception != null) {
                if (!(exception instanceof com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException)) {
                    com.google.firebase.remoteconfig.internal.ConfigMetadataClient metadata = fetchHandler.frcMetadata;
                    synchronized (metadata.frcInfoLock) {
                        metadata.frcMetadata.edit().putInt("last_fetch_status", 1).apply();
                    }
                } else {
                    com.google.firebase.remoteconfig.internal.ConfigMetadataClient metadata = fetchHandler.frcMetadata;
                    synchronized (metadata.frcInfoLock) {
                        metadata.frcMetadata.edit().putInt("last_fetch_status", 2).apply();
                    }
                }
            }
        }
        // Returns the incoming task unchanged, so later continuations still see the original
        // result or failure.
        return task;
    }

    @Override
    public boolean perform(View view, androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments arguments) {
        // Kind 9 only. The result of the static helper decides whether the accessibility action
        // counts as handled.
        return PaymentMethodsAdapter.i((PaymentMethodsAdapter) this.target, (PaymentMethodsAdapter.ViewHolder.PaymentMethodViewHolder) this.argument, view, arguments);
    }

    @Override
    public Object execute() {
        // Kind 1 records success for the captured events. Any other kind (2 in the shown
        // constructors) takes the default branch. Both branches return null, because this critical
        // section produces no value.
        switch (this.kind) {
            case 1:
                ((com.google.android.datatransport.runtime.scheduling.persistence.EventStore) this.target).recordSuccess((Iterable) this.argument);
                return null;
            default:
                // Each entry maps a log source (key) to a dropped count (value), and each entry is
                // recorded with the INVALID_PAYLOD reason. An empty map records nothing. Every
                // value must be an Integer, or the cast fails partway through the loop.
                com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore owner = (com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore) this.target;
                Map map = (Map) this.argument;
                Objects.requireNonNull(owner);
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    owner.recordLogEventDropped(((Integer) entry.getValue()).intValue(), com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    public void onFiltered(List list, Editable editable) {
        // Kind 11 uses the ReviewActivity branch. The default branch, for kind 23, uses the
        // fragment. Both move the work onto the UI thread in a TaskRunner that carries the text,
        // the filtered list and the captured ids.
        switch (this.kind) {
            case 11:
                ReviewActivity reviewActivity = (ReviewActivity) this.target;
                long[] ids = (long[]) this.argument;
                androidx.collection.LongSparseArray<String> mentions = ReviewActivity.MENTIONS;
                reviewActivity.runOnUiThread(new TaskRunner(reviewActivity, editable, list, ids));
                return;
            default:
                DecimalReviewFragment decimalReviewFragment = (DecimalReviewFragment) this.target;
                long[] fragmentIds = (long[]) this.argument;
                // A result that arrives after the fragment was detached, or while its activity is
                // finishing, is dropped, so the TaskRunner never runs against a dead screen.
                if (decimalReviewFragment.getActivity() == null || decimalReviewFragment.getActivity().isFinishing() || !decimalReviewFragment.isAdded()) {
                    return;
                }
                decimalReviewFragment.getActivity().runOnUiThread(new TaskRunner(decimalReviewFragment, editable, list, fragmentIds));
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Kind 22 only. This runs after the location settings check succeeds, so the response
        // itself is not read.
        LocationFinder locationFinder = (LocationFinder) this.target;
        com.google.android.gms.location.FusedLocationProviderClient settingsClient = (com.google.android.gms.location.FusedLocationProviderClient) this.argument;
        com.google.android.gms.location.LocationSettingsResponse response = (com.google.android.gms.location.LocationSettingsResponse) obj;
        Objects.requireNonNull(locationFinder);
        // Both listeners are bound to the host activity, so they are removed when it stops.
        // LocationResultCallback mode 1 handles a found location and mode 2 handles a failure. The
        // host must be an AddressFinderCallback, or the cast fails.
        settingsClient.getLastLocation().addOnSuccessListener(((AddressFinderCallback) locationFinder.host).activity, new LocationResultCallback(locationFinder, 1)).addOnFailureListener(((AddressFinderCallback) locationFinder.host).activity, new LocationResultCallback(locationFinder, 2));
    }

    public void onReviewClick() {
        // Kind 12 only. Opens the captured review on the captured activity.
        ReviewActivity reviewActivity = (ReviewActivity) this.target;
        Review review = (Review) this.argument;
        androidx.collection.LongSparseArray<String> mentions = ReviewActivity.MENTIONS;
        reviewActivity.openReview(review);
    }

    /** After a successful share the review is shown again as it stands. */
    public void refreshReview() {
        ((ReviewActivity) this.target).openReview((Review) this.argument);
    }

    public void onGmailTokenReceived() {
        // Kind 25 only. The token is saved before the fragment gets it, so it is already in
        // preferences when onSelected runs with a null second argument.
        FindFriendsFragment findFriendsFragment = (FindFriendsFragment) this.target;
        String token = (String) this.argument;
        int unset = FindFriendsFragment.UNSET;
        Objects.requireNonNull(findFriendsFragment);
        CoreApplication.instance.getPreferences().edit().putString("gmail_access_token", token).apply();
        findFriendsFragment.onSelected(token, null);
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task task) {
        // Kinds 7 and 8 delegate to static helpers of the payment classes. The default branch
        // handles kind 28 saves.
        switch (this.kind) {
            case 7:
                DefaultGooglePayRepository.a((DefaultGooglePayRepository) this.target, (MutableStateFlow) this.argument, task);
                return;
            case 8:
                StripeGooglePayActivity.q2((StripeGooglePayActivity) this.target, (JSONObject) this.argument, task);
                return;
            default:
                SaveCallback saveCallback = (SaveCallback) this.target;
                Activity activity = (Activity) this.argument;
                RegistrationFlow registrationFlow = RegistrationFlow.INSTANCE;
                // Success calls only onSuccess and returns, so onFailure is never called as well.
                if (task.isSuccessful()) {
                    saveCallback.onSuccess();
                    return;
                }
                Exception exception = task.getException();
                // Only a ResolvableApiException failure gets a resolution attempt, sent with request code 779 to
                // the captured activity. If sending it fails, the error is only logged.
                if (exception instanceof com.google.android.gms.common.api.ResolvableApiException) {
                    com.google.android.gms.common.api.ResolvableApiException resolvable = (com.google.android.gms.common.api.ResolvableApiException) exception;
                    try {
                        resolvable.startResolutionForResult(activity, 779);
                    } catch (IntentSender.SendIntentException sendException) {
                        Log.e("s0", "Failed to send resolution.", sendException);
                    }
                } else {
                    Log.w("s0", "Save failed");
                }
                // onFailure runs after every failure, including when a resolution was started. The
                // result of that resolution comes back to the captured activity under request code
                // 779.
                saveCallback.onFailure();
                return;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Kind 19 handles the wine-list menu and the default branch handles the taste menu, kind
        // 20. Both return true for every item, so the click is consumed even when the id matches
        // no case.
        switch (this.kind) {
            case 19:
                VintageListAdapter vintageListAdapter = (VintageListAdapter) this.target;
                WineFeedViewHolder wineFeedViewHolder = (WineFeedViewHolder) this.argument;
                String tag = VintageListAdapter.TAG;
                // The user vintage may be null. Each action checks for it before using it.
                UserVintage userVintage = vintageListAdapter.getUserVintage(wineFeedViewHolder);
                switch (menuItem.getItemId()) {
                    // Removing all bottles writes a local consume record for the full cellar
                    // count, for example 6 bottles gives a record with count 6. It then enqueues a
                    // sync of that record and reloads. Without a vintage id nothing happens.
                    case R.id.action_remove_all_bottles_from_cellar:
                        if (userVintage != null && userVintage.getVintage_id() != null) {
                            UserCellar userCellar = new UserCellar();
                            userCellar.setLocal_cellar_id(userVintage.getVintage_id());
                            userCellar.setType(CellarHistoryType.consume);
                            userCellar.setCreated_at(new Date());
                            userCellar.setCount(userVintage.getCellar_count());
                            DaoOpenHelper.getUserCellarDao().insert(userCellar);
                            AddCellarRecordWorker.enqueue(userCellar, userVintage, false);
                            vintageListAdapter.reload();
                            break;
                        }
                        break;
                    case R.id.action_remove_from_my_wines:
                        long itemId = wineFeedViewHolder.getItemId();
                        org.greenrobot.greendao.query.QueryBuilder<UserVintage> vintagesQuery = SessionUtils.queryUserVintages(itemId);
                        // A null query counts as zero vintages, which leads to the direct single
                        // removal below.
                        long vintageCount = vintagesQuery != null ? vintagesQuery.count() : 0L;
                        // Asks for confirmation only when the list is grouped by wine and this
                        // wine has more than one vintage. For example, a count of 3 shows a
                        // warning naming 3 vintages, with the vintage name or, when it is blank,
                        // the generic vintage label. The removal itself happens in
                        // RemoveAllVintagesListener.
                        if ((vintageListAdapter.activity instanceof BaseWineListActivity) && ((BaseWineListActivity) vintageListAdapter.activity).isGroupedByWine() && vintageCount > 1) {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(vintageListAdapter.activity);
                            String string = (userVintage != null && userVintage.getLocal_vintage() != null && !TextUtils.isEmpty(userVintage.getLocal_vintage().getName())) ? vintageListAdapter.getUserVintage(wineFeedViewHolder).getLocal_vintage().getName() : vintageListAdapter.activity.getString(R.string.filter_vintage);
                            builder.setTitle(R.string.warning);
                            builder.setMessage(vintageListAdapter.activity.getString(R.string.remove_multiple_vintages, Long.valueOf(vintageCount), string));
                            builder.setPositiveButton(R.string.remove, new RemoveAllVintagesListener(vintageListAdapter, itemId));
                            builder.show();
                            break;
                        } else {
                            // The direct path logs the button press, enqueues deletion when a
                            // vintage is present and reloads the list whether or not one was
                            // found.
                            io.AnalyticsTracker.getInstance().track(io.AnalyticsTracker.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", vintageListAdapter.listName, "Button", "Remove");
                            if (userVintage != null) {
                                DeleteWineWorker.enqueue(userVintage);
                            }
                            vintageListAdapter.reload();
                            break;
                        }
                    case R.id.action_remove_from_wishlist:
                        // The wishlist removal is enqueued only when the local database still has
                        // a wishlisted row for this user and vintage. The list reloads in every
                        // case.
                        if (userVintage != null && userVintage.getVintage_id() != null) {
                            org.greenrobot.greendao.query.QueryBuilder queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
                            org.greenrobot.greendao.query.WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId());
                            org.greenrobot.greendao.query.WhereCondition[] conditions = {UserVintageDao.Properties.Vintage_id.eq(userVintage.getVintage_id()), UserVintageDao.Properties.Wishlisted_at.isNotNull()};
                            queryBuilder.where(userCondition, conditions);
                            List wishlisted = queryBuilder.list();
                            if (wishlisted != null && !wishlisted.isEmpty()) {
                                RemoveFromWishlistWorker.enqueueRemoval(userVintage.getLocal_id());
                            }
                        }
                        vintageListAdapter.reload();
                        break;
                    case R.id.action_remove_my_rating:
                        // A rating is removed, and the list reloaded, only when the vintage has a
                        // local review. Otherwise the item does nothing.
                        if (userVintage != null) {
                            Review local_review = userVintage.getLocal_review();
                            if (local_review != null) {
                                DeleteReviewWorker.enqueue(local_review);
                                vintageListAdapter.reload();
                                break;
                            }
                        }
                        break;
                }
                return true;
            default:
                TasteCharacteristicsAdapter tasteCharacteristicsAdapter = (TasteCharacteristicsAdapter) this.target;
                List list = (List) this.argument;
                Objects.requireNonNull(tasteCharacteristicsAdapter);
                switch (menuItem.getItemId()) {
                    case R.id.delete:
                        // The adapter's host must be a VintageDetailsActivity, or the cast fails.
                        VintageDetailsActivity vintageDetailsActivity = (VintageDetailsActivity) tasteCharacteristicsAdapter.host;
                        // Deleting queues a background job and at once resets the taste state
                        // locally: selection cleared, characteristics back to the defaults, user
                        // values dropped. The profile is then redrawn without waiting for the job.
                        vintageDetailsActivity.jobManager.addJobInBackground(new DeleteUserVintageJob(vintageDetailsActivity.tasteSection.vintageId));
                        TasteCharacteristicsAdapter.TasteState tasteState = vintageDetailsActivity.tasteSection.tasteState;
                        tasteState.needsRefresh = true;
                        tasteState.selection.clear();
                        vintageDetailsActivity.tasteSection.tasteState.characteristics = vintageDetailsActivity.tasteSection.tasteState.defaultCharacteristics;
                        vintageDetailsActivity.tasteSection.tasteState.userCharacteristics = null;
                        vintageDetailsActivity.updateTasteProfile(vintageDetailsActivity.vintage);
                        break;
                    case R.id.edit:
                        ((VintageDetailsActivity) tasteCharacteristicsAdapter.host).openTasteEditor(false);
                        break;
                    // show_average and show_my_input differ only in the showMyInput flag. Both
                    // clear the selection, mark the state for refresh, put the captured list in as
                    // characteristics and redraw the profile.
                    case R.id.show_average:
                        TasteCharacteristicsAdapter.TasteState tasteState2 = tasteCharacteristicsAdapter.state;
                        tasteState2.showMyInput = false;
                        tasteState2.needsRefresh = true;
                        tasteState2.selection.clear();
                        tasteCharacteristicsAdapter.state.characteristics = list;
                        VintageDetailsActivity vintageDetailsActivity2 = (VintageDetailsActivity) tasteCharacteristicsAdapter.host;
                        vintageDetailsActivity2.updateTasteProfile(vintageDetailsActivity2.vintage);
                        break;
                    case R.id.show_my_input:
                        TasteCharacteristicsAdapter.TasteState tasteState3 = tasteCharacteristicsAdapter.state;
                        tasteState3.showMyInput = true;
                        tasteState3.needsRefresh = true;
                        tasteState3.selection.clear();
                        tasteCharacteristicsAdapter.state.characteristics = list;
                        VintageDetailsActivity vintageDetailsActivity3 = (VintageDetailsActivity) tasteCharacteristicsAdapter.host;
                        vintageDetailsActivity3.updateTasteProfile(vintageDetailsActivity3.vintage);
                        break;
                }
                return true;
        }
    }

    @Override
    public void scrollToItemType(Adventure.ItemType itemType) {
        // Kind 15 only. An item type with no position in the adapter is ignored rather than
        // scrolled to.
        WinerySponsorshipActivity winerySponsorshipActivity = (WinerySponsorshipActivity) this.target;
        RecyclerView recyclerView = (RecyclerView) this.argument;
        Integer position = winerySponsorshipActivity.adapter.positionOf(itemType);
        if (position != null) {
            recyclerView.smoothScrollToPosition(position.intValue());
        }
    }
}
