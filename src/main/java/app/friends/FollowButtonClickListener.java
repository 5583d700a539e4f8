package app.friends;

import android.view.View;
import android.widget.ToggleButton;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

import app.support2.LoginGate;

/**
 * A click on a follow toggle: once the user is signed in, FriendFollowClickListener follows or
 * unfollows a Facebook friend, or sends or takes back a follow request.
 */
public final class FollowButtonClickListener implements View.OnClickListener {

    public final FriendFollowClickListener action;

    public FollowButtonClickListener(ToggleButton primaryButton, Long userId, UsersFbFriends friend, ToggleButton secondaryButton, UserFollowViewHolder.FollowChangeListener listener) {
        action = new FriendFollowClickListener(primaryButton, userId, friend, secondaryButton, listener);
    }

    public FollowButtonClickListener(ToggleButton primaryButton, Long userId, UserRelationship relationship, UserVisibility visibility, ToggleButton secondaryButton) {
        action = new FriendFollowClickListener(primaryButton, userId, relationship, visibility, secondaryButton);
    }

    @Override
    public void onClick(View view) {
        LoginGate.requireLoginThen(view.getContext(), action);
    }
}
