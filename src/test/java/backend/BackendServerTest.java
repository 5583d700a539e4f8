/*
 * Drives BackendServer over plain HTTP with the JDK client, one test per group of endpoints, on a
 * server started fresh for each test. Every request goes through call, which adds the content type
 * and the bearer token when they are set. call also fails the test on any status of 300 or more.
 * signIn fills the token that later calls send, and some answers are read into the app's model
 * classes through appGson to check that they fit.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.gsonserializers.CurrencyTypeAdapter;
import com.soltator.jsonModels.BasicLabelScan;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Currency;

/** Drives the backend replacement over plain HTTP, one test per endpoint family the app uses. */
public class BackendServerTest {

    private BackendServer server;
    private final HttpClient http = HttpClient.newHttpClient();
    /**
     * Null until signIn; while it is null, requests go out without an Authorization header.
     */
    private String token;
    /** Reads answers into the app's own model classes, with the app's date format and currency codes. */
    private final Gson appGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssX")
            .registerTypeAdapter(Currency.class, new CurrencyTypeAdapter()).create();

    @Before
    public void start() throws Exception {
        server = new BackendServer().start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonElement call(String method, String path, String type, String body) throws Exception {
        // A null body sends no body at all, which the GET calls rely on.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.getBaseUrl() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (type != null) {
            request.header("Content-Type", type);
        }
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
        // The message carries the method, path, status and body, so a failing request shows what
        // the server answered.
        assertTrue(method + " " + path + " -> " + response.statusCode() + " " + response.body(), response.statusCode() < 300);
        // An empty body gives null instead of a parse error.
        return response.body().isEmpty() ? null : JsonParser.parseString(response.body());
    }

    private JsonObject json(String method, String path, String body) throws Exception {
        // Always sends JSON and expects an object back; array answers, such as the purchase order
        // list, go through call directly.
        return call(method, path, "application/json", body).getAsJsonObject();
    }

    private void signIn(String email, String password) throws Exception {
        // Cleared first so the token request itself goes out without a previous bearer token.
        token = null;
        JsonObject oauth = call("POST", "/oauth/token", "application/x-www-form-urlencoded",
                "grant_type=password&username=" + email + "&password=" + password + "&client_id=c&client_secret=s").getAsJsonObject();
        token = oauth.get("access_token").getAsString();
    }

    @Test
    public void signUpSignInAndUpdateUser() throws Exception {
        // An empty JSON body is enough to create a user, whose email then signs in with an empty
        // password.
        JsonObject user = json("POST", "/users", "{}");
        signIn(user.get("email").getAsString(), "");
        JsonObject me = json("GET", "/users/me?include_ranking=true", null);
        assertEquals(user.get("id"), me.get("id"));
        json("PUT", "/users/" + me.get("id").getAsLong(), "{\"alias\":\"Ana\",\"visibility\":\"none\"}");
        assertEquals("Ana", json("GET", "/users/me", null).get("alias").getAsString());
    }

    /** A label photo uploaded as the user's wine, with the words read on it; gives the scan as polled. */
    private JsonObject labelScan(String words) throws Exception {
        // The same boundary must appear in the Content-Type header for the server to split the
        // parts.
        String boundary = "b0undary";
        String multipart = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"label.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\nJPEG\r\n--" + boundary + "--\r\n";
        // The words go into the query unchanged, so they must already be URL-encoded, as in
        // Rioja%20Reserva.
        BasicLabelScan scan = appGson.fromJson(call("POST", "/scans/label?image_type=jpg&add_user_vintage=true&label_ocr=" + words,
                "multipart/form-data; boundary=" + boundary, multipart), BasicLabelScan.class);
        // The upload answers with status Created and a processing_id; the result is then fetched
        // by a second GET.
        assertEquals("Created", scan.status);
        return json("GET", "/scans/label/" + scan.processing_id, null);
    }

    @Test
    public void labelScanAddsUserVintageToWishlist() throws Exception {
        signIn("demo@example.com", "password");
        JsonObject polled = labelScan("Rioja%20Reserva");
        assertEquals("Matched", polled.get("match_status").getAsString());
        long userVintageId = polled.get("user_vintage_id").getAsLong();
        // The matched scan points to a new user vintage, which this PUT adds to the wishlist.
        JsonObject userVintage = json("PUT", "/user_vintages/" + userVintageId, "{\"wishlist\":true}");
        assertTrue(userVintage.getAsJsonObject("vintage").get("name").getAsString().contains("Rioja Reserva"));
        // This single PUT leaves a wishlist count of exactly 1.
        assertEquals(1, json("GET", "/users/me", null).getAsJsonObject("statistics").get("wishlist_count").getAsInt());
    }

    /** A label naming no wine of the catalogue matches none, yet is kept as the user's wine (without a vintage) to be identified by hand. */
    @Test
    public void labelNamingNoWineIsUnmatchedButKeptAsTheUsersWine() throws Exception {
        signIn("demo@example.com", "password");
        JsonObject polled = labelScan("Table%20wine");
        assertEquals("NotFound", polled.get("match_status").getAsString());
        assertTrue(json("GET", "/user_vintages/" + polled.get("user_vintage_id").getAsLong(), null).get("vintage").isJsonNull());
    }

    @Test
    public void reviewCountsInVintageAverage() throws Exception {
        signIn("demo@example.com", "password");
        // Read before the review, to derive the expected count and average.
        JsonObject before = json("GET", "/vintages/1", null).getAsJsonObject("statistics");
        // A user vintage of user 1 for vintage 1 is created first, since reviews are posted to a
        // user vintage.
        long userVintageId = json("POST", "/users/1/vintages/1", "{\"personal_note\":\"good\"}").get("id").getAsLong();
        JsonObject review = call("POST", "/user_vintages/" + userVintageId + "/reviews", "application/x-www-form-urlencoded",
                "rating=5.0&note=Lovely").getAsJsonObject();
        assertEquals("Lovely", json("GET", "/reviews/" + review.get("id").getAsLong(), null).get("note").getAsString());
        JsonObject after = json("GET", "/vintages/1", null).getAsJsonObject("statistics");
        int count = before.get("ratings_count").getAsInt();
        assertEquals(count + 1, after.get("ratings_count").getAsInt());
        // One 5.0 is folded into the old average: 3 ratings averaging 4.0 give (12 + 5) / 4 =
        // 4.25.
        double expected = (before.get("ratings_average").getAsDouble() * count + 5.0) / (count + 1);
        assertEquals(expected, after.get("ratings_average").getAsDouble(), 0.06);
    }

    @Test
    public void cartTotalsFollowItems() throws Exception {
        signIn("demo@example.com", "password");
        json("POST", "/carts?country=us&state=CA", "{\"price_id\":1,\"bottle_count\":2}");
        // Each POST adds one item, so the second answer holds both items.
        JsonObject cart = json("POST", "/carts?country=us&state=CA", "{\"price_id\":2,\"bottle_count\":1}");
        // The per-bottle subtotal of each price, fetched on its own to derive the cart's expected
        // subtotal.
        double first = json("GET", "/prices/1/subtotal?bottle_count=1", null).get("subtotalAmount").getAsDouble();
        double second = json("GET", "/prices/2/subtotal?bottle_count=1", null).get("subtotalAmount").getAsDouble();
        // Two bottles at the first price and one at the second: 10 and 15 would give 2 × 10 + 15 =
        // 35.
        assertEquals(2 * first + second, cart.get("subtotal_amount").getAsDouble(), 0.001);
        assertEquals(3, cart.get("total_bottle_count").getAsInt());
        long cartId = cart.get("id").getAsLong();
        // A bottle count of 0 removes the first price's item and leaves only the second.
        JsonObject updated = json("PUT", "/carts/" + cartId, "{\"items\":[{\"price_id\":1,\"bottle_count\":0}]}");
        assertEquals(second, updated.get("subtotal_amount").getAsDouble(), 0.001);
        // The total is the subtotal plus shipping, with nothing else added.
        assertEquals(updated.get("subtotal_amount").getAsDouble() + updated.get("shipping_amount").getAsDouble(),
                updated.get("total_amount").getAsDouble(), 0.001);
        JsonObject order = json("POST", "/carts/" + cartId + "/_checkout", "{}");
        assertEquals("Awaiting_Payment_Auth", order.get("status").getAsString());
        // The order list is a JSON array, so it goes through call, and it holds just this order.
        assertEquals(1, call("GET", "/users/1/purchase_orders?start_from=0&limit=10", null, null).getAsJsonArray().size());
    }

    @Test
    public void exploreFiltersAndOrders() throws Exception {
        JsonObject result = json("GET", "/vintages/_explore?country_codes[]=fr&wine_type_ids[]=1&order_by=price&order=asc", null);
        assertTrue(result.get("records_matched").getAsInt() > 1);
        // Starts at 0, so the first price only needs to be non-negative.
        double last = 0;
        for (JsonElement match : result.getAsJsonArray("matches")) {
            JsonObject wine = match.getAsJsonObject().getAsJsonObject("vintage").getAsJsonObject("wine");
            assertEquals("fr", wine.getAsJsonObject("region").get("country_code").getAsString());
            assertEquals(1, wine.get("type_id").getAsInt());
            double price = match.getAsJsonObject().getAsJsonObject("price").get("amount").getAsDouble();
            assertTrue(price >= last);
            last = price;
        }
        JsonObject cheap = json("GET", "/vintages/_explore?price_range_max=25&limit=1", null);
        // limit=1 caps the matches at one, however many prices fall under 25.
        assertEquals(1, cheap.getAsJsonArray("matches").size());
        assertNotNull(json("GET", "/vintages/explore/_price_range", null).get("defaults"));
        // a menu's lines, one a q[] each: a comma inside a line keeps the lines and their wines in step
        JsonObject menu = json("GET", "/vintages/_multi_find?q[]=Red%2C%20by%20the%20glass&q[]=Rioja%20Reserva", null);
        assertTrue(menu.toString(), !menu.has("0") && menu.getAsJsonObject("1").get("name").getAsString().contains("Rioja Reserva"));
    }

    @Test
    public void wineClubSubscriptionReadsAsTheAppModel() throws Exception {
        signIn("demo@example.com", "password");
        JsonObject sent = json("POST", "/wine_clubs/1/subscriptions", "{\"options\":{\"position\":2},\"shipping_address\":{\"city\":\"Oakland\"}}");
        IxdaTixSubscriptionInfo info = appGson.fromJson(call("GET", "/wine_clubs/1/subscriptions/" + sent.get("id").getAsLong(), null, null),
                IxdaTixSubscriptionInfo.class);
        // The option at position 2 reads back through the app's model class with 6 bottles.
        assertEquals(6, info.selectedOption.bottleCount);
        assertEquals("Oakland", info.shippingAddress.get("city"));
        long box = sent.getAsJsonObject("box_next").get("id").getAsLong();
        call("POST", "/wine_clubs/subscription_boxes/" + box + "/_skip", "application/json", "{}");
        info = appGson.fromJson(call("GET", "/wine_clubs/1/subscriptions/" + info.id, null, null), IxdaTixSubscriptionInfo.class);
        // After the skip, the next box's status reads as the enum constant SKIPPED.
        assertEquals("SKIPPED", info.boxNext.status.name());
    }
}
