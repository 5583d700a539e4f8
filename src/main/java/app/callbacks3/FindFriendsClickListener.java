/*
 * Handles the two bulk follow buttons of the find-friends screen, with kind choosing the branch.
 * Each branch swaps which of followAllButton and unfollowAllButton is visible, then, for a
 * logged-in user, walks the search adapter's user list. Each user is put into exactly one of four
 * states: pending request, followed, public or private. A RelationshipUpdateListener is started
 * through LoginGate only for the states that branch acts on, and the adapter is then refreshed.
 * Nothing at all happens unless the fragment has a selectedSource.
 */
package app.callbacks3;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.fragments.FindFriendsFragment;

import app.discovery.SearchUserAdapter;
import app.friends.RelationshipUpdateListener;
import app.friends.UserFollowViewHolder;
import app.listeners.SessionHelper;
import app.support2.LoginGate;

import java.util.List;

/**
 * kind 0 runs the first branch; any other value runs the default branch.
 */
public final class FindFriendsClickListener implements View.OnClickListener {
    public final int kind;
    public final FindFriendsFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FindFriendsFragment fragment = this.fragment;
                // With no selectedSource, the click is ignored completely: no button swap, no
                // updates and no refresh.
                if (fragment.selectedSource != null) {
                    fragment.followAllButton.setVisibility(View.VISIBLE);
                    fragment.unfollowAllButton.setVisibility(View.GONE);
                    SearchUserAdapter searchAdapter = fragment.friendsAdapter.listSection;
                    List<SearchUserAdapter.UserItem> users = searchAdapter.users;
                    FragmentActivity activity = searchAdapter.activity;
                    // When logged out, the buttons are still swapped and the adapter still
                    // refreshed, but no user is changed.
                    if (!SessionHelper.isLoggedIn()) {
                        SessionHelper.promptLogin();
                    } else if (users != null) {
                        for (SearchUserAdapter.UserItem user : users) {
                            UserVisibility visibility = UserFollowViewHolder.resolveVisibility(user.getId(), user.getVisibility());
                            UserRelationship relationship = user.getRelationship();
                            boolean followRequested = relationship != null && relationship.getFollow_requested();
                            boolean followedByMe = relationship != null && relationship.getIs_followed_by_me();
                            boolean pending = false;
                            boolean following = false;
                            boolean publicUser = false;
                            boolean privateUser = false;
                            // Precedence is request, then follow, then visibility. A relationship
                            // with both follow_requested and is_followed_by_me true counts only as
                            // pending and gets code 2, not 3. A null relationship makes both flags
                            // false, so visibility alone decides.
                            if (followRequested) {
                                pending = true;
                            } else if (followedByMe) {
                                following = true;
                            } else if (visibility == null || visibility.equals(UserVisibility.authorized)) {
                                publicUser = true;
                            } else {
                                privateUser = true;
                            }
                            // Exactly one flag is set, so this reduces to pending or following,
                            // and at most one of the two calls below fires per user.
                            if (!publicUser && !privateUser) {
                                if (pending) {
                                    // The relationship is non-null in both calls, because pending
                                    // and following can only be true when it exists. Code 2 is
                                    // used for a pending request and code 3 for a followed user.
                                    LoginGate.requireLoginThen(activity, new RelationshipUpdateListener(relationship, user, 2));
                                }
                                if (following) {
                                    LoginGate.requireLoginThen(activity, new RelationshipUpdateListener(relationship, user, 3));
                                }
                            }
                        }
                    }
                    // The refresh also runs when logged out or when users is null.
                    searchAdapter.notifyDataSetChanged();
                }
                return;
            }
            // Mirrors case 0 with the buttons swapped the other way. It acts only on users that
            // have neither a request nor a follow.
            default: {
                FindFriendsFragment fragment = this.fragment;
                if (fragment.selectedSource != null) {
                    fragment.followAllButton.setVisibility(View.GONE);
                    fragment.unfollowAllButton.setVisibility(View.VISIBLE);
                    SearchUserAdapter searchAdapter = fragment.friendsAdapter.listSection;
                    List<SearchUserAdapter.UserItem> users = searchAdapter.users;
                    FragmentActivity activity = searchAdapter.activity;
                    if (!SessionHelper.isLoggedIn()) {
                        SessionHelper.promptLogin();
                    } else if (users != null) {
                        for (SearchUserAdapter.UserItem user : users) {
                            UserVisibility visibility = UserFollowViewHolder.resolveVisibility(user.getId(), user.getVisibility());
                            UserRelationship relationship = user.getRelationship();
                            boolean followRequested = relationship != null && relationship.getFollow_requested();
                            boolean followedByMe = relationship != null && relationship.getIs_followed_by_me();
                            boolean pending = false;
                            boolean following = false;
                            boolean publicUser = false;
                            boolean privateUser = false;
                            // Same precedence as case 0, written in a different order; a null
                            // visibility again counts as public.
                            if (followRequested) {
                                pending = true;
                            } else if (!followedByMe) {
                                if (visibility != null && !visibility.equals(UserVisibility.authorized)) {
                                    privateUser = true;
                                } else {
                                    publicUser = true;
                                }
                            } else {
                                following = true;
                            }
                            // Here the relationship may be null, since users without one reach the
                            // public or private states. Public users get code 0 and private users
                            // get code 1.
                            if (!pending && !following) {
                                if (publicUser) {
                                    LoginGate.requireLoginThen(activity, new RelationshipUpdateListener(relationship, user, 0));
                                }
                                if (privateUser) {
                                    LoginGate.requireLoginThen(activity, new RelationshipUpdateListener(relationship, user, 1));
                                }
                            }
                        }
                    }
                    searchAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }

    public FindFriendsClickListener(FindFriendsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
