/*
 * Opens a Scarlet websocket service for address lookups over the session's OkHttp client, sends
 * lookup requests through it and reports send failures to an AddressListener. The constructor
 * builds the socket with a Gson message adapter and stores the listener. It then starts a
 * DispatchRunnable for this client on a new single-thread executor.
 */
package app.support2;

import com.soltator.jsonModels.AddressWSPayload;
import com.soltator.jsonModels.WebSocketAddressFinderRequest;
import com.soltator.jsonModels.WebSocketAddressFinderRequestPayload;
import com.soltator.retrofit.SoltatorSession;

import java.util.List;
import java.util.concurrent.Executors;

import app.checkout.handlers.DispatchRunnable;
import app.websocket.AddressFinderService;
import app.websocket.UrlRequestFactory;
import com.tinder.scarlet.Scarlet;
import com.tinder.scarlet.messageadapter.gson.GsonMessageAdapter;
import com.tinder.scarlet.websocket.okhttp.OkHttpClientWebSocketConnectionEstablisher;
import com.tinder.scarlet.websocket.okhttp.OkHttpWebSocket;
import okhttp3.OkHttpClient;

public class AddressFinderClient {

    public static final int WEBSOCKET_ID = 0;

    public final AddressListener listener;

    public final AddressFinderService socketService;

    public AddressFinderClient(String endpoint, AddressListener listener) {
        SoltatorSession session = SoltatorSession.getInstance();
        // The OkHttp client is created only when the session singleton has none and is stored
        // there, so later clients reuse the same instance.
        if (session.httpClient == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            session.httpClient = clientBuilder.build();
        }
        UrlRequestFactory config = new UrlRequestFactory(endpoint);
        Scarlet.Builder builder = new Scarlet.Builder();
        OkHttpClient httpClient = session.httpClient;
        builder.webSocketFactory(new OkHttpWebSocket.Factory(new OkHttpClientWebSocketConnectionEstablisher(httpClient, config)));
        GsonMessageAdapter.Factory messageAdapterFactory = new GsonMessageAdapter.Factory();
        builder.addMessageAdapterFactory(messageAdapterFactory);
        this.socketService = builder.build().create(AddressFinderService.class);
        this.listener = listener;
        Executors.newSingleThreadExecutor().execute(new DispatchRunnable(this));
    }

    public void requestAddress(String address, String address_type, String drilldown_id) {
        try {
            WebSocketAddressFinderRequest req = new WebSocketAddressFinderRequest();
            req.id = "1";
            WebSocketAddressFinderRequestPayload payload = new WebSocketAddressFinderRequestPayload();
            payload.value = address;
            // A non-null address_type wins, and drilldown_id is sent only when address_type is
            // null, so a payload never carries both.
            if (address_type != null) {
                payload.address_type = address_type;
            } else {
                payload.drilldown_id = drilldown_id;
            }
            req.payload = payload;
            this.socketService.send(req);
        } catch (Exception err) {
            this.listener.onError(err.toString());
        }
    }

    public interface AddressListener {
        void onError(String str);

        void onResults(List<AddressWSPayload> list);
    }

}
