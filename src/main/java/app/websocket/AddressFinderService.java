package app.websocket;

import com.soltator.jsonModels.WebSocketAddressFinderRequest;
import com.soltator.jsonModels.WebSocketAddressFinderResponse;
import com.tinder.scarlet.Stream;
import com.tinder.scarlet.ws.Receive;
import com.tinder.scarlet.ws.Send;

/** The address finder socket: requests go out as JSON, each JSON answer arrives on the stream. */
public interface AddressFinderService {
    @Send
    void send(WebSocketAddressFinderRequest request);

    @Receive
    Stream<WebSocketAddressFinderResponse> newCall();
}
