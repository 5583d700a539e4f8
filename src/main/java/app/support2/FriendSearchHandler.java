/*
 * Receives socket search results for the find-friends screen and forwards them to the owning
 * controller's listener. That listener must be a FindFriendsFragment.SearchListener, because every
 * path casts it to one. Errors and responses with a null or empty user list call onNoResults
 * directly on the callback thread. Non-empty lists are wrapped in a DispatchTask and run on the UI
 * thread.
 */
package app.support2;

import com.soltator.fragments.FindFriendsFragment;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchResponse;

import app.listeners.DispatchTask;
import socket.SearchSocket;

import java.util.List;

public class FriendSearchHandler implements SearchSocket.Callback {
    public final FriendSearchController owner;

    public FriendSearchHandler(FriendSearchController listFragment) {
        this.owner = listFragment;
    }

    @Override
    public void onError(Throwable t) {
        ((FindFriendsFragment.SearchListener) owner.listener).onNoResults();
    }

    @Override
    public void onNext(Object object) {
        WebSocketSearchResponse searchResponse = (WebSocketSearchResponse) object;
        if (searchResponse == null || searchResponse.payload == null || searchResponse.payload.users == null || searchResponse.payload.users.isEmpty()) {
            ((FindFriendsFragment.SearchListener) owner.listener).onNoResults();

        } else {
            FriendSearchController.Listener listener = owner.listener;
            List<BasicUser> users = searchResponse.payload.users;
            FindFriendsFragment.SearchListener callback = (FindFriendsFragment.SearchListener) listener;
            // Results are dropped silently when the fragment has no activity or its activity is
            // finishing.
            if (callback.fragment.getActivity() != null && !callback.fragment.getActivity().isFinishing()) {
                callback.fragment.getActivity().runOnUiThread(new DispatchTask(callback, users));
            }
        }
    }

    @Override
    public void onComplete() {
    }
}
