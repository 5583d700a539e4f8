// Local replacement of the app's REST backend, for tests and the start command (not the real service).
package backend;

import static backend.Store.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * One of the app's sockets at /ws/&lt;endpoint&gt;: "search" (its user_ids limiting it to those users) answers
 * {"payload": {"search", "offset", "limit"}} with {"payload": {"users"}} whose alias holds the text (an "@"
 * before it left out); any other endpoint is the address finder of that country, answering
 * {"payload": {"value"}} with the kept addresses holding every word of it ({"payload": [{"display_text",
 * "address_id"}]}, the id one of address_formats/{cc}/autocomplete), or {"error"} when none does.
 */
class Sockets extends WebSocketListener {

    private final Store store;
    private final HttpUrl url;
    private final long viewer;

    Sockets(Store store, HttpUrl url, String auth) {
        this.store = store;
        this.url = url;
        this.viewer = store.userForToken(auth == null ? null : auth.replaceFirst("(?i)^bearer\\s+", ""));
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        JsonObject payload = BackendServer.parseJson(text).getAsJsonObject().getAsJsonObject("payload");
        String endpoint = url.pathSegments().get(1);
        synchronized (store) {
            socket.send(BackendServer.GSON.toJson(endpoint.equals("search") ? users(payload) : addresses(endpoint, payload)));
        }
    }

    /** The app closes its socket when its screen stops: the close is answered, so the app may open a new one at once. */
    @Override
    public void onClosing(WebSocket socket, int code, String reason) {
        socket.close(1000, null);
    }

    private JsonObject users(JsonObject payload) {
        String term = payload.get("search").getAsString().replaceFirst("^@", "").trim().toLowerCase(Locale.ROOT);
        String only = url.queryParameter("user_ids");
        List<String> ids = only == null ? null : List.of(only.split(","));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : store.where("users", u -> u.get("alias").getAsString().toLowerCase(Locale.ROOT).contains(term)
                && u.get("id").getAsLong() != viewer && (ids == null || ids.contains(u.get("id").getAsString())))) {
            found.add(store.user(u.get("id").getAsLong(), viewer));
        }
        int from = payload.has("offset") ? payload.get("offset").getAsInt() : 0;
        int limit = payload.has("limit") && payload.get("limit").getAsInt() > 0 ? payload.get("limit").getAsInt() : found.size();
        return o("payload", o("users", BackendServer.array(found.subList(Math.min(from, found.size()), Math.min(from + limit, found.size())))));
    }

    private JsonObject addresses(String country, JsonObject payload) {
        kept(store);
        String value = payload.has("value") && !payload.get("value").isJsonNull() ? payload.get("value").getAsString() : "";
        JsonArray found = new JsonArray();
        for (JsonObject a : store.table("addresses").values()) {
            String text = String.join(", ", field(a, "street"), field(a, "city"), (field(a, "state") + " " + field(a, "zip")).trim()).replaceAll("(, )+$", "");
            String cc = country(a);
            boolean all = cc.isEmpty() || cc.equalsIgnoreCase(country);
            for (String word : value.toLowerCase(Locale.ROOT).split("[\\s,]+")) {
                all &= text.toLowerCase(Locale.ROOT).contains(word);
            }
            if (all) {
                found.add(o("display_text", text, "address_type", null, "address_id", a.get("id").getAsString(), "drilldown_id", null));
            }
        }
        return o("payload", found, "error", found.size() == 0 ? "No address matches \"" + value + "\"" : null);
    }

    /** The addresses kept: those sent with carts and the users', each kept once in "addresses". */
    static Collection<JsonObject> kept(Store store) {
        List<JsonElement> sent = new ArrayList<>();
        store.table("carts").values().forEach(c -> {
            sent.add(c.get("shipping_address"));
            sent.add(c.get("billing_address"));
        });
        store.table("users").values().forEach(u -> sent.add(u.get("address")));
        for (JsonElement e : sent) {
            if (e != null && e.isJsonObject() && e.getAsJsonObject().has("street")) {
                JsonObject address = e.getAsJsonObject().deepCopy();
                address.remove("id");
                if (store.where("addresses", a -> { JsonObject b = a.deepCopy(); b.remove("id"); return b.equals(address); }).isEmpty()) {
                    store.put("addresses", address);
                }
            }
        }
        return store.table("addresses").values();
    }

    /** The address's country code, "" when it has none. */
    static String country(JsonObject a) {
        return a.has("country") ? field(a, "country") : field(a, "country_code");
    }

    private static String field(JsonObject a, String name) {
        JsonElement e = a.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
