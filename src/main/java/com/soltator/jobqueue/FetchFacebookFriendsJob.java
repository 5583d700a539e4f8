/*
 * Pulls the logged-in user's Facebook friends who are on the service. It either records the ones
 * not yet followed or, when auto-follow is on, follows the public ones. Handled ids are kept as a
 * string set in SharedPreferences, read at the start and written back at the end, so a friend
 * already in the set is skipped by later auto-follow runs. Nothing happens without a logged-in
 * user and a current Facebook access token.
 */
package com.soltator.jobqueue;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import android.content.SharedPreferences;
import android.util.ArraySet;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.vivinomodels.UserBackend;
import network.NetworkStatus;

import java.util.List;
import java.util.Set;

public class FetchFacebookFriendsJob extends ApiRetryJob {

    public FetchFacebookFriendsJob() {
        super(new Params(1));
    }

    @Override
    public void execute() throws Throwable {
        if (CoreApplication.getLoggedInUserId() != 0L && AccessToken.getCurrentAccessToken() != null) {
            final SharedPreferences preferences = CoreApplication.INSTANCE.getPreferences();
            final Set<String> preFriendIds = preferences.getStringSet("pref_non_followed_friends", null);
            // The stored set is copied into a fresh ArraySet because the set returned by
            // getStringSet must not be modified in place.
            final Set<String> friendIds = new ArraySet<>();

            if (preFriendIds != null) {
                friendIds.addAll(preFriendIds);
            }

            final retrofit2.Call<List<UserBackend>> callFriendAssociations = getApi().getSocialFriends(SocialNetwork.facebook, AccessToken.getCurrentAccessToken().getUserId(), AccessToken.getCurrentAccessToken().getToken());
            final retrofit2.Response<List<UserBackend>> response = callFriendAssociations.execute();

            if (response.isSuccessful()) {
                final List<UserBackend> friendsWithAssociations = response.body();

                if (friendsWithAssociations != null && !friendsWithAssociations.isEmpty()) {
                    // Without auto-follow, each friend the user does not follow is only added to
                    // the set.
                    if (!preferences.getBoolean("prefs_fb_autofollow_friends", false)) {
                        for (UserBackend friend : friendsWithAssociations) {

                            if (friend.relationship != null && !friend.relationship.getIs_followed_by_me()) {
                                friendIds.add(String.valueOf(friend.getId()));
                            }
                        }
                    }
                    else if (preferences.getBoolean("prefs_fb_autofollow_friends", false)) {
                        for (final UserBackend friend : friendsWithAssociations) {

                            if (friend.relationship != null && !friend.relationship.getIs_followed_by_me()) {
                                // In auto-follow mode a friend already in the set is skipped, so
                                // ids recorded by earlier runs in either mode are not followed
                                // here.
                                if (!friendIds.contains(String.valueOf(friend.getId()))) {

                                    // Pick up any public friends for following
                                    if (friend.getVisibility().equals(UserVisibility.all) || friend.getVisibility().equals(UserVisibility.authorized)) {
                                        // wait a little...
                                        try {
                                            // The pause runs on the job's thread before each
                                            // follow request, so five public friends to follow
                                            // keep the job busy for about ten seconds.
                                            Thread.sleep(2000L);
                                        }
                                        catch (Exception ignored) {

                                        }

                                        // The follow call is enqueued asynchronously; its response
                                        // is only logged and a failure is ignored, so the id below
                                        // is recorded either way.
                                        getApi().followUser(friend.getId()).enqueue(new retrofit2.Callback<Void>() {
                                            @Override
                                            public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
                                                NetworkStatus.logResponse(response);
                                            }

                                            @Override
                                            public void onFailure(retrofit2.Call<Void> call, Throwable throwable) {

                                            }
                                        });
                                    }

                                    // Added whether or not the friend was public, so private
                                    // friends are also skipped next time.
                                    friendIds.add(String.valueOf(friend.getId()));
                                }
                            }
                        }
                    }
                }
            }

            // An empty set is not written, so this step never clears a stored value.
            if (!friendIds.isEmpty())
                // Store friend list to exclude for next time
                preferences.edit().putStringSet("pref_non_followed_friends", friendIds).apply();
        }
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onCancel(int i, Throwable throwable) {

    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
