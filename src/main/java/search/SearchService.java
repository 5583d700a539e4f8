package search;

import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchResponse;
import com.tinder.scarlet.Stream;
import com.tinder.scarlet.ws.Receive;
import com.tinder.scarlet.ws.Send;

/** The user search socket: search requests go out as JSON, each page of users arrives on the stream. */
public interface SearchService {
    @Send
    void send(WebSocketSearchRequest request);

    @Receive
    Stream<WebSocketSearchResponse> newCall();
}
