package app.support2;

import androidx.lifecycle.LifecycleOwner;

import com.soltator.retrofit.SessionManager;

import app.checkout.handlers.DispatchRunnable;
import search.SearchService;

/**
 * Remote friend search over the user search socket, bound to the given lifecycle owner. Answers go
 * to the listener through FriendSearchHandler, which a separate thread subscribes.
 */
public class FriendSearchController {
    public final Listener listener;
    public final SearchService searchCall;

    public FriendSearchController(Listener listener, LifecycleOwner lifecycleOwner) {
        this.listener = listener;
        this.searchCall = SessionManager.getInstance().createSocketService(null, lifecycleOwner);
        new Thread(new DispatchRunnable(this)).start();
    }

    /** Receiver of the search's results. */
    public interface Listener {
    }
}
