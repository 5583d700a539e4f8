/*
 * Forwards SocketClient events from an address lookup to the listener of the wrapped
 * AddressFinderClient, turning a response with addresses into results and any other outcome into
 * an error string.
 */
package app.support2;

import com.soltator.jsonModels.AddressWSPayload;
import com.soltator.jsonModels.WebSocketAddressFinderResponse;

import socket.SocketClient;

import java.util.List;

public class AddressFinderCallback implements SocketClient.Listener {
    public final AddressFinderClient client;

    public AddressFinderCallback(AddressFinderClient addressFinderClient) {
        this.client = addressFinderClient;
    }

    @Override
    public void onError(Throwable th) {
        int defaultId = AddressFinderClient.WEBSOCKET_ID;
        // toString gives the throwable's class name followed by its message.
        this.client.listener.onError(th.toString());
    }

    @Override
    public void onSuccess(Object obj) {
        WebSocketAddressFinderResponse webSocketAddressFinderResponse = (WebSocketAddressFinderResponse) obj;
        int defaultId = AddressFinderClient.WEBSOCKET_ID;
        // A null response and an empty payload are both sent to onError; for a null response the
        // error text passed is null.
        List<AddressWSPayload> list = webSocketAddressFinderResponse == null ? null : webSocketAddressFinderResponse.payload;
        if (list == null || list.isEmpty()) {
            this.client.listener.onError(webSocketAddressFinderResponse == null ? null : webSocketAddressFinderResponse.error);
        } else {
            this.client.listener.onResults(webSocketAddressFinderResponse.payload);
        }
    }

    @Override
    public void onComplete() {
        int defaultId = AddressFinderClient.WEBSOCKET_ID;
    }
}
