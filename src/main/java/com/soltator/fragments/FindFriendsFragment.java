/*
 * Runs a friend-finding screen with two modes, chosen by selectedSource. With no source, typed
 * text starts a paged remote alias search over searchSocket, and an empty query shows the default
 * sections. With a social network selected, that network's friends are fetched once after any
 * needed sign-in, cached per network, and then filtered locally by the query. onCreateView must
 * run first, because it builds friendsAdapter, the views and searchSocket that the other methods
 * use, and it starts the top-users and featured-users loads. pendingRequestCount tracks requests
 * in flight so the footer shows while any are pending, and showFriends is the shared end point
 * that fills the list.
 */
package com.soltator.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchRequestPayload;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PaginatedRecyclerView;

import app.listeners.SessionHelper;
import app.listeners.DispatchingListener;
import app.listeners.SortComparators;

import app.feed.FullUserAdapter;
import app.feed.SectionedListController;
import app.feed.SocialNetworkPillAdapter;

import app.friends.UserFollowViewHolder;

import app.discovery.NoFriendsAdapter;
import app.discovery.NoMatchesAdapter;
import app.discovery.SearchUserAdapter;

import app.dispatch3.FacebookTokenHelper;
import app.dispatch3.MultiTaskCallback;

import app.callbacks3.FindFriendsClickListener;
import app.callbacks3.FindFriendsTwitterCallback;
import app.callbacks3.FriendsListCallback;
import app.callbacks3.FriendsLoadCallback;
import app.callbacks3.RankingsCallback;
import app.callbacks3.ScrollEnableRunnable;
import app.callbacks3.TokenRefreshCallback;

import app.support2.AppConstants;
import app.support2.ErrorLogger;
import app.support2.RegistrationFlow;
import app.support2.FriendSearchController;
import app.support2.SocialConnector;
import support.Throttle;
import app.support2.TwitterSessionUtil;

import callbacks.DialogCallback;
import callbacks.ItemSelectionListener;
import callbacks.SearchQueryListener;
import callbacks.SearchViewListener;

import location.LocationUtils;

import network.NetworkStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import soltator.web.app.R;

public class FindFriendsFragment extends BaseFragment implements ItemSelectionListener, DialogCallback, NoMatchesAdapter.NoMatchesHost, NoFriendsAdapter.NoFriendsHost, SearchQueryListener, SearchViewListener {
    public static final int UNSET = 0;
    public static final int DEBUG = 0;

    /**
     * Receives the remote alias search of this screen. No results count as an empty page, so the
     * search ends and, on the first page, the no-matches section shows.
     */
    public abstract static class SearchListener implements FriendSearchController.Listener {
        /**
         * Held so every callback can check that the fragment still has a live activity before it
         * touches the UI.
         */
        public final FindFriendsFragment fragment;

        public SearchListener(FindFriendsFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Does nothing when no activity is attached or the activity is finishing. Otherwise it
         * posts an empty list on the UI thread through the same DispatchTask path that a real page
         * of results would take.
         */
        public void onNoResults() {
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                fragment.getActivity().runOnUiThread(new app.listeners.DispatchTask(this, Collections.emptyList()));
            }
        }

        /** A search request could not be sent. */
        public abstract void onError();
    }
    /**
     * Created at the end of onCreateView. searchRemoteUsers requires it to be non-null and casts
     * its listener to SearchListener when a send fails.
     */
    public FriendSearchController searchSocket;
    /**
     * Pairs with incrementPendingRequests. Each finished request lowers the count, and the footer
     * hides once the count reaches zero or below. Example: onCreateView starts two loads, so the
     * count is 2, and the footer stays until both loads have called this.
     */
    public static void finishPendingRequest(FindFriendsFragment fragment) {
        fragment.pendingRequestCount--;
        if (fragment.pendingRequestCount <= 0) {
            fragment.friendsAdapter.footerSection.hide();
        }
    }
    /**
     * Converts each backend user to a User and, when a source is selected, sorts the list by
     * ALIAS_ORDER and caches it by the source's ordinal: 0 fills facebookUsers, 1 googleUsers and
     * 2 twitterUsers, while any other ordinal caches nothing. With no selected source nothing is
     * sorted or cached, but the list is still shown with the given refresh flag.
     */
    public static void onSocialFriendsLoaded(FindFriendsFragment fragment, List list, boolean refresh) {
        Objects.requireNonNull(fragment);
        ArrayList arrayList = new ArrayList();
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                arrayList.add(LocationUtils.toUser((UserBackend) it.next()));
            }
        }
        if (fragment.selectedSource != null) {
            Collections.sort(arrayList, SortComparators.ALIAS_ORDER);
            int ordinal = fragment.selectedSource.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        fragment.twitterUsers = arrayList;
                    }
                } else {
                    fragment.googleUsers = arrayList;
                }
            } else {
                fragment.facebookUsers = arrayList;
            }
        }
        fragment.showFriends(arrayList, refresh);
    }
    /**
     * Shows wineSection, whose host is set to this fragment in onCreateView, and expands the
     * region section. loadTwitterFriends calls it on an empty result and on failure.
     */
    public static void showNoFriends(FindFriendsFragment fragment) {
        fragment.friendsAdapter.wineSection.show();
        fragment.friendsAdapter.setRegionExpanded(true);
    }
    /**
     * When non-null, the Facebook branch of searchFriends refreshes the current token instead of
     * starting a full login.
     */
    public AccessToken facebookAccessToken;
    /**
     * Per-network friend caches. Null means the network has not been loaded yet, which makes
     * searchFriends start that network's sign-in or fetch instead of showing a list.
     */
    public List<User> facebookUsers;
    /**
     * Set to true when the Facebook branch of searchFriends starts a token refresh or a login.
     */
    public boolean facebookLoginPending;
    public List<User> googleUsers;
    public View followAllView;
    public TextView followAllButton;
    public TextView unfollowAllButton;
    /**
     * Created only when Twitter authorization is needed. onActivityResult forwards request code
     * 140 to it, so it must still be set when the auth activity returns.
     */
    public com.twitter.sdk.android.core.identity.TwitterAuthClient authHelper;
    public SectionedListController friendsAdapter;
    public List<User> twitterUsers;
    public RecyclerView pillsRecyclerView;
    public PaginatedRecyclerView friendsRecyclerView;
    public SocialNetworkPillAdapter sourceAdapter;
    /**
     * searchOffset is the paging offset sent with each remote search, and onQueryTextChange resets
     * it to 0. pendingRequestCount drives the footer section.
     */
    public int searchOffset = 0, pendingRequestCount = 0;
    /**
     * Null means alias-search mode. Otherwise its ordinal picks the network in searchFriends,
     * getCurrentSourceUsers and onSocialFriendsLoaded.
     */
    public SocialNetworkPillAdapter.SocialNetwork2 selectedSource;
    /**
     * Once true, searchRemoteUsers sends nothing until onQueryTextChange clears it for a new
     * query.
     */
    public boolean searchEnded = false;
    public String searchQuery;
    /**
     * searchRemoteUsers only sends when isReady allows it. The offline path of searchFriends
     * resets it.
     */
    public final Throttle searchThrottle = new Throttle();

    /**
     * Never returns null, so callers can call split or isEmpty on the result directly.
     */
    @Override
    public String getSearchQuery() {
        if (this.searchQuery == null) {
            return "";
        }
        return this.searchQuery;
    }

    /**
     * Returns the selected network's title string, or the empty string in alias-search mode.
     */
    @Override
    public String getScreenTitle() {
        SocialNetworkPillAdapter.SocialNetwork2 value = this.selectedSource;
        if (value != null) {
            return getString(value.titleRes);
        }
        return "";
    }

    @Override
    public void onEmptyStateAction() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * A null selection returns to the default sections and hides the follow-all bar. It is used
     * after auth failures and by onDismiss. selectedSource must be set before searchFriends,
     * which branches on it.
     */
    @Override
    public void onItemSelected(SocialNetworkPillAdapter.SocialNetwork2 socialNetwork2) {
        Objects.toString(socialNetwork2);
        this.selectedSource = socialNetwork2;
        // Collapses the default sections before the new mode fills the list.
        this.friendsAdapter.setRegionExpanded(false);
        this.friendsAdapter.wineSection.hide();
        this.friendsAdapter.setPriceExpanded(false);
        // 8 is View.GONE. The first selection reveals the pill row and collapses the taste
        // section, which onCreateView expanded when it left the row hidden.
        if (this.pillsRecyclerView.getVisibility() == 8) {
            AnimationUtils.showView(this.pillsRecyclerView);
            this.friendsAdapter.setTasteExpanded(false);
        }
        // For Twitter the pill row is scrolled to position 2.
        if (SocialNetworkPillAdapter.SocialNetwork2.TWITTER.equals(socialNetwork2)) {
            this.pillsRecyclerView.scrollToPosition(2);
        }
        // Stores the selection on the pill adapter and rebinds every pill so the highlight moves.
        SocialNetworkPillAdapter socialNetworkPillAdapter = this.sourceAdapter;
        socialNetworkPillAdapter.selected = socialNetwork2;
        socialNetworkPillAdapter.notifyDataSetChanged();
        // Leaving social mode hides the follow-all bar, because showFriends only manages it while
        // a source is selected.
        if (socialNetwork2 == null) {
            AnimationUtils.hideView(this.followAllView);
        }
        // Reruns the current query in the new mode. selectedSource is already updated at this
        // point.
        searchFriends(getSearchQuery());
    }

    /**
     * Branches on connectivity and mode. Online with a source, a cached list is shown at once;
     * otherwise the list is cleared and the network's sign-in or fetch starts, and results arrive
     * later through callbacks. Online without a source, a non-empty query starts a remote search
     * and an empty one re-expands the default sections. Offline, a cached list is still shown;
     * otherwise a please-be-online message appears.
     */
    public void searchFriends(String query) {
        this.searchQuery = query;
        if (NetworkStatus.isOnline()) {
            if (this.selectedSource != null) {
                resetViewState();
                List<User> list = getCurrentSourceUsers();
                if (list != null) {
                    showFriends(list, true);
                } else {
                    this.friendsAdapter.clearItems();
                    // Ordinal 0 runs the Facebook flow, 1 starts Google sign-in and 2 runs the
                    // Twitter flow. Any other ordinal leaves only the cleared list.
                    int ordinal = this.selectedSource.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal == 2) {
                                // Without a Twitter session, authorize opens the auth flow and
                                // FindFriendsTwitterCallback carries it on. With a session, the
                                // friends are fetched directly.
                                if (!TwitterSessionUtil.isLoggedIn()) {
                                    this.authHelper = new com.twitter.sdk.android.core.identity.TwitterAuthClient();
                                    this.authHelper.authorize(getActivity(), new FindFriendsTwitterCallback(this));
                                } else {
                                    loadTwitterFriends();
                                }
                            }
                        } else {
                            startGoogleSignIn();
                        }
                    } else {
                        this.facebookLoginPending = true;
                        // The list is a mutable ArrayList because the login path extends it with
                        // addAll.
                        ArrayList permissions = new ArrayList(Collections.singletonList("user_friends"));
                        // A known token is refreshed asynchronously, and TokenRefreshCallback
                        // receives the user_friends permission list. Without a token, a full login
                        // asks for user_friends plus the app's FACEBOOK_READ_PERMISSIONS.
                        if (this.facebookAccessToken != null) {
                            AccessToken.refreshCurrentAccessTokenAsync(new TokenRefreshCallback(this, permissions));
                        } else {
                            permissions.addAll(Arrays.asList(AppConstants.FACEBOOK_READ_PERMISSIONS));
                            LoginManager.getInstance().logInWithReadPermissions(getActivity(), permissions);
                        }
                    }
                }
            } else {
                // Alias mode always starts from an empty list, so stale social results never stay
                // mixed with search results.
                this.friendsAdapter.clearItems();
                if (!TextUtils.isEmpty(query)) {
                    searchRemoteUsers(query);
                } else {
                    this.friendsAdapter.setRatingExpanded(true);
                    this.friendsAdapter.setRegionExpanded(true);
                }
            }
        } else {
            // Offline, the throttle is reset and only a cached social list can be shown; every
            // other case falls through to the error message.
            this.searchThrottle.reset();
            if (this.selectedSource != null) {
                resetViewState();
                List<User> list2 = getCurrentSourceUsers();
                if (list2 != null) {
                    showFriends(list2, true);
                    return;
                }
            }
            ErrorLogger.showMessage(getActivity(), R.string.please_make_sure_you_are_online);
        }
    }

    /**
     * Each call must be matched by one finishPendingRequest when its request ends, or the footer
     * stays visible.
     */
    public final void incrementPendingRequests() {
        this.pendingRequestCount++;
        if (this.pendingRequestCount > 0) {
            this.friendsAdapter.footerSection.show();
        }
    }

    /**
     * Does nothing without a live, non-finishing activity. If a gmail_access_token is stored, it
     * registers this fragment as RegistrationFlow's listener and launches the Google sign-in
     * intent with the contacts scope, an ID token and a server auth code under request code 9002.
     * If no token is stored, it hands off to RegistrationFlow.authorize.
     */
    public final void startGoogleSignIn() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (!TextUtils.isEmpty(CoreApplication.instance.getPreferences().getString("gmail_access_token", ""))) {
                RegistrationFlow flow = RegistrationFlow.getInstance();
                ComponentActivity activity2 = getActivity();
                flow.listener = this;
                GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
                Scope scope = new Scope("https://www.googleapis.com/auth/contacts.readonly");
                Scope[] scopes = new Scope[0];
                builder.requestScopes(scope, scopes);
                builder.requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com");
                builder.requestServerAuthCode("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com");
                GoogleSignInOptions options = builder.build();
                // The intent is started on the activity, not the fragment, so Android delivers the
                // result to the activity's onActivityResult.
                activity2.startActivityForResult(com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(activity2, options).getSignInIntent(), 9002);
            } else {
                RegistrationFlow.getInstance().authorize(getActivity(), this);
            }
        }
    }

    public final void searchRemoteUsers(String alias) {
        if (!this.searchEnded && this.searchThrottle.isReady()) {
            this.friendsRecyclerView.disableOnScrollListener();
            incrementPendingRequests();
            final FriendSearchController socket = this.searchSocket;
            int offset = this.searchOffset;
            Objects.requireNonNull(socket);
            try {
                WebSocketSearchRequest st = new WebSocketSearchRequest();
                st.id = "1";
                st.payload = new WebSocketSearchRequestPayload();
                st.payload.search = "@" + alias;
                st.payload.limit = 20;
                st.payload.offset = offset;
                socket.searchCall.send(st);
            } catch (Exception e) {
                ((SearchListener) socket.listener).onError();
            }
        }
    }

    /**
     * Requires selectedSource to be non-null, and callers check this first. Returns the cached
     * list for the network, or null when it is not loaded yet or the ordinal is unknown; callers
     * treat null as needing a fetch.
     */
    public final List<User> getCurrentSourceUsers() {
        int ordinal = this.selectedSource.ordinal();
        if (ordinal == 0) {
            return this.facebookUsers;
        }
        if (ordinal == 1) {
            return this.googleUsers;
        }
        if (ordinal != 2) {
            return null;
        }
        return this.twitterUsers;
    }

    /**
     * Assumes an active Twitter session. It fetches the friends from the backend, passing the
     * session id and the token and secret joined by a pipe. A null or empty body shows the
     * no-friends section, and a non-success response is routed into onFailure, which shows an
     * error and the same section. Both callbacks do nothing once the activity is gone or
     * finishing.
     */
    public final void loadTwitterFriends() {
        twitter.TwitterSession twitterSession = (twitter.TwitterSession) com.twitter.sdk.android.core.TwitterCore.getInstance().getSessionManager().getActiveSession();
        TwitterAuthToken authToken = twitterSession.getAuthToken();
        SoltatorSession.getInstance().getRestInterface().getSocialFriends(SocialNetwork.twitter, String.valueOf(twitterSession.getId()), authToken.token + "|" + authToken.secret).enqueue(new retrofit2.Callback<List<UserBackend>>() {
            @Override
            public void onResponse(retrofit2.Call<List<UserBackend>> apiCall, retrofit2.Response<List<UserBackend>> apiResponse) {
                if (FindFriendsFragment.this.getActivity() != null && !FindFriendsFragment.this.getActivity().isFinishing()) {
                    if (apiResponse.isSuccessful()) {
                        List<UserBackend> list = apiResponse.body();
                        if (list == null || list.isEmpty()) {
                            FindFriendsFragment.showNoFriends(FindFriendsFragment.this);
                            return;
                        } else {
                            FindFriendsFragment.onSocialFriendsLoaded(FindFriendsFragment.this, list, true);
                            return;
                        }
                    }
                    onFailure(apiCall, null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<UserBackend>> apiCall, Throwable th) {
                if (FindFriendsFragment.this.getActivity() != null && !FindFriendsFragment.this.getActivity().isFinishing()) {
                    CoreApplication.showMessageRes(R.string.error);
                    FindFriendsFragment.showNoFriends(FindFriendsFragment.this);
                }
            }
        });
    }

    /**
     * Collapses the taste, rating and region sections; the price and wine sections are left to the
     * callers.
     */
    public final void resetViewState() {
        this.friendsAdapter.setTasteExpanded(false);
        this.friendsAdapter.setRatingExpanded(false);
        this.friendsAdapter.setRegionExpanded(false);
    }

    /**
     * True when the launching intent asks for any of the three networks. Returns false when there
     * is no live activity or no intent.
     */
    public final boolean hasLaunchExtra() {
        if (!(getActivity() == null || getActivity().isFinishing()) && getActivity().getIntent() != null) {
            if (getActivity().getIntent().getBooleanExtra("LAUNCH_FACEBOOK_FRIENDS", false)) {
                return true;
            }
            if (getActivity().getIntent().getBooleanExtra("LAUNCH_GMAIL_CONTACTS", false)) {
                return true;
            }
            if (getActivity().getIntent().getBooleanExtra("LAUNCH_TWITTER_FRIENDS", false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every result goes to RegistrationFlow first. A Facebook request code with an OK result
     * carrying the login extra stops here. Every other result falls through, and request code 140
     * is handed to the Twitter auth client when one exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Bundle bundle = null;
        super.onActivityResult(requestCode, resultCode, intent);
        RegistrationFlow.getInstance().onActivityResult(requestCode, resultCode, intent);
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            if (intent != null) {
                bundle = intent.getExtras();
            }
            if (bundle != null && bundle.containsKey("com.facebook.LoginFragment:Result") && resultCode == Activity.RESULT_OK) {
                return;
            }
        }
        if (requestCode == 140) {
            com.twitter.sdk.android.core.identity.TwitterAuthClient authHelper2 = this.authHelper;
            if (authHelper2 != null) {
                authHelper2.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_find_friends, container, false);
        this.followAllView = inflate.findViewById(R.id.follow_all);
        this.followAllButton = (TextView) inflate.findViewById(R.id.follow_all_button);
        this.unfollowAllButton = (TextView) inflate.findViewById(R.id.unfollow_all_button);
        this.pillsRecyclerView = (RecyclerView) inflate.findViewById(R.id.pills_recycler_view);
        this.friendsRecyclerView = (PaginatedRecyclerView) inflate.findViewById(R.id.recycler_view);
        // FindFriendsClickListener gets argument 0 for unfollow-all and 1 for follow-all.
        this.unfollowAllButton.setOnClickListener(new FindFriendsClickListener(this, 0));
        this.followAllButton.setOnClickListener(new FindFriendsClickListener(this, 1));
        this.sourceAdapter = new SocialNetworkPillAdapter(this);
        this.pillsRecyclerView.setAdapter(this.sourceAdapter);
        this.friendsAdapter = new SectionedListController(getActivity(), this);
        // The activity may not implement NoMatchesHost; in that case the failed cast is only
        // logged.
        try {
            this.friendsAdapter.priceSection.host = (NoMatchesAdapter.NoMatchesHost) getActivity();
        } catch (Exception e) {
            Log.e("FindFriendsFragment", "Exception", e);
        }
        this.friendsAdapter.wineSection.host = this;
        // The pill row is shown when a launch extra asks for a network, a Facebook or Twitter user
        // name is stored, or the user is logged in. Otherwise the taste section is expanded
        // instead, and onItemSelected collapses it when the row is first revealed.
        if (hasLaunchExtra() || ((CoreApplication.instance.getPreferences().getString("facebook_user_name", null) == null && CoreApplication.instance.getPreferences().getString("twitter_user_name", null) == null) ? false : true) || SessionHelper.isLoggedIn()) {
            this.pillsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            this.friendsAdapter.setTasteExpanded(true);
        }
        this.friendsRecyclerView.setAdapter(this.friendsAdapter);
        this.friendsRecyclerView.addOnLoadMoreListener(new DispatchingListener(this));
        // Launch extras select a network straight away. If several are set, each one is selected
        // in turn, starting its flow, and the last one stays as selectedSource.
        if (hasLaunchExtra()) {
            if (getActivity().getIntent().getBooleanExtra("LAUNCH_FACEBOOK_FRIENDS", false)) {
                onItemSelected(SocialNetworkPillAdapter.SocialNetwork2.FACEBOOK);
            }
            if (getActivity().getIntent().getBooleanExtra("LAUNCH_GMAIL_CONTACTS", false)) {
                onItemSelected(SocialNetworkPillAdapter.SocialNetwork2.GOOGLE);
            }
            if (getActivity().getIntent().getBooleanExtra("LAUNCH_TWITTER_FRIENDS", false)) {
                onItemSelected(SocialNetworkPillAdapter.SocialNetwork2.TWITTER);
            }
        }
        // Two list loads start here, and each is counted before it is enqueued so the footer shows
        // until both finish.
        incrementPendingRequests();
        // The stored country, or the empty string when none is stored, goes both to topUsers and
        // to RankingsCallback.
        String string = CoreApplication.instance.getPreferences().getString("pref_key_country", "");
        SoltatorSession.getInstance().getRestInterface().topUsers(string, 0, 10).enqueue(new RankingsCallback(this, string));
        incrementPendingRequests();
        SoltatorSession.getInstance().getRestInterface().getFeaturedUsers(0, 10).enqueue(new FriendsListCallback(this));
        // The socket is tied to the view lifecycle owner. Its error handler posts
        // ScrollEnableRunnable on the UI thread, but only while the activity is alive.
        this.searchSocket = new FriendSearchController(new SearchListener(this) {
            public void onError() {
                if (FindFriendsFragment.this.getActivity() != null && !FindFriendsFragment.this.getActivity().isFinishing()) {
                    FindFriendsFragment.this.getActivity().runOnUiThread(new ScrollEnableRunnable(this, 0));
                }
            }
        }, getViewLifecycleOwner());
        return inflate;
    }

    /**
     * Clears any stored gmail_access_token, so the next Google selection takes the
     * RegistrationFlow.authorize path in startGoogleSignIn. It then shows the auth-failure message
     * and drops back to alias-search mode.
     */
    @Override
    public void onDismiss() {
        if (!TextUtils.isEmpty(CoreApplication.instance.getPreferences().getString("gmail_access_token", ""))) {
            CoreApplication.instance.getPreferences().edit().putString("gmail_access_token", "").apply();
        }
        CoreApplication.showMessage(getString(R.string.gmail_auth_fail));
        onItemSelected(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds all rows each time the fragment resumes.
        this.friendsAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing before onCreateView has built friendsAdapter. In social mode it filters by the
     * query, shows the price section when nothing is left and manages the follow-all bar. In alias
     * mode the list goes in unfiltered. refresh is passed through to setItems.
     */
    public final void showFriends(List<User> list, boolean refresh) {
        if (this.friendsAdapter != null) {
            if (this.selectedSource != null) {
                this.friendsAdapter.setPriceExpanded(false);
                LinkedList<User> filtered = new LinkedList<>(list);
                // Example: the query "ann bo" splits into ann and bo. The alias Joanna contains
                // ann, ignoring case, so it stays; Carl contains neither word, so it is removed.
                // Each word is quoted, so regex characters match literally.
                if (!TextUtils.isEmpty(getSearchQuery())) {
                    String[] split = getSearchQuery().split(" ");
                    Iterator<User> it = filtered.iterator();
                    // keep users whose alias contains any word of the query
                    userLoop:
                    while (it.hasNext()) {
                        User user = it.next();
                        for (String str : split) {
                            if (Pattern.compile(Pattern.quote(str), Pattern.CASE_INSENSITIVE).matcher(user.getAlias()).find()) {
                                continue userLoop;
                            }
                        }
                        it.remove();
                    }
                }
                // Stays 1 only if no filtered user can still be followed or requested, and that
                // decides which bar button shows.
                int allFollowed = 1;
                // An empty result expands the price section, which is the no-matches section whose
                // host is the activity.
                if (filtered.isEmpty()) {
                    this.friendsAdapter.setPriceExpanded(true);
                }
                // The bar appears only for 3 or more filtered users. With fewer, it is hidden if
                // it is showing; 0 is View.VISIBLE.
                if (filtered.size() >= 3) {
                    this.followAllButton.setText(getString(R.string.follow_all_x_friends, Integer.valueOf(filtered.size())));
                    this.unfollowAllButton.setText(getString(R.string.unfollow_all_x_friends, Integer.valueOf(filtered.size())));
                    // Both buttons start hidden, and one of them is shown again below.
                    this.followAllButton.setVisibility(View.GONE);
                    this.unfollowAllButton.setVisibility(View.GONE);
                    for (User user : filtered) {
                        UserVisibility visibilityFor = UserFollowViewHolder.visibilityFor(user);
                        UserRelationship userRelationship = user.getUserRelationship();
                        boolean follow_requested = userRelationship != null ? userRelationship.getFollow_requested() : false;
                        boolean is_followed_by_me = userRelationship != null ? userRelationship.getIs_followed_by_me() : false;
                        int canFollow;
                        int canRequest;
                        // A user already requested or followed offers no action. Otherwise a
                        // visibility other than authorized means only a request is possible, and
                        // anything else allows a plain follow. The first actionable user ends the
                        // scan and makes follow-all show; if there is none, unfollow-all shows.
                        if (follow_requested || is_followed_by_me) {
                            canFollow = 0;
                            canRequest = 0;
                        } else if (visibilityFor != null && !visibilityFor.equals(UserVisibility.authorized)) {
                            canFollow = 0;
                            canRequest = 1;
                        } else {
                            canRequest = 0;
                            canFollow = 1;
                        }
                        if (canFollow != 0 || canRequest != 0) {
                            allFollowed = 0;
                            break;
                        }
                    }
                    if (allFollowed == 0) {
                        this.followAllButton.setVisibility(View.VISIBLE);
                    } else {
                        this.unfollowAllButton.setVisibility(View.VISIBLE);
                    }
                    // 8 is View.GONE, so the bar is animated in only when it is hidden.
                    if (8 == this.followAllView.getVisibility()) {
                        AnimationUtils.showView(this.followAllView);
                    }
                } else if (this.followAllView.getVisibility() == 0) {
                    AnimationUtils.hideView(this.followAllView);
                }
                // The filtered list replaces the input for the adapter step below.
                list = filtered;
            }
            SectionedListController target = this.friendsAdapter;
            Objects.requireNonNull(target);
            // Each user is wrapped in a FullUserAdapter item bound to target, and the whole list
            // replaces the adapter's items.
            ArrayList<SearchUserAdapter.UserItem> items = new ArrayList<>();
            if (!list.isEmpty()) {
                for (User user : list) {
                    items.add(new FullUserAdapter(target, user));
                }
            }
            target.setItems(items, refresh);
        }
    }

    /**
     * Ignored before the view is built. A new query restarts paging by setting the offset to 0 and
     * clearing searchEnded. Non-empty text collapses the default sections. Empty text restores the
     * taste section when logged out and, in alias mode, the rating and region sections. An empty
     * query in alias mode only clears the list; every other case runs searchFriends.
     */
    @Override
    public void onQueryTextChange(String str) {
        if (this.friendsAdapter == null) {
            return;
        }
        this.searchQuery = str;
        this.searchOffset = 0;
        this.searchEnded = false;
        if (!TextUtils.isEmpty(this.searchQuery)) {
            resetViewState();
        } else {
            if (!SessionHelper.isLoggedIn()) {
                this.friendsAdapter.setTasteExpanded(true);
            }
            if (this.selectedSource == null) {
                this.friendsAdapter.setRatingExpanded(true);
                this.friendsAdapter.setRegionExpanded(true);
            }
        }
        this.friendsAdapter.setPriceExpanded(false);
        if (this.selectedSource == null && TextUtils.isEmpty(str)) {
            this.friendsAdapter.clearItems();
        }
        if (!TextUtils.isEmpty(str) || this.selectedSource != null) {
            searchFriends(str);
        }
    }

    /**
     * Fetches Facebook friends only when shouldRead is true and the current token exists, is not
     * empty and holds user_friends. Even then it needs a stored facebook_user_id, or nothing
     * happens. Results go to FriendsLoadCallback, and every failed check clears the selection
     * through onItemSelected(null).
     */
    public void loadFacebookFriends(boolean shouldRead) {
        String access = null;
        if (shouldRead && AccessToken.getCurrentAccessToken() != null && !FacebookTokenHelper.isAccessTokenEmpty() && AccessToken.getCurrentAccessToken().getPermissions() != null && AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends")) {
            String userId = CoreApplication.instance.getPreferences().getString("facebook_user_id", "");
            if (AccessToken.getCurrentAccessToken() != null) {
                access = AccessToken.getCurrentAccessToken().getToken();
            }
            if (!TextUtils.isEmpty(userId)) {
                getGoSoltatorRestInterface().getSocialFriends(SocialNetwork.facebook, userId, access).enqueue(new FriendsLoadCallback(this));
            }
        } else {
            onItemSelected(null);
        }
    }

    @Override
    public void onSelected(String json, String requestCode) {
        // With a stored googleplus_user_id, json goes to SocialConnector.fetchFriends with a
        // MultiTaskCallback. Without one, this call does nothing.
        String string = CoreApplication.instance.getPreferences().getString("googleplus_user_id", "");
        if (!TextUtils.isEmpty(string)) {
            new SocialConnector().fetchFriends(string, json, new MultiTaskCallback(this, json));
        }
    }
}
