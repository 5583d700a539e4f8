/*
 * Lists the user's Facebook friends who also use the app, grouped into alphabetical sections, and
 * tracks who gets followed while the screen is open. onCreate refreshes the Facebook token or
 * starts a login. When the profile arrives with the user_friends permission, loadFacebookFriends
 * fetches friends from the backend. populateFriendList then sorts them, builds one adapter per
 * initial letter and flips a ViewFlipper between the list, an error view and an invite view.
 * Follow and unfollow callbacks update followedIds and unfollowCount, which are reported to the
 * caller and to analytics on exit. Returning from a friend's profile replaces that friend's entry
 * and rebuilds the list.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.dialogfragments.QuestionDialogFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;
import com.soltator.workers.SendFriendActionWorker;

import app.dispatch3.FacebookTokenHelper;
import app.feed.SectionedAdapter;
import app.feed.UserFriendsAdapter;
import app.callbacks2.CallbackAdapter;
import io.AnalyticsTracker;
import app.listeners.FacebookFriendsActivityBase;
import app.navigation.ActivityNavigator;

import callbacks.UserListCallback;

import prefs.PrefsHelper;

import network.NetworkStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import social.AccessTokenRefreshCallback;
import app.support2.AppConstants;
import app.support2.LoginGate;

import soltator.web.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class FacebookFriendsActivity extends FacebookFriendsActivityBase implements View.OnClickListener, UserListCallback, QuestionDialogFragment.QuestionCallbacks {

	
	/**
	 * Child 1 holds the friend list, child 2 the error texts and child 3 the invite layout; child
	 * 0 is shown when a retry or a fetch starts.
	 */
	public ViewFlipper viewFlipper;
	public TextView errorMessageView;
	public TextView tryAgainView;
	public SpannableTextView headerText;
	public SharedPreferences preferences;
    public static final int defaultIndex = 0;
	public List<UserBackend> friendBackends = new ArrayList<>();
	/**
	 * Ids followed during this visit, kept free of duplicates; its size is returned as
	 * fb_followed_count and decides RESULT_OK versus RESULT_CANCELED on leaving.
	 */
	public ArrayList<Long> followedIds = new ArrayList<>();
	/**
	 * Number of listed friends who could still be followed: visible, not yet followed, and with no
	 * pending or ignored request. Reset to zero on each list build.
	 */
	public int followingCount = 0;
	/**
	 * Counts every unfollow callback, so unfollowing the same person twice counts twice.
	 */
	public int unfollowCount = 0;

    /**
     * False until the first list build finishes, so UserFriendsAdapter.sharedCount is raised only
     * by the followable friends of that first build.
     */
    public boolean adapterReady = false;

	@Override
	public void onUserUnfollowed(Long soltatorUserId) {
		unfollowCount ++;
		"decreaseFollowCount : ".concat(String.valueOf(soltatorUserId));
		// The argument is a Long, so this removes the matching id object, not the element at an
		// index.
		followedIds.remove(soltatorUserId);
	}

	@Override
	public void onUserFollowed(Long soltatorUserId) {
		"increaseFollowCount : ".concat(String.valueOf(soltatorUserId));
		if (!followedIds.contains(soltatorUserId)) {
			followedIds.add(soltatorUserId);
		}
	}

	/**
	 * Both results carry the followed count, so the caller gets it even when the screen is
	 * cancelled.
	 */
	public final void finishWithResult(boolean withResult) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("fb_followed_count", followedIds.size());
		if (withResult) {
			setResult(RESULT_OK, returnIntent);
		} else {
			setResult(RESULT_CANCELED, returnIntent);
		}
		finish();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 with a selected friend means a profile screen came back, and that friend's
		// entry may have changed.
		if (requestCode == 1 && resultCode == RESULT_OK && BaseFragmentActivity.getSelectedFriend() != null) {
			refreshOwnFriendEntry();
		}
		// Any other request that comes back cancelled closes this screen as cancelled too.
		if (requestCode != 1 && resultCode == RESULT_CANCELED) {
			finishWithResult(false);
		}
	}

	@Override
	public void onBackPressed() {
		if (!followedIds.isEmpty()) {
			finishWithResult(true);
		} else {
			finishWithResult(false);
		}
		super.onBackPressed();

	}

	public final void loadFacebookFriends() {
		// Nothing is fetched when no Facebook user id is stored; the token sent stays null when
		// the SDK holds no current token.
		final String fbUserId = preferences.getString("facebook_user_id", "");

        String accessToken = null;
        if (AccessToken.getCurrentAccessToken() != null) {
            accessToken = AccessToken.getCurrentAccessToken().getToken();
        }
		if (!TextUtils.isEmpty(fbUserId)) {
			goRestApi.getSocialFriends(SocialNetwork.facebook, fbUserId, accessToken).enqueue(new Callback<List<UserBackend>>() {
				@Override
				public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
					if (response.isSuccessful()) {
						friendBackends = response.body();
						// An empty list shows the invite view instead of the list.
						if (!friendBackends.isEmpty()) {
							populateFriendList(false);
						} else {
							// no friends on Facebook is using soltator
							try {
								if (viewFlipper==null) {
									viewFlipper = (ViewFlipper) findViewById(R.id.vwFliper);
								}
                                if (viewFlipper != null) {
                                    viewFlipper.setDisplayedChild(3);
                                    inviteLayout = (LinearLayout) findViewById(R.id.tellAFriendAboutSoltatorLayout);
                                    inviteLayout.setOnClickListener(FacebookFriendsActivity.this);
                                }
							} catch (Exception e) {
								Log.e("FacebookFriendsActivity", "Exception: ", e);
							}
						}
					} else {
						// A non-success HTTP status is handled as a failure with no throwable, so
						// both paths show the same error view.
						onFailure(call, null);
					}
				}

				@Override
				public void onFailure(Call<List<UserBackend>> call, Throwable t) {
                    // With a connection present, the error is worded as a connectivity problem
                    // with the service; otherwise it is worded as being offline.
                    if (NetworkStatus.isOnline()) {
                        errorMessageView.setText(getResources().getString(R.string.networkconnectivity_title));
                        tryAgainView.setText(getResources().getString(R.string.networkconnectivity_desc));
                    } else {
                        errorMessageView.setText(getResources().getString(R.string.no_internet_connection));
                        tryAgainView.setText(getResources().getString(R.string.try_again_when_you_are_online));
                    }
					viewFlipper.setDisplayedChild(2);
				}
			});
		}
	}

	public final void populateFriendList(boolean fromRefresh) {
		// Counts and sections are cleared first, so a repeat call rebuilds the whole list instead
		// of appending to it.
		followingCount = 0;
		friendsAdapter.clearSections();
		viewFlipper.setDisplayedChild(1);

        UserBackend2Alias userBackend2Alias = new UserBackend2Alias();
		// Sorting by alias, ignoring case, makes sections appear in letter order. Friends without
		// an alias come first.
		Collections.sort(friendBackends, userBackend2Alias);

		// The header counts all fetched friends, including those without an alias who get no
		// section below.
		headerText.setText(String.format(getString(R.string.you_have_x_friends_on_facebook_using_soltator), friendBackends.size()));
		ArrayList<String> sortLetters = new ArrayList<>();

		for (int i = 0; i < friendBackends.size(); i++) {
			UserBackend friendBackend = friendBackends.get(i);
			UsersFbFriends friend = AppConstants.toUsersFbFriends(friendBackend, null, null);
			// Only friends who are visible, not followed, and without a pending or ignored request
			// count as followable.
			if (!UserVisibility.none.equals(friend.getVisibility()) && !friend.getIs_following() && !RequestStatusType.pending.equals(friend.getRequest_status()) && !RequestStatusType.ignored.equals(friend.getRequest_status())) {
				followingCount++;
                if (!adapterReady) {
                    UserFriendsAdapter.sharedCount++;
                }
			}
			// on the first visit, public friends are followed automatically when there are only a few
			if (preferences.getBoolean("first_time_visitFacebookFriendsActivity", true)) {
				// For example, with 4 friends of whom 2 have visibility all, those 2 are marked
				// followed locally, queued for a follow request and added to followedIds; with 6
				// friends nobody is auto-followed.
				if (friendBackends.size() <= 5 && UserVisibility.all.equals(friend.getVisibility()) ) {
					friend.setIs_following(true);
					SendFriendActionWorker.enqueueAction(friend.getFriend_soltatorId(), SendFriendActionWorker.FriendAction.FOLLOWING);
					onUserFollowed(friend.getFriend_soltatorId());
					friendBackend.relationship.setIs_followed_by_me(true);
					friendBackend.relationship.setFollow_requested(false);
				}
			} else {
				// After a profile visit, friends now shown as followed are recorded, so the
				// returned count includes follows made on the profile screen.
				if (fromRefresh && friend.getIs_following()) {
					if (!followedIds.contains(friend.getFriend_soltatorId())) {
						followedIds.add(friend.getFriend_soltatorId());
					}
				}
			}

			// Friends with an empty alias get no section and are not listed. Each new initial
			// letter gets its own adapter, and later friends with the same letter are appended to
			// it.
			if (!TextUtils.isEmpty(friend.getAlias())) {
				String sortLetter = "" + friend.getAlias().toUpperCase().charAt(0);
				if (sortLetters.contains(sortLetter)) {
					UserFriendsAdapter adapter = (UserFriendsAdapter) friendsAdapter.getSectionAdapter(sortLetter);
					if (adapter!=null) {
						adapter.users.add(friendBackend);
						adapter.notifyDataSetChanged();
					}
				} else {
					ArrayList<UserBackend> users = new ArrayList<>();
					users.add(friendBackend);
					sortLetters.add(sortLetter);
					UserFriendsAdapter friendsAdapater = new UserFriendsAdapter(FacebookFriendsActivity.this, users);
					friendsAdapter.addSection(sortLetter, friendsAdapater);
				}
			}
		}
		// Cleared only after the loop, so auto-follow runs during the first build and never again.
		PrefsHelper.putBoolean(preferences, "first_time_visitFacebookFriendsActivity", false);

        adapterReady = true;
		// Saving and restoring the list state around setAdapter keeps the scroll position when the
		// list is rebuilt.
		Parcelable data = friendsListView.onSaveInstanceState();
		friendsListView.setAdapter(friendsAdapter);
		friendsListView.onRestoreInstanceState(data);
	}
	public LinearLayout inviteLayout;
	public ListView friendsListView;
	public SectionedAdapter friendsAdapter;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnRetry) {
			viewFlipper.setDisplayedChild(0);
			if (NetworkStatus.isOnline()) {
				// Without a usable token a fresh login is started, and the friends then load
				// through onFacebookProfileLoaded.
				if (AccessToken.getCurrentAccessToken()==null || (FacebookTokenHelper.isAccessTokenEmpty())) {
					loginWithFacebook(true, false);
				} else {
					loadFacebookFriends();
				}
			} else {
				showNoConnectionState();
			}
		} else if (v.getId() == R.id.tellAFriendAboutSoltatorLayout) {
			int friendCount = 0;
			if (friendBackends != null)
				friendCount = friendBackends.size();
			AnalyticsTracker.getInstance().track(
					AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_INVITE_BUTTON,
					"Total friends using the app", friendCount, "Followings",
					followingCount, "Channel", "Facebook");

			showTellAFriendDialog();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.socialmedia_friends_layout);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		app.analytics2.AnalyticsTracker.getInstance2().trackScreen("Android - Add Friends - Facebook Friends");

		friendsAdapter = new SectionedAdapter(FacebookFriendsActivity.this);
        friendsAdapter.separatorLayout = R.layout.list_header;
		// The count is static, so it is reset here; otherwise it would carry over from an earlier
		// instance of this screen.
		UserFriendsAdapter.sharedCount = 0;

		friendsListView = (ListView) findViewById(R.id.lstFriends);
		viewFlipper = (ViewFlipper) findViewById(R.id.vwFliper);
		errorMessageView = (TextView) findViewById(R.id.txtErrorMessage);
		tryAgainView = (TextView) findViewById(R.id.txtTryAgain);

		Button retryButton = (Button) findViewById(R.id.btnRetry);
		retryButton.setOnClickListener(this);
		
		View listHeaderView = getLayoutInflater().inflate(R.layout.different_channels_headerview, friendsListView, false);
		View headerLayoutView = listHeaderView.findViewById(R.id.sendinviteparent);
		headerLayoutView.setVisibility(View.GONE);
		headerText = (SpannableTextView) listHeaderView.findViewById(R.id.title);
		// The header cannot be selected, and its invite part is hidden, leaving only the title
		// that shows the friend count.
		friendsListView.addHeaderView(listHeaderView, null, false);


		if (NetworkStatus.isOnline()) {
            facebookHelper.rememberLogin = true;
            List<String> permissions = new ArrayList<>(Collections.singletonList("user_friends"));
			// An existing token is refreshed with user_friends requested. Without a token, a login
			// asks for user_friends plus the app's standard read permissions.
			if (facebookHelper.accessToken != null) {
				AccessToken.refreshCurrentAccessTokenAsync(new AccessTokenRefreshCallback(facebookHelper, permissions, this));
			} else {
				permissions.addAll(Arrays.asList(AppConstants.facebookReadPermissions));
				LoginManager.getInstance().logInWithReadPermissions(this, permissions);
			}
		} else {
			showNoConnectionState();
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		ViewUtils.setActionBarTypeface(this);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			if (!followedIds.isEmpty()) {
				finishWithResult(true);
			} else {
				finishWithResult(false);
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs the login gate off the main thread, then rebuilds the list from the friendBackends
	 * already held; it fetches no new friends itself. It is started by a yes answer to the
	 * follow-all dialog.
	 */
	public class FetchFriendsTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			viewFlipper.setDisplayedChild(0);
		}

		@Override
		protected Void doInBackground(Void... params) {
			LoginGate.requireLoginThen(FacebookFriendsActivity.this, new CallbackAdapter(FacebookFriendsActivity.this));

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			populateFriendList(false);
		}

	}

	/**
	 * Sorts users by alias, ignoring case, so "alice" and "Bob" order as alice, Bob.
	 */
	public class UserBackend2Alias implements Comparator<Object> {

        @Override
        public int compare(Object lhs, Object rhs) {
            UserBackend user1 = (UserBackend) lhs;
            UserBackend user2 = (UserBackend) rhs;
            String firstAlias = user1.getAlias();
            String secondAlias = user2.getAlias();
            if (!TextUtils.isEmpty(firstAlias) && !TextUtils.isEmpty(secondAlias)) {
                return user1.getAlias().compareToIgnoreCase(user2.getAlias());
            }
            // Reached when either alias is empty: an empty alias sorts first, so ("", "Ann")
            // returns -1, and two empty aliases compare equal.
            return Boolean.compare(TextUtils.isEmpty(secondAlias), TextUtils.isEmpty(firstAlias));
        }
    }

	@Override
	public void onRefresh() {

	}

	@Override
	public void onFriendSelected(UsersFbFriends friend) {
	}

	@Override
	public void onNoClicked(int whichDialog) {
	}
	@Override
	public void onYesClicked(int whichDialog) {
		FetchFriendsTask task = new FetchFriendsTask();
		task.execute(null, null);
	}

	public final void showNoConnectionState() {
		errorMessageView.setText(getResources().getString(R.string.no_internet_connection));
		tryAgainView.setText(getResources().getString(R.string.try_again_when_you_are_online));
		viewFlipper.setDisplayedChild(2);
	}

	@Override
	public void onUserLoaded(UserBackend user) {
		UsersFbFriends usersFbFriends = AppConstants.toUsersFbFriends(user, null, null);
		BaseFragmentActivity.cachedFbFriends = usersFbFriends;
		if (usersFbFriends.getFriend_soltatorId().longValue() != 0) {

			ActivityNavigator.openUserProfile(this, usersFbFriends.getFriend_soltatorId());
		}
	}


	@Override
	public void onResume() {
		// A launch intent with request_code 1 carries a result bundle; when that bundle holds a
		// user, the selected friend's entry is refreshed before resuming.
		int requestCode = getIntent().getIntExtra("request_code", -1);
		if (requestCode != -1 && requestCode == 1) {
			Bundle b = getIntent().getBundleExtra("result_data");
			UsersFbFriends user = (UsersFbFriends) b.getSerializable("user");
			if (user != null) {
				refreshOwnFriendEntry();
			}
		}
		super.onResume();
	}

	@Override
	public void onTabSelected(int id) {

		// The id is shown as the count in the follow-all question. Any earlier dialog with the
		// same tag is removed, and the back stack entry lets back dismiss the new one. A yes
		// answer reaches onYesClicked.
		FragmentManager fragManager = getSupportFragmentManager();
		androidx.fragment.app.FragmentTransaction transaction = fragManager.beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("notificationDialog");
		if (prev != null) {
			transaction.remove(prev);
		}
		transaction.addToBackStack(null);

		QuestionDialogFragment dialogFrag = QuestionDialogFragment.newInstance(getString(R.string.follow_all_x_frnds, id), 
				null, getString(R.string.follow_all), getString(R.string.no_thanks), defaultIndex);
		dialogFrag.show(transaction, "notificationDialog");

	}

	/**
	 * Finds the entry whose soltator id matches the selected friend and swaps in a fresh
	 * conversion at the same index, then rebuilds, which sorts the list again. Needs a non-null
	 * selected friend. With no friends loaded nothing happens, not even a rebuild.
	 */
	public final void refreshOwnFriendEntry() {
		"REQ_PROFILE user : ".concat(String.valueOf(BaseFragmentActivity.getSelectedFriend()));
		if (this.friendBackends != null && !this.friendBackends.isEmpty()) {
			int i = 0;
			int index = -1;
			while (true) {
				if (i < this.friendBackends.size()) {
					UserBackend userB = this.friendBackends.get(i);
					UsersFbFriends u = AppConstants.toUsersFbFriends(userB, null, null);
					if (u.getFriend_soltatorId().equals(BaseFragmentActivity.getSelectedFriend().getFriend_soltatorId())) {
						index = i;
						break;
					}
					i = i+1;
				} else {
					break;
				}
			}

			if (index != -1) {
				friendBackends.remove(index);
				UserBackend userB = AppConstants.toUserBackend(BaseFragmentActivity.getSelectedFriend());
				friendBackends.add(index, userB);
			}
			populateFriendList(true);
		}
	}

	@Override
	public void finish() {
		super.finish();
		String tag = AppConstants.TAG;
		// Every exit goes through here, so the follow and unfollow totals are reported once per
		// close; the slide animation replaces the default transition.
		overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);

		AnalyticsTracker.getInstance().track(
				AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW,
				"Users followed", followedIds.size(),
				"Total friends using the app", friendBackends.size(),
				"Followings", followingCount, "Channel", "Facebook");

		AnalyticsTracker.getInstance().track(
				AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_UNFOLLOW,
				"Users unfollowed", unfollowCount,
				"Total friends using the app", friendBackends.size(),
				"Followings", followingCount, "Channel", "Facebook");
	}

	@Override
	public void onFacebookProfileLoaded(JSONObject user, boolean becauseUserTappedFindFriendsButton) {
		// Friends load only when the profile was loaded for a find-friends tap and the current
		// token holds user_friends; otherwise this does nothing.
		if (becauseUserTappedFindFriendsButton) {
			if (AccessToken.getCurrentAccessToken()!=null && !(FacebookTokenHelper.isAccessTokenEmpty())) {
				if (AccessToken.getCurrentAccessToken().getPermissions() != null
						&& AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends")) {
					loadFacebookFriends();
				}
			}
		}
	}
}
