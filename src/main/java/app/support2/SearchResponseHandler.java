/*
 * Socket search callback for a MentionSearchController. Each response is passed, together with
 * this handler, to a DispatchTask run on the owner activity's UI thread, and an error only
 * dismisses the popup. No null or finishing check is made before dispatching.
 */
package app.support2;

import com.soltator.jsonModels.WebSocketSearchResponse;

import app.listeners.DispatchTask;
import socket.SearchSocket;

public class SearchResponseHandler implements SearchSocket.Callback {
    public final MentionSearchController owner;

    public SearchResponseHandler(MentionSearchController mentionSearchController) {
        this.owner = mentionSearchController;
    }

    @Override
    public void onError(Throwable t) {
        owner.dismissPopup();
    }

    @Override
    public void onNext(Object object) {
        WebSocketSearchResponse response = (WebSocketSearchResponse) object;
        owner.activity.runOnUiThread(new DispatchTask(this, response));
    }

    @Override
    public void onComplete() {
    }
}
