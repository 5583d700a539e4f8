/*
 * Shows the user's Twitter contacts who also use the app, grouped into alphabetical sections, and
 * reports how many of them were followed when the screen closes. onCreate builds the header and
 * list. It then calls loadTwitterFriends directly when a Twitter session exists, or runs the
 * Twitter authorize flow first and loads on success. The backend response fills friends, and
 * populateFriends rebuilds the sectioned adapter from it. The flipper switches between child 0
 * (loading), 1 (list), 2 (error) and 3 (no friends yet), while follow and unfollow callbacks
 * maintain followedIds and unfollowedCount, which finishWithResult and onBackPressed hand back to
 * the caller.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.services.StatusesService;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.dialogfragments.QuestionDialogFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;
import com.soltator.workers.SendFriendActionWorker;

import app.listeners.AppPreferenceWriter;
import app.listeners.DispatchingListener;
import app.listeners.TwitterTweetCallback;

import app.feed.SectionedAdapter;
import app.feed.UserFriendsAdapter;

import app.navigation.ActivityNavigator;

import app.support2.LoginGate;
import app.support2.TwitterSessionUtil;
import app.support2.AppConstants;

import callbacks.UserListCallback;

import io.AnalyticsTracker;

import network.NetworkStatus;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import com.twitter.sdk.android.core.TwitterCore;
import twitter.TwitterException;
import twitter.TwitterSession;

import retrofit2.Response;

import soltator.web.app.R;

public class TwitterFriendsActivity extends BaseFragmentActivity implements View.OnClickListener, UserListCallback, QuestionDialogFragment.QuestionCallbacks {
    /**
     * Static, so it is shared by every instance; populateFriends adds one per auto-followed
     * friend, and nothing in this class resets it.
     */
    public static int autoFollowCount = 0;
    public List<UserBackend> friends = new ArrayList<>();
    /**
     * Ids followed during this visit; being a set, following the same id twice counts once, and
     * its size is the followed count returned to the caller and stored in preferences.
     */
    public Set<Long> followedIds = new LinkedHashSet<>();
    public TextView errorMessage;
    public TextView tryAgainText;
    /**
     * Incremented on every unfollow callback, so unfollowing the same id twice counts twice,
     * unlike followedIds.
     */
    public int unfollowedCount = 0;
    public ListView friendsList;
    public SectionedAdapter friendsAdapter;
    public ViewFlipper flipper;
    /**
     * Stays false until the first populateFriends finishes, so UserFriendsAdapter.sharedCount is
     * only added to on the first build and not on later rebuilds.
     */
    public boolean listPopulated = false;
    public LinearLayout tellAFriendLayout;
    public SpannableTextView headerTitle;
    public SpannableTextView twitterProfileText;
    public String shareText;
    /**
     * Number of friends passing the filter in populateFriends (visibility none, not followed, no
     * pending or ignored request), recomputed on each rebuild and sent with analytics.
     */
    public int followingCount = 0;
    /**
     * Created only when no session exists in onCreate; onActivityResult forwards results to it so
     * the authorize callback can fire.
     */
    public com.twitter.sdk.android.core.identity.TwitterAuthClient loginHelper;

    @Override
    public void onUserUnfollowed(Long id) {
        unfollowedCount++;
        // Removing the id undoes an earlier follow, so following and then unfollowing a user
        // leaves the returned count as if neither happened; removing an absent id changes nothing.
        followedIds.remove(id);
    }

    /**
     * Stores the followed count (and a fixed invited count of 0) in preferences and in the result
     * intent, closes the screen with a slide animation, then logs follow and unfollow analytics
     * with the totals.
     */
    public final void finishWithResult() {
        CoreApplication.instance.getPreferences().edit().putInt("TWITTER_FOLLOWED_COUNT", followedIds.size()).apply();
        CoreApplication.instance.getPreferences().edit().putInt("TWITTER_INVITED_COUNT", 0).apply();
        Intent intent = new Intent();
        intent.putExtra("tw_followed_count", followedIds.size());
        intent.putExtra("tw_invited_count", 0);
        setResult(RESULT_OK, intent);
        finish();
        // Called right after finish() so this slide replaces the default exit animation.
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);

        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Users followed", followedIds.size(), "Total friends using the app", friends.size(), "Followings", followingCount, "Channel", "Twitter");
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_UNFOLLOW, "Users unfollowed", unfollowedCount, "Total friends using the app", friends.size(), "Followings", followingCount, "Channel", "Twitter");
    }

    //Twitter
    public final void loadTwitterFriends() {
        // Both callers reach this only after TwitterSessionUtil.isLoggedIn() or a successful
        // authorize.
        TwitterSession session = (TwitterSession) TwitterCore.getInstance().getSessionManager().getActiveSession();
        TwitterAuthToken authToken = session.getAuthToken();
        // The backend receives token and secret joined by a pipe, for example token "abc" and
        // secret "xyz" become "abc|xyz".
        String token = authToken.token + "|" + authToken.secret;
        goRestApi.getSocialFriends(SocialNetwork.twitter, String.valueOf(session.getId()), token).enqueue(new retrofit2.Callback<List<UserBackend>>() {
            @Override
            public void onResponse(retrofit2.Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
                if (!response.isSuccessful()) {
                    // A non-2xx reply is handled like a transport failure, with a null throwable,
                    // so it too ends on the error child.
                    onFailure(call, null);
                    return;
                }
                List<UserBackend> result = response.body();
                // A null or empty body shows child 3, the "you are first" message with a
                // tell-a-friend link, instead of an empty list.
                if (result == null || result.isEmpty()) {
                    if (flipper == null) {
                        flipper = findViewById(R.id.vwFliper);
                    }
                    if (flipper != null) {
                        flipper.setDisplayedChild(3);
                        ((TextView) findViewById(R.id.txtFirst)).setText(getString(R.string.you_are_first_of_your_twitter_friends_to_use_soltator));
                        tellAFriendLayout = findViewById(R.id.tellAFriendAboutSoltatorLayout);
                        tellAFriendLayout.setOnClickListener(TwitterFriendsActivity.this);
                    }
                } else {
                    // The response replaces the whole list; populateFriends then sorts it in
                    // place.
                    friends = result;
                    flipper.setDisplayedChild(1);
                    populateFriends();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<UserBackend>> call, Throwable t) {
                // When the device is online, the failure is shown as a connectivity problem with
                // the service; when offline, the no-internet texts are shown.
                if (NetworkStatus.isOnline()) {
                    errorMessage.setText(getResources().getString(R.string.networkconnectivity_title));
                    tryAgainText.setText(getResources().getString(R.string.networkconnectivity_desc));
                } else {
                    errorMessage.setText(getResources().getString(R.string.no_internet_connection));
                    tryAgainText.setText(getResources().getString(R.string.try_again_when_you_are_online));
                }
                flipper.setDisplayedChild(2);
            }
        });
    }

    /**
     * Rebuilds every section from friends. It sorts by alias, sets the header and share text,
     * counts followingCount, auto-follows on the first visit, and groups users by the first letter
     * of their alias. Then it re-attaches the adapter while keeping the scroll position. Called
     * after each load, after a profile change, and by LoadFriendsTask.
     */
    public final void populateFriends() {
        String selfAlias = CoreApplication.instance.getPreferences().getString("twitter_user_name", "");
        followingCount = 0; // Re-calculate
        friendsAdapter.clearSections();
        // Sorting first means sections are created in alphabetical order and users within a
        // section are already ordered, because the loop only appends.
        Collections.sort(friends, new AliasComparator());
        headerTitle.setText(String.format(getString(R.string.you_have_x_friends_on_twitter_using_soltator), Integer.valueOf(friends.size())));
        if (!TextUtils.isEmpty(CoreApplication.instance.getPreferences().getString("", ""))) {
            String profileUrl = "http://www.winesocial.example/users/" + CoreApplication.instance.getPreferences().getString("", "");
            shareText = getString(R.string.twitter_tweet) + " " + selfAlias + "" + profileUrl;
            String profile = getString(R.string.i_am_on_soltator_you_can_follow_me_here);
            twitterProfileText.setText(String.format(profile, selfAlias));
        } else {
            shareText = getString(R.string.tell_a_friend_twitter_message);
            twitterProfileText.setText(R.string.tell_a_friend_twitter_message);
        }
        List<String> sectionHeads = new ArrayList<>();
        for (int i = 0; i < friends.size(); i++) {
            UserBackend user = friends.get(i);
            UsersFbFriends friend = AppConstants.toUsersFbFriends(user, null, null);
            // Only friends who are visible to no one, not yet followed and without a pending or
            // ignored request count toward followingCount.
            if (UserVisibility.none.equals(friend.getVisibility()) && !friend.getIs_following() && !RequestStatusType.pending.equals(friend.getRequest_status()) && !RequestStatusType.ignored.equals(friend.getRequest_status())) {
                followingCount += 1;
                // sharedCount is static and reset in onCreate; guarding with listPopulated keeps
                // rebuilds from counting the same friends again.
                if (!listPopulated) UserFriendsAdapter.sharedCount += 1;
            }
            // The flag defaults to true and is written false at the end of this method, so
            // auto-follow only happens during a build while the flag is still unset.
            if (CoreApplication.instance.getPreferences().getBoolean("first_time_visitTwitterFriendsActivity", true)) {
                // Autofollow users with visibility == all
                // Restricted to a maximum of 5 friends to be auto-followed
                if (friends.size() <= 5 && UserVisibility.all.equals(friend.getVisibility())) {
                    friend.setIs_following(Boolean.TRUE);
                    autoFollowCount += 1;
                    // The follow request, followedIds entry and relationship update need both ids;
                    // without them only the local flag and autoFollowCount change.
                    if (friend.getUser_id() != null && friend.getFriend_soltatorId() != null) {
                        SendFriendActionWorker.enqueueAction(friend.getFriend_soltatorId(), SendFriendActionWorker.FriendAction.FOLLOWING);
                        followedIds.add(friend.getFriend_soltatorId());
                        user.relationship.setIs_followed_by_me(true);
                        user.relationship.setFollow_requested(false);
                    }
                }
            }
            // Users without an alias are still counted and may be auto-followed above, but they
            // appear in no section.
            if (TextUtils.isEmpty(friend.getAlias())) {
                continue;
            }
            // Section key is the upper-cased first letter, so "bob" and "Bill" both land in
            // section "B".
            String key = friend.getAlias().toUpperCase().charAt(0) + "";
            // The first user with a new letter creates that section with its own
            // UserFriendsAdapter; later users with the same letter are appended to it.
            if (!sectionHeads.contains(key)) {
                ArrayList<UserBackend> contactData = new ArrayList<>();
                contactData.add(user);
                sectionHeads.add(key);
                UserFriendsAdapter adapter = new UserFriendsAdapter(TwitterFriendsActivity.this, contactData);
                friendsAdapter.addSection(key, adapter);
            } else {
                Adapter sectionAdapter = friendsAdapter.getSectionAdapter(key);
                if (sectionAdapter != null) {
                    UserFriendsAdapter adapter = (UserFriendsAdapter) sectionAdapter;
                    adapter.users.add(user);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        AppPreferenceWriter.savePreference(CoreApplication.instance, "first_time_visitTwitterFriendsActivity", false);
        listPopulated = true;
        flipper.setDisplayedChild(1);
        // Save the ListView state (= includes scroll position) as a temporary variable
        Parcelable state = friendsList.onSaveInstanceState();
        friendsList.setAdapter(friendsAdapter);
        // Restore previous state (including selected item index and scroll position)
        friendsList.onRestoreInstanceState(state);
    }

    /**
     * Used when offline at start or on retry; shows the error child with the no-internet texts.
     */
    public final void showNetworkError() {
        errorMessage.setText(getResources().getString(R.string.no_internet_connection));
        tryAgainText.setText(getResources().getString(R.string.try_again_when_you_are_online));
        flipper.setDisplayedChild(2);
    }

    /**
     * Replaces the entry whose soltator id matches the selected friend with a fresh copy at the
     * same index, so the sort order and sections stay stable. The list is rebuilt even when no
     * match is found.
     */
    public final void refreshSelfInList() {
        if (friends == null || friends.isEmpty()) {
            return;
        }
        int foundInListAt = -1;
        for (int i = 0; i < friends.size(); i++) {
            UsersFbFriends user = getSelectedFriend();
            // Comparing by vivinoid
            if (AppConstants.toUsersFbFriends(friends.get(i), null, null).getFriend_soltatorId().equals(user.getFriend_soltatorId())) {
                foundInListAt = i;
                break;
            }
        }
        if (foundInListAt != -1) {
            friends.remove(foundInListAt);
            UserBackend backendUser = AppConstants.toUserBackend(getSelectedFriend());
            friends.add(foundInListAt, backendUser);
        }
        populateFriends();
    }

    /**
     * Sorts users with an empty alias first, treats two empty aliases as equal, and otherwise
     * compares case-insensitively. For example, with left "" and right "amy",
     * Boolean.compare(false, true) is -1, so "" comes first.
     */
    class AliasComparator implements Comparator<Object> {
        public int compare(Object left, Object right) {
            // Elements of friends are UserBackend, which the cast relies on.
            User luser = (UserBackend) left;
            User ruser = (UserBackend) right;
            String lalias = luser.getAlias();
            String ralias = ruser.getAlias();
            if (TextUtils.isEmpty(lalias) || TextUtils.isEmpty(ralias)) {
                return Boolean.compare(TextUtils.isEmpty(ralias), TextUtils.isEmpty(lalias));
            }
            return luser.getAlias().compareToIgnoreCase(ruser.getAlias());
        }
    }

    /**
     * Shows the loading child, runs the login gate off the UI thread, then rebuilds the list on
     * the UI thread from the current friends.
     */
    private class LoadFriendsTask extends AsyncTask<Void, Void, Void> {
        @Override
        // can use UI thread here
        protected void onPreExecute() {
            super.onPreExecute();
            flipper.setDisplayedChild(0);
        }

        @Override
        protected Void doInBackground(Void... params) {
            LoginGate.requireLoginThen(TwitterFriendsActivity.this, new DispatchingListener(TwitterFriendsActivity.this));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            populateFriends();
        }
    }

    @Override
    public void onYesClicked(int request) {
        // The "follow all" answer in the dialog from onTabSelected starts the task.
        new LoadFriendsTask().execute(null, null);
    }

    @Override
    public void onNoClicked(int request) {
    }

    /**
     * Asks whether to follow all `request` friends. An existing dialog with the same tag is
     * removed first so only one is shown, and the transaction is added to the back stack so Back
     * dismisses it.
     */
    @Override
    public void onTabSelected(int request) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("notificationDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        QuestionDialogFragment questionDialogFragment = QuestionDialogFragment.newInstance(
                getString(R.string.follow_all_x_frnds, Integer.valueOf(request)),
                null,
                getString(R.string.follow_all),
                getString(R.string.no_thanks),
                0);
        questionDialogFragment.show(ft, "notificationDialog");
    }

    @Override
    public void onRefresh() {
        /* Not used */
    }

    @Override
    public void onUserFollowed(Long id) {
        // Adding an id already present leaves the set, and the returned count, unchanged.
        followedIds.add(id);
    }

    @Override
    public void onFriendSelected(UsersFbFriends user) {
        // The friend is cached before navigating so getSelectedFriend can find it when the profile
        // returns with request code 2; id 0 opens nothing.
        cachedFbFriends = user;
        if (user.getFriend_soltatorId() != 0) {
            ActivityNavigator.openUserProfile(this, user.getFriend_soltatorId());
        }
    }

    @Override
    public void onUserLoaded(UserBackend user) {
        // Same as onFriendSelected, but converting the loaded backend user first.
        cachedFbFriends = AppConstants.toUsersFbFriends(user, null, null);
        if (cachedFbFriends.getFriend_soltatorId() != 0) {
            ActivityNavigator.openUserProfile(this, cachedFbFriends.getFriend_soltatorId());
        }
    }

    @Override
    public void onJsonResponse(JSONObject jsonObj, boolean hasRecords) {
        /* Not used */
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Twitter authorize flow started in onCreate deliver its success or
        // failure callback.
        if (this.loginHelper != null) this.loginHelper.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 2: an OK result with a selected friend refreshes that entry; any other
            // result code closes this screen with its result.
            case 2:
                if (resultCode == RESULT_OK) {
                    UsersFbFriends user = getSelectedFriend();
                    if (user != null) {
                        refreshSelfInList();
                    }
                } else {
                    finishWithResult();
                }
                break;
            default:
        }
    }

    public void onClick(View v) {
        // Retry shows the loading child and reloads only when online and logged in; offline it
        // goes straight to the error child.
        if (v.getId() == R.id.btnRetry) {
            flipper.setDisplayedChild(0);
            if (NetworkStatus.isOnline()) {
                if (TwitterSessionUtil.isLoggedIn()) {
                    loadTwitterFriends();
                }
            } else {
                showNetworkError();
            }
        } else if (v.getId() == R.id.tellAFriendAboutSoltatorLayout) {
            int total = 0;
            if (friends != null) total = friends.size();

            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_INVITE_BUTTON, "Total friends using the app", total, "Followings", followingCount, "Channel", "Twitter");
            showTellAFriendDialog();
        } else if (v.getId() == R.id.sendinviteparent) {
            // Tweets the share text only when a Twitter user name has been stored and
            // populateFriends has built a share text; TwitterTweetCallback handles the outcome.
            if (!TextUtils.isEmpty(CoreApplication.instance.getPreferences().getString("twitter_user_name", "")) && !TextUtils.isEmpty(this.shareText)) {
                StatusesService statusesService = TwitterCore.getInstance().getApiClient().getStatusesService();
                statusesService.update(
                        this.shareText,
                        null,
                        false,
                        null,
                        null,
                        null,
                        false,
                        false,
                        null).enqueue(new TwitterTweetCallback(this));
            }
        }
    }

    /**
     * The stored Twitter counts are set to 0 at start so a result from an earlier visit is not
     * read as this one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app.analytics2.AnalyticsTracker.getInstance2().trackScreen("Android - Add Friends - Twitter Friends");
        setContentView(R.layout.socialmedia_friends_layout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        CoreApplication.instance.getPreferences().edit().putInt("TWITTER_FOLLOWED_COUNT", 0).apply();
        CoreApplication.instance.getPreferences().edit().putInt("TWITTER_INVITED_COUNT", 0).apply();

        friendsAdapter = new SectionedAdapter(this);
        friendsAdapter.separatorLayout = R.layout.list_header;
        // Reset here because the static counter would otherwise keep counts from earlier
        // instances.
        UserFriendsAdapter.sharedCount = 0;
        friendsList = findViewById(R.id.lstFriends);
        flipper = findViewById(R.id.vwFliper);
        errorMessage = findViewById(R.id.txtErrorMessage);
        tryAgainText = findViewById(R.id.txtTryAgain);
        Button buttonTryAgain = findViewById(R.id.btnRetry);
        buttonTryAgain.setOnClickListener(this);

        View headerView = getLayoutInflater().inflate(R.layout.different_channels_headerview, null);
        LinearLayout sendinviteparent = headerView.findViewById(R.id.sendinviteparent);
        sendinviteparent.setOnClickListener(this);
        headerTitle = headerView.findViewById(R.id.title);
        twitterProfileText = headerView.findViewById(R.id.twitterprofile);
        twitterProfileText.setVisibility(View.VISIBLE);
        ImageView channelIcon = headerView.findViewById(R.id.icon);
        channelIcon.setBackgroundResource(2131232546);
        TextView sendinvite = headerView.findViewById(R.id.sendinvite);
        sendinvite.setText(getString(R.string.tweet_this));
        // The header is added as not selectable, so taps on it are not list item clicks.
        friendsList.addHeaderView(headerView, null, false);

        ViewGroup.LayoutParams layoutParams = sendinviteparent.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        sendinviteparent.setLayoutParams(layoutParams);

        // Either starts loading or shows the offline error; without a session, the authorize block
        // below starts the load instead.
        if (NetworkStatus.isOnline()) {
            if (TwitterSessionUtil.isLoggedIn()) {
                loadTwitterFriends();
            }
        } else {
            showNetworkError();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);

        // Without a session, the Twitter login runs; failure closes the screen, and success stores
        // the user name used for the share text before loading friends.
        if (!TwitterSessionUtil.isLoggedIn()) {
            // With Twitter
            this.loginHelper = new com.twitter.sdk.android.core.identity.TwitterAuthClient();
            this.loginHelper.authorize(this, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
                @Override
                public void failure(TwitterException exception) {
                    finish();
                }

                @Override
                public void success(com.twitter.sdk.android.core.Result<TwitterSession> result) {
                    CoreApplication.instance.getPreferences().edit().putString("twitter_user_name", result.data.getUserName()).apply();
                    loadTwitterFriends();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns the same extras as finishWithResult, but does not write preferences or log
        // analytics.
        Intent intent = new Intent();
        intent.putExtra("tw_followed_count", followedIds.size());
        intent.putExtra("tw_invited_count", 0);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case android.R.id.home:
            finishWithResult();
            return true;
      }
      return super.onOptionsItemSelected(item);
   }

    @Override
    public void onResume() {
        // When launched with request_code 2, the user passed in the "result_data" bundle triggers
        // a refresh of the matching list entry.
        final int request = getIntent().getIntExtra("request_code", -1);
        if (request != -1) {
            switch (request) {
                case 2:
                    final UsersFbFriends rr = (UsersFbFriends) getIntent().getBundleExtra("result_data").getSerializable("user");
                    if (rr != null) {
                        rr.toString();
                        refreshSelfInList();
                    }
            }
        }
        super.onResume();
    }
}
