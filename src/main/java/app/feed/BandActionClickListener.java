/*
 * One click listener serving two kinds of rows. The constructor fixes the kind and stores its
 * arguments in four untyped fields, which onClick casts back according to kind, so a constructor
 * and its casts must change together. Kind 0 opens the vintage details screen with the bottle
 * image as the shared view, then reports the vintage id to the adapter's listener if one is set.
 * Kind 1 flips a friend's follow request between pending and none, redraws both toggles, and
 * queues the matching friend action along with an analytics event.
 */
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
 * Taps on rows. Kind 0 (a wine of a VintageAdapter grid): the wine page opens from the bottle, and
 * the grid's listener is told which wine was opened. Kind 1 (the follow-request toggle of a
 * Facebook friend's row): sends a follow request, or takes back the pending one, and shows the new
 * state on both toggles.
 */
public final class BandActionClickListener implements View.OnClickListener {
    /**
     * Set to 0 by the vintage constructor and to 1 by the toggle constructor. onClick treats any
     * value other than 1 as kind 0.
     */
    public final int kind;
    public final Object owner;
    public final Object item;
    public final Object holder;
    public final Object extra;

    /**
     * For kind 0 the fields hold: owner the adapter, item the vintage, holder the wine holder,
     * extra the price availability.
     */
    public BandActionClickListener(VintageAdapter adapter, VintageBackend vintage, WineViewHolder holder,
            PriceAvailability priceAvailability) {
        this.kind = 0;
        this.owner = adapter;
        this.item = vintage;
        this.holder = holder;
        this.extra = priceAvailability;
    }

    /**
     * For kind 1 the fields hold: owner the request toggle, item the friend, holder the follow
     * toggle, extra the user id.
     */
    public BandActionClickListener(ToggleButton requestButton, Long userId, UsersFbFriends friend, ToggleButton followButton) {
        this.kind = 1;
        this.owner = requestButton;
        this.item = friend;
        this.holder = followButton;
        this.extra = userId;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            onRequestClick();
            return;
        }
        VintageAdapter adapter = (VintageAdapter) owner;
        VintageBackend vintage = (VintageBackend) item;
        WineViewHolder wineHolder = (WineViewHolder) holder;
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(adapter.activity);
        builder.withVintageId(vintage.getId());
        builder.sharedView = wineHolder.bottleImage;
        builder.fromScreen = adapter.priceHelper;
        builder.launch();
        // The listener is optional and is told about the vintage only after the details screen has
        // been launched.
        if (adapter.listener != null) {
            adapter.listener.onVintageId(vintage.getId());
        }
    }

    private void onRequestClick() {
        ToggleButton requestButton = (ToggleButton) owner;
        ToggleButton followButton = (ToggleButton) holder;
        UsersFbFriends friend = (UsersFbFriends) item;
        Long userId = (Long) extra;
        // A ToggleButton flips its own checked state before the listener runs, so when there is no
        // session the flip is undone here.
        if (!SessionHelper.isSessionActive()) {
            SessionHelper.handleInactiveSession();
            // the toggle goes back, as no request was sent
            requestButton.setChecked(!requestButton.isChecked());
            return;
        }
        // With a null user id nothing is changed locally and nothing is queued.
        if (userId == null) {
            return;
        }
        // The new state comes from the friend's stored status, not from the toggle. A pending
        // status becomes a cancel, and any other status, null included, becomes a request. For
        // example, status none gives requested true and sets the status to pending.
        boolean requested = !RequestStatusType.pending.equals(friend.getRequest_status());
        // The status is updated locally before the action is queued, so a second tap on the row
        // reverses the first.
        friend.setRequest_status(requested ? RequestStatusType.pending : RequestStatusType.none);
        UserRelationship relationship = new UserRelationship();
        relationship.setFollow_requested(requested);
        // A null is_following is counted as not followed.
        relationship.setIs_followed_by_me(Boolean.TRUE.equals(friend.getIs_following()));
        // Both toggles are redrawn from the relationship just built, so what they show matches the
        // new request state.
        UserFollowViewHolder.updateFollowButtons(userId, friend.getVisibility(), relationship, followButton, requestButton);
        // Each branch records its analytics event and queues the matching friend action for
        // userId: REQUESTED when a request is made, UNREQUEST when one is taken back.
        if (requested) {
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Request to follow");
            SendFriendActionWorker.enqueueAction(userId, SendFriendActionWorker.FriendAction.REQUESTED);
        } else {
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Cancel request");
            SendFriendActionWorker.enqueueAction(userId, SendFriendActionWorker.FriendAction.UNREQUEST);
        }
    }
}
