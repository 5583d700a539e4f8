// Local replacement of the app's REST backend, for tests and the start command (not the real service).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Everything the backend keeps, in memory: the seeded catalogue (see {@link Catalogue}) and what
 * clients send (users, tokens, scans, user vintages, reviews, carts, orders, follows, ...). Each
 * table maps an id to a JSON object; answers are built from these objects when asked.
 */
public class Store {

    private final Map<String, Map<Long, JsonObject>> tables = new ConcurrentHashMap<>();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(10000);

    public Store() {
        Catalogue.seed(this);
    }

    public Map<Long, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ConcurrentSkipListMap<>());
    }

    /** Stores a row, giving it a fresh id when it has none. */
    public JsonObject put(String table, JsonObject row) {
        if (!row.has("id") || row.get("id").isJsonNull()) {
            row.addProperty("id", ids.incrementAndGet());
        }
        table(table).put(row.get("id").getAsLong(), row);
        return row;
    }

    public JsonObject get(String table, long id) {
        JsonObject row = table(table).get(id);
        if (row == null) {
            throw new BackendServer.HttpError(404, table + " " + id + " not found");
        }
        return row;
    }

    public JsonObject find(String table, long id) {
        return table(table).get(id);
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table).values()) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    // ---- sign-in tokens

    public String issueToken(long userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    public boolean knowsToken(String token) {
        return token != null && tokens.containsKey(token);
    }

    public long userForToken(String token) {
        return token == null ? 0 : tokens.getOrDefault(token, 0L);
    }

    public void revokeToken(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    // ---- answers built from the rows

    /** A vintage with its wine, winery, region, country, style and statistics from the stored reviews. */
    public JsonObject vintage(long id) {
        JsonObject v = get("vintages", id).deepCopy();
        v.add("wine", wine(v.get("wine_id").getAsLong()));
        v.add("statistics", ratingStats(where("reviews", r -> r.get("vintage_id").getAsLong() == id)));
        v.add("image", image("vintages/" + id));
        v.add("ranking", ranking(id));
        return v;
    }

    /**
     * The vintage's place by its ratings' average among the rated vintages of the catalogue, of its country, region and
     * winery ({"rank", "total"} each); null while it has no ratings.
     */
    public JsonObject ranking(long id) {
        Map<Long, double[]> sums = new java.util.HashMap<>();
        for (JsonObject r : table("reviews").values()) {
            double[] sum = sums.computeIfAbsent(r.get("vintage_id").getAsLong(), k -> new double[2]);
            sum[0] += r.get("rating").getAsDouble();
            sum[1]++;
        }
        if (!sums.containsKey(id)) {
            return null;
        }
        JsonObject mine = get("wines", get("vintages", id).get("wine_id").getAsLong());
        JsonObject out = new JsonObject();
        for (String scope : new String[]{"global", "country", "region", "winery"}) {
            int rank = 1, total = 0;
            for (Map.Entry<Long, double[]> other : sums.entrySet()) {
                JsonObject wine = get("wines", get("vintages", other.getKey()).get("wine_id").getAsLong());
                if (scope.equals("global") || scope.equals("winery") && wine.get("winery_id").equals(mine.get("winery_id"))
                        || scope.equals("region") && wine.get("region_id").equals(mine.get("region_id"))
                        || scope.equals("country") && countryOfWine(wine).equals(countryOfWine(mine))) {
                    total++;
                    rank += other.getValue()[0] / other.getValue()[1] > sums.get(id)[0] / sums.get(id)[1] ? 1 : 0;
                }
            }
            out.add(scope, o("rank", rank, "total", total));
        }
        return out;
    }

    private String countryOfWine(JsonObject wine) {
        return wine.get("region_id").isJsonNull() ? "" : get("regions", wine.get("region_id").getAsLong()).get("country_code").getAsString();
    }

    public JsonObject wine(long id) {
        JsonObject w = get("wines", id).deepCopy();
        w.add("winery", winery(w.get("winery_id").getAsLong()));
        w.add("region", w.get("region_id").isJsonNull() ? null : region(w.get("region_id").getAsLong()));
        w.add("style", w.get("style_id").isJsonNull() ? null : get("styles", w.get("style_id").getAsLong()));
        w.add("grapes", w.get("grape_ids"));
        JsonArray foods = new JsonArray();
        w.getAsJsonArray("food_ids").forEach(f -> foods.add(get("foods", f.getAsLong())));
        w.add("foods", foods);
        w.add("image", image("wines/" + id));
        w.add("statistics", ratingStats(where("reviews", r -> r.get("wine_id").getAsLong() == id)));
        return w;
    }

    /** A winery with its statistics (its wines' ratings and count); one with a sponsorship has the status 3, by which the app asks for it. */
    public JsonObject winery(long id) {
        JsonObject w = get("wineries", id).deepCopy();
        JsonObject statistics = ratingStats(where("reviews", r -> get("wines", r.get("wine_id").getAsLong()).get("winery_id").getAsLong() == id));
        statistics.addProperty("wines_count", where("wines", x -> x.get("winery_id").getAsLong() == id).size());
        w.add("statistics", statistics);
        if (!where("sponsorships", x -> x.get("wineryId").getAsLong() == id).isEmpty()) {
            w.addProperty("status", 3);
        }
        return w;
    }

    public JsonObject region(long id) {
        JsonObject r = get("regions", id).deepCopy();
        r.add("country", r.get("country_code"));
        return r;
    }

    public JsonObject country(String code) {
        for (JsonObject c : table("countries").values()) {
            if (c.get("code").getAsString().equalsIgnoreCase(code)) {
                return c;
            }
        }
        throw new BackendServer.HttpError(404, "country " + code + " not found");
    }

    /** ratings_average and ratings_count over some reviews (also under the camel-case names). */
    public static JsonObject ratingStats(List<JsonObject> reviews) {
        double sum = 0;
        for (JsonObject r : reviews) {
            sum += r.get("rating").getAsDouble();
        }
        double average = reviews.isEmpty() ? 0 : Math.round(sum / reviews.size() * 10) / 10.0;
        JsonObject s = new JsonObject();
        s.addProperty("ratings_average", average);
        s.addProperty("ratings_count", reviews.size());
        s.addProperty("ratingsAverage", average);
        s.addProperty("ratingsCount", reviews.size());
        s.addProperty("status", reviews.isEmpty() ? "BELOW_THRESHOLD" : "NORMAL");
        return s;
    }

    public static JsonObject image(String key) {
        String location = "//images.local/" + key + ".png";
        JsonObject variations = new JsonObject();
        for (String size : new String[]{"small_square", "medium_square", "large", "medium", "small", "bottle_large", "bottle_medium", "label"}) {
            variations.addProperty(size, location);
        }
        JsonObject image = new JsonObject();
        image.addProperty("location", location);
        image.addProperty("variation_large", location);
        image.add("variations", variations);
        return image;
    }

    /** A user as seen by viewer: counts from the stored rows, and the follow relationship. */
    public JsonObject user(long id, long viewer) {
        JsonObject u = get("users", id).deepCopy();
        u.remove("password");
        if (!u.has("is_featured")) {
            u.addProperty("is_featured", false);
        }
        JsonObject s = new JsonObject();
        s.addProperty("followers_count", where("follows", f -> f.get("followee_id").getAsLong() == id && f.get("accepted").getAsBoolean()).size());
        s.addProperty("followings_count", where("follows", f -> f.get("follower_id").getAsLong() == id && f.get("accepted").getAsBoolean()).size());
        s.addProperty("ratings_count", where("reviews", r -> r.get("user_id").getAsLong() == id).size());
        s.addProperty("user_vintages_count", where("user_vintages", uv -> uv.get("user_id").getAsLong() == id).size());
        s.addProperty("wishlist_count", where("user_vintages", uv -> uv.get("user_id").getAsLong() == id && !uv.get("wishlisted_at").isJsonNull()).size());
        s.addProperty("activity_stories_count", where("stories", st -> st.get("user_id").getAsLong() == id).size());
        s.addProperty("purchase_order_count", where("orders", o -> o.get("user_id").getAsLong() == id).size());
        u.add("statistics", s);
        u.addProperty("purchase_order_count", s.get("purchase_order_count").getAsInt());
        JsonObject rel = new JsonObject();
        JsonObject follow = follow(viewer, id);
        rel.addProperty("is_followed_by_me", follow != null && follow.get("accepted").getAsBoolean());
        rel.addProperty("follow_requested", follow != null && !follow.get("accepted").getAsBoolean());
        JsonObject back = follow(id, viewer);
        rel.addProperty("is_following_me", back != null && back.get("accepted").getAsBoolean());
        rel.addProperty("ignored_my_follow_request", follow != null && follow.has("ignored"));
        u.add("relationship", rel);
        if (viewer != id) {
            u.remove("email");
            u.remove("networks");
        }
        String country = countryOf(u);
        List<JsonObject> compatriots = where("users", x -> country.equalsIgnoreCase(countryOf(x)));
        // the place in the country's ranking (rankings/country): by ratings, ties in the order the users joined
        int rank = 1;
        boolean before = true;
        for (JsonObject other : compatriots) {
            long id2 = other.get("id").getAsLong();
            int theirs = where("reviews", r -> r.get("user_id").getAsLong() == id2).size();
            before &= id2 != id;
            if (theirs > s.get("ratings_count").getAsInt() || before && theirs == s.get("ratings_count").getAsInt()) {
                rank++;
            }
        }
        u.add("ranking", o("rank", rank, "total", compatriots.size()));
        if (!u.has("image")) {
            u.add("image", image("users/" + id));
        }
        return u;
    }

    /** The country code of a user's address, or "". */
    public static String countryOf(JsonObject user) {
        JsonElement address = user.get("address");
        JsonElement country = address != null && address.isJsonObject() ? address.getAsJsonObject().get("country") : null;
        return country == null || country.isJsonNull() ? "" : country.getAsString();
    }

    public JsonObject follow(long follower, long followee) {
        for (JsonObject f : table("follows").values()) {
            if (f.get("follower_id").getAsLong() == follower && f.get("followee_id").getAsLong() == followee) {
                return f;
            }
        }
        return null;
    }

    /**
     * A cart with its items priced from the catalogue and its totals summed from them, in its user's currency (as the
     * checkout prices and subtotals are answered).
     */
    public JsonObject cart(long id) {
        JsonObject cart = get("carts", id).deepCopy();
        JsonObject user = find("users", cart.get("user_id").getAsLong());
        String currency = user != null && user.has("currency") ? user.get("currency").getAsString() : "USD";
        JsonArray items = new JsonArray();
        double subtotal = 0;
        int bottles = 0;
        for (JsonObject item : where("cart_items", i -> i.get("cart_id").getAsLong() == id)) {
            JsonObject price = CatalogueRoutes.inCurrency(this, get("prices", item.get("price_id").getAsLong()), currency);
            int count = item.get("bottle_count").getAsInt();
            JsonObject out = item.deepCopy();
            out.add("price", price);
            out.add("vintage", vintage(price.get("vintage_id").getAsLong()));
            out.addProperty("unit_price", price.get("amount").getAsDouble());
            out.addProperty("unit_count", count);
            out.addProperty("bottleCount", count);
            out.addProperty("total_amount", round(price.get("amount").getAsDouble() * count));
            out.addProperty("valid", true);
            out.add("promo_message", null);
            items.add(out);
            subtotal += price.get("amount").getAsDouble() * count;
            bottles += count;
        }
        long merchantId = cart.get("merchant_id").getAsLong();
        JsonObject merchant = get("merchants", merchantId);
        double rate = CatalogueRoutes.usdRate(this, currency) / CatalogueRoutes.usdRate(this, merchant.get("currency").getAsString());
        double shipping = items.size() == 0 || subtotal >= merchant.get("free_shipping_from").getAsDouble() * rate
                ? 0 : round(merchant.get("shipping_amount").getAsDouble() * rate);
        double discount = round(subtotal * cart.get("coupon_percent").getAsDouble() / 100);
        cart.add("items", items);
        cart.add("merchant", merchant);
        cart.addProperty("currency", currency);
        cart.add("coupon_discount", cart.get("coupon_code").isJsonNull() ? null
                : o("code", cart.get("coupon_code"), "amount", discount, "message", discount > 0 ? null : "This code gives no discount"));
        cart.addProperty("subtotal_amount", round(subtotal));
        cart.addProperty("shipping_amount", round(shipping));
        cart.addProperty("total_amount", round(subtotal + shipping - discount));
        cart.addProperty("total_bottle_count", bottles);
        cart.addProperty("valid", items.size() > 0);
        return cart;
    }

    public static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** The current time in the date format of the app's Gson (seconds, UTC). */
    public static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    /** Builds an object from key, value pairs (values: JsonElement, String, Number, Boolean or null). */
    public static JsonObject o(Object... kv) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            object.add((String) kv[i], el(kv[i + 1]));
        }
        return object;
    }

    public static JsonElement el(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        return new JsonPrimitive(value.toString());
    }

    public static JsonArray arr(Object... values) {
        JsonArray array = new JsonArray();
        for (Object value : values) {
            array.add(el(value));
        }
        return array;
    }
}
