package app.feed;

import android.view.View;
import android.widget.ToggleButton;

import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.workers.SendFriendActionWorker;

import app.explore.VintageAdapter;
import app.friends.UserFollowViewHolder;
import app.listeners.SessionHelper;
import app.listeners.WineViewHolder;
import app.support2.VintageDetailsIntentBuilder;
import io.AnalyticsTracker;

/**
 * Two taps share this listener. Kind 0, the follow-request toggle of a Facebook friend's row:
 * sends a follow request, or takes back the pending one, and shows the new state on both toggles.
 * Kind 1, a wine of a VintageAdapter grid: the wine page opens from the bottle, and the grid's
 * listener is told which wine was opened.
 */
public final class BandActionClickListener implements View.OnClickListener {
    public final int kind;

    public final ToggleButton requestButton;
    public final Long userId;
    public final UsersFbFriends friend;
    public final ToggleButton followButton;

    public final VintageAdapter adapter;
    public final VintageBackend vintage;
    public final WineViewHolder holder;
    public final PriceAvailability priceAvailability;

    public BandActionClickListener(ToggleButton requestButton, Long userId, UsersFbFriends friend, ToggleButton followButton) {
        this.kind = 0;
        this.requestButton = requestButton;
        this.userId = userId;
        this.friend = friend;
        this.followButton = followButton;
        this.adapter = null;
        this.vintage = null;
        this.holder = null;
        this.priceAvailability = null;
    }

    public BandActionClickListener(VintageAdapter adapter, VintageBackend vintage, WineViewHolder holder,
            PriceAvailability priceAvailability) {
        this.kind = 1;
        this.requestButton = null;
        this.userId = null;
        this.friend = null;
        this.followButton = null;
        this.adapter = adapter;
        this.vintage = vintage;
        this.holder = holder;
        this.priceAvailability = priceAvailability;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(adapter.activity);
            builder.withVintageId(vintage.getId());
            builder.sharedView = holder.bottleImage;
            builder.fromScreen = adapter.priceHelper;
            builder.launch();
            if (adapter.listener != null) {
                adapter.listener.onVintageId(vintage.getId());
            }
            return;
        }
        if (!SessionHelper.isSessionActive()) {
            SessionHelper.handleInactiveSession();
            // the toggle goes back, as no request was sent
            requestButton.setChecked(!requestButton.isChecked());
            return;
        }
        if (userId == null) {
            return;
        }
        boolean requested = !RequestStatusType.pending.equals(friend.getRequest_status());
        friend.setRequest_status(requested ? RequestStatusType.pending : RequestStatusType.none);
        UserRelationship relationship = new UserRelationship();
        relationship.setFollow_requested(requested);
        relationship.setIs_followed_by_me(Boolean.TRUE.equals(friend.getIs_following()));
        UserFollowViewHolder.updateFollowButtons(userId, friend.getVisibility(), relationship, followButton, requestButton);
        if (requested) {
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Request to follow");
            SendFriendActionWorker.enqueueAction(userId, SendFriendActionWorker.FriendAction.REQUESTED);
        } else {
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Cancel request");
            SendFriendActionWorker.enqueueAction(userId, SendFriendActionWorker.FriendAction.UNREQUEST);
        }
    }
}
