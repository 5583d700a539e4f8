// Local replacement of the app's REST backend, for tests and the start command (not the real service).
package backend;

import static backend.Store.arr;
import static backend.Store.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** The catalogue: vintages, wines, wineries, regions, countries, grapes, styles, explore and prices. */
final class CatalogueRoutes {

    private CatalogueRoutes() {
    }

    static void register(BackendServer b) {
        Store s = b.store;
        b.on("GET", "images/{key...}", r -> {
            // an uploaded picture as sent, else a plain grey square for the catalogue's
            String key = r.param("key").replaceFirst("\\.png$", "");
            for (JsonObject kept : s.where("pictures", p -> p.get("key").getAsString().equals(key))) {
                return java.util.Base64.getMimeDecoder().decode(kept.get("data").getAsString());
            }
            java.awt.image.BufferedImage square = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.util.Arrays.fill(((java.awt.image.DataBufferInt) square.getRaster().getDataBuffer()).getData(), 0xDDDDDD);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(square, "png", png);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            return png.toByteArray();
        });
        b.on("GET", "vintages/_explore", r -> explore(s, r));
        b.on("GET", "vintages/_uwpp_explore", r -> explore(s, r));
        b.on("GET", "vintages/explore/_price_range", r -> priceRange(s, currency(s, r)));
        b.on("GET", "vintages/_prices", r -> priceAvailability(s, r.list("vintage_ids"), r.str("state"), currency(s, r)));
        b.on("GET", "vintages/_multi_find", r -> multiFind(s, r.list("q")));
        b.on("GET", "vintages/_find", r -> {
            JsonArray found = new JsonArray();
            for (Long id : s.table("vintages").keySet()) {
                if (s.get("vintages", id).get("name").getAsString().toLowerCase().contains(r.str("q", "").toLowerCase())) {
                    found.add(s.vintage(id));
                }
            }
            return found;
        });
        b.on("GET", "_vintages", r -> {
            JsonObject out = new JsonObject();
            for (String id : r.list("ids")) {
                out.add(id, s.vintage(Long.parseLong(id)));
            }
            return out;
        });
        b.on("GET", "vintages/{id}/checkout_prices", r -> checkoutPrices(s, r.id("id"), r.str("state"), currency(s, r)));
        b.on("GET", "vintages/{id}/reviews", r -> reviews(s, r, x -> x.get("vintage_id").getAsLong() == r.id("id")));
        b.on("GET", "reviews/_best", r -> {
            // the highest rated reviews of each vintage asked about, by vintage id
            JsonObject out = new JsonObject();
            for (String id : r.list("vintage_ids")) {
                List<JsonObject> best = s.where("reviews", x -> x.get("vintage_id").getAsLong() == Long.parseLong(id));
                best.sort(Comparator.comparingDouble((JsonObject x) -> x.get("rating").getAsDouble()).reversed());
                List<JsonObject> built = new ArrayList<>();
                best.forEach(x -> built.add(UserWineRoutes.review(s, x, r.userId)));
                out.add(id, r.page(built));
            }
            return out;
        });
        b.on("GET", "vintages/{id}", r -> s.vintage(r.id("id")));
        b.on("GET", "wines/{id}/years/{year}", r -> vintageOf(s, r.id("id"), r.param("year")));
        b.on("POST", "wines/{id}/years/{year}", r -> createVintage(s, r.id("id"), r.param("year")));
        b.on("POST", "wines", r -> {
            // a wine a user adds by hand: its winery and region are found by name, or the winery is added
            String name = r.str("name", r.str("wine_name", "New wine"));
            String wineryName = r.str("winery", r.str("winery_name", "Unknown winery"));
            JsonObject region = byName(s, "regions", r.str("region", r.str("region_name", "")));
            JsonObject winery = byName(s, "wineries", wineryName);
            if (winery == null) {
                winery = s.put("wineries", o("name", wineryName, "seo_name", Catalogue.seo(wineryName),
                        "region_id", region == null ? null : region.get("id"), "website", null, "image", null));
            }
            JsonArray grapes = new JsonArray();
            r.list("grape_ids").forEach(g -> grapes.add(Long.parseLong(g)));
            if (r.json().has("grape_ids") && r.json().get("grape_ids").isJsonArray()) {
                grapes.addAll(r.json().getAsJsonArray("grape_ids"));
            }
            return s.put("wines", o("name", name, "seo_name", Catalogue.seo(name), "type_id", r.num("type_id", r.num("wine_type_id", 1)),
                    "winery_id", winery.get("id"), "region_id", region == null ? null : region.get("id"), "style_id", null,
                    "grape_ids", grapes, "food_ids", arr(), "is_natural", false, "structure", o(), "created_by", r.userId,
                    "description", r.str("description"), "label_image_url", r.str("label_image_url")));
        });
        b.on("GET", "wines/{id}/tastes", r -> {
            JsonObject wine = s.get("wines", r.id("id"));
            return o("structure", wine.get("structure"), "flavor", flavors(s, r.id("id")));
        });
        b.on("GET", "wines/{id}/highlights", r -> highlights(s, r.id("id")));
        b.on("GET", "wine-styles/{id}/value", r -> o("median", styleMedianPrice(s, r.id("id"))));
        b.on("GET", "wines/{id}/checkout_prices", r -> {
            long wineId = r.id("id");
            JsonArray vintages = new JsonArray();
            for (JsonObject v : s.where("vintages", v -> v.get("wine_id").getAsLong() == wineId)) {
                vintages.add(checkoutPrices(s, v.get("id").getAsLong(), r.str("state"), currency(s, r)));
            }
            return o("vintages", vintages, "market", market(currency(s, r)));
        });
        b.on("GET", "wines/{id}/reviews/_following", r -> reviews(s, r, x -> x.get("wine_id").getAsLong() == r.id("id")
                && yearMatches(s, x, r) && s.follow(r.userId, x.get("user_id").getAsLong()) != null));
        b.on("GET", "wines/{id}/reviews/_ranked", r -> reviews(s, r, x -> x.get("wine_id").getAsLong() == r.id("id") && yearMatches(s, x, r)));
        b.on("GET", "wines/{id}/reviews/_flavorkeywords", r -> reviews(s, r, x -> x.get("wine_id").getAsLong() == r.id("id")
                && r.list("flavor_ids").stream().anyMatch(k -> mentions(x, k))));
        b.on("GET", "wines/{id}/reviews", r -> reviews(s, r, x -> x.get("wine_id").getAsLong() == r.id("id")));
        b.on("GET", "users/{uid}/wines/{id}/reviews", r -> reviews(s, r, x -> x.get("wine_id").getAsLong() == r.id("id")
                && x.get("user_id").getAsLong() == r.id("uid")));
        b.on("GET", "wineries/{id}/vintages/_best_rated", r -> BackendServer.array(byRating(s, explorable(s, v -> wineryOf(v) == wineryId(s, r)))));
        b.on("GET", "wineries/{id}/wines/reviews", r -> reviews(s, r, x -> s.get("wines", x.get("wine_id").getAsLong()).get("winery_id").getAsLong() == wineryId(s, r)
                && x.get("wine_id").getAsLong() != r.num("exclude_wine_id", -1) && x.get("vintage_id").getAsLong() != r.num("exclude_vintage_id", -1)));
        b.on("GET", "wineries/{id}/wines", r -> {
            List<JsonObject> wines = new ArrayList<>();
            for (JsonObject w : s.where("wines", w -> w.get("winery_id").getAsLong() == wineryId(s, r))) {
                JsonObject wine = s.wine(w.get("id").getAsLong());
                JsonArray vintages = new JsonArray();
                for (JsonObject v : s.where("vintages", v -> v.get("wine_id").getAsLong() == w.get("id").getAsLong())) {
                    vintages.add(s.vintage(v.get("id").getAsLong()));
                }
                wine.add("vintages", vintages);
                wines.add(wine);
            }
            return r.page(wines);
        });
        b.on("GET", "wineries/{id}/sponsorship", r -> {
            long id = wineryId(s, r);
            for (JsonObject sponsorship : s.where("sponsorships", x -> x.get("wineryId").getAsLong() == id)) {
                return sponsorship;
            }
            throw new BackendServer.HttpError(404, "winery " + id + " has no sponsorship");
        });
        b.on("GET", "wineries/{id}", r -> {
            long id = wineryId(s, r);
            JsonObject winery = s.winery(id);
            winery.add("region", winery.get("region_id").isJsonNull() ? null : s.region(winery.get("region_id").getAsLong()));
            winery.addProperty("wines_count", s.where("wines", w -> w.get("winery_id").getAsLong() == id).size());
            return winery;
        });
        b.on("GET", "regions", r -> {
            JsonArray out = new JsonArray();
            s.table("regions").keySet().forEach(id -> out.add(s.region(id)));
            return out;
        });
        b.on("GET", "regions/{id}", r -> {
            long id = r.id("id");
            JsonObject region = s.region(id);
            List<JsonObject> parents = new ArrayList<>();
            for (JsonElement p = region.get("parent_id"); p != null && !p.isJsonNull(); p = s.get("regions", p.getAsLong()).get("parent_id")) {
                parents.add(s.get("regions", p.getAsLong()));
            }
            List<JsonObject> subRegions = s.where("regions", x -> x.get("parent_id").isJsonPrimitive() && x.get("parent_id").getAsLong() == id);
            region.add("parent_regions", BackendServer.array(parents));
            region.add("sub_regions", BackendServer.array(subRegions));
            region.addProperty("sub_regions_count", subRegions.size());
            // also under the camel-case names, for model classes that read them so
            region.add("parentRegions", region.get("parent_regions"));
            region.add("subRegions", region.get("sub_regions"));
            region.addProperty("subRegionsCount", subRegions.size());
            List<JsonObject> wines = s.where("wines", w -> !w.get("region_id").isJsonNull() && regionWithin(s, w.get("region_id").getAsLong(), id));
            Set<Long> grapes = new HashSet<>();
            Set<Long> wineries = new HashSet<>();
            for (JsonObject w : wines) {
                w.getAsJsonArray("grape_ids").forEach(g -> grapes.add(g.getAsLong()));
                wineries.add(w.get("winery_id").getAsLong());
            }
            region.add("grapes", BackendServer.GSON.toJsonTree(grapes));
            region.add("statistics", o("wines_count", wines.size(), "wineries_count", wineries.size()));
            region.addProperty("wines_count", wines.size());
            region.addProperty("wineries_count", wineries.size());
            region.addProperty("winesCount", wines.size());
            region.addProperty("wineriesCount", wineries.size());
            return region;
        });
        b.on("GET", "countries", r -> {
            JsonArray out = new JsonArray();
            s.table("countries").values().forEach(c -> out.add(country(s, c.get("code").getAsString())));
            return out;
        });
        b.on("GET", "countries/{code}/market_settings", r -> {
            String code = r.param("code");
            boolean market = !s.where("merchants", m -> m.getAsJsonArray("shipping_countries").contains(Store.el(code))).isEmpty();
            return o("country_code", code, "has_vc", market, "has_deals", market);
        });
        b.on("GET", "countries/{code}/deals", r -> {
            List<JsonObject> deals = new ArrayList<>();
            for (JsonObject p : s.where("prices", p -> !p.get("discount_from_price").isJsonNull())) {
                deals.add(o("price", p, "vintage", s.vintage(p.get("vintage_id").getAsLong())));
            }
            return r.page(deals);
        });
        b.on("GET", "countries/{code}/managers", r -> {
            for (JsonObject m : s.where("country_managers", m -> m.get("country_code").getAsString().equalsIgnoreCase(r.param("code")))) {
                JsonObject out = m.deepCopy();
                out.add("user", s.user(m.get("user_id").getAsLong(), r.userId));
                return out;
            }
            throw new BackendServer.HttpError(404, "no manager for " + r.param("code"));
        });
        b.on("GET", "countries/{code}", r -> country(s, r.param("code")));
        b.on("GET", "currencies", r -> BackendServer.array(s.table("currencies").values()));
        b.on("GET", "foods", r -> BackendServer.array(s.table("foods").values()));
        b.on("GET", "volumes", r -> BackendServer.array(s.table("volumes").values()));
        b.on("GET", "grapes", r -> BackendServer.array(s.table("grapes").values()));
        b.on("GET", "grapes/{id}", r -> {
            long id = r.id("id");
            JsonObject grape = s.get("grapes", id).deepCopy();
            grape.addProperty("wines_count", s.where("wines", w -> w.getAsJsonArray("grape_ids").contains(Store.el(id))).size());
            return grape;
        });
        b.on("GET", "wine-styles", r -> {
            JsonArray out = new JsonArray();
            s.table("styles").values().forEach(st -> out.add(style(s, st.get("id").getAsLong())));
            return out;
        });
        b.on("GET", "wine-types", r -> BackendServer.array(s.table("wine_types").values()));
        b.on("GET", "wine_critics", r -> BackendServer.array(s.table("wine_critics").values()));
        b.on("GET", "competitions", r -> BackendServer.array(s.table("competitions").values()));
        b.on("GET", "wine-experience-levels", r -> BackendServer.array(s.table("experience_levels").values()));
        b.on("GET", "top_lists/{id}", r -> topList(s, s.get("top_lists", r.id("id")), true));
        b.on("GET", "users/{uid}/top_lists", r -> {
            JsonArray out = new JsonArray();
            // filter "editorial" (and "editorial_marketing") or "computational": the lists made that way
            String filter = r.str("filter");
            s.table("top_lists").values().stream().filter(t -> filter == null || !t.has("filter")
                    || filter.startsWith(t.get("filter").getAsString())).forEach(t -> {
                JsonObject list = topList(s, t, "true".equals(r.str("include_items")));
                // the lists are given for the place the app asks about
                list.addProperty("country", r.str("country"));
                list.addProperty("state", r.str("state"));
                out.add(list);
            });
            return out;
        });
        b.on("GET", "users/{uid}/wine_styles/{sid}/top_lists", r -> {
            long styleId = r.id("sid");
            JsonObject list = o("id", 1000 + styleId, "name", "Best " + s.get("styles", styleId).get("name").getAsString(),
                    "description", "The best rated vintages of the style", "author", o("alias", "Editors"), "style_id", styleId);
            return arr(topList(s, list, true));
        });
    }

    static JsonObject country(Store s, String code) {
        JsonObject c = s.country(code).deepCopy();
        List<JsonObject> regions = s.where("regions", x -> x.get("country_code").getAsString().equals(code));
        List<JsonObject> wines = s.where("wines", w -> !w.get("region_id").isJsonNull()
                && s.get("regions", w.get("region_id").getAsLong()).get("country_code").getAsString().equals(code));
        Set<Long> wineries = new HashSet<>();
        wines.forEach(w -> wineries.add(w.get("winery_id").getAsLong()));
        c.addProperty("regions_count", regions.size());
        c.addProperty("wines_count", wines.size());
        c.addProperty("wineries_count", wineries.size());
        c.addProperty("users_count", s.where("users", u -> code.equalsIgnoreCase(Store.countryOf(u))).size());
        return c;
    }

    static JsonObject style(Store s, long id) {
        JsonObject st = s.get("styles", id).deepCopy();
        st.add("region", s.region(st.get("region_id").getAsLong()));
        st.add("country", st.getAsJsonObject("region").get("country_code"));
        JsonArray grapes = new JsonArray();
        st.getAsJsonArray("grape_ids").forEach(g -> grapes.add(s.get("grapes", g.getAsLong())));
        st.add("grapes", grapes);
        JsonArray food = new JsonArray();
        st.getAsJsonArray("food_ids").forEach(f -> food.add(s.get("foods", f.getAsLong())));
        st.add("food", food);
        JsonArray related = new JsonArray();
        s.where("styles", x -> x.get("wine_type_id").equals(st.get("wine_type_id")) && x.get("id").getAsLong() != id)
                .forEach(x -> related.add(x.get("id")));
        st.add("related_wine_styles", related);
        return st;
    }

    static JsonObject byName(Store s, String table, String name) {
        for (JsonObject row : s.table(table).values()) {
            if (row.get("name").getAsString().equalsIgnoreCase(name.trim())) {
                return row;
            }
        }
        return null;
    }

    private static long wineryId(Store s, Req r) {
        String id = r.param("id");
        if (id.matches("\\d+")) {
            return Long.parseLong(id);
        }
        for (JsonObject w : s.table("wineries").values()) {
            if (w.get("seo_name").getAsString().equals(id)) {
                return w.get("id").getAsLong();
            }
        }
        throw new BackendServer.HttpError(404, "winery " + id + " not found");
    }

    private static long wineryOf(JsonObject vintage) {
        return vintage.getAsJsonObject("wine").get("winery_id").getAsLong();
    }

    private static boolean yearMatches(Store s, JsonObject review, Req r) {
        String year = r.str("vintage_year");
        return year == null || s.get("vintages", review.get("vintage_id").getAsLong()).get("year").getAsString().equals(year);
    }

    static boolean regionWithin(Store s, long regionId, long ancestor) {
        for (Long id = regionId; id != null; ) {
            if (id == ancestor) {
                return true;
            }
            JsonElement parent = s.get("regions", id).get("parent_id");
            id = parent.isJsonNull() ? null : parent.getAsLong();
        }
        return false;
    }

    static JsonObject vintageOf(Store s, long wineId, String year) {
        for (JsonObject v : s.where("vintages", v -> v.get("wine_id").getAsLong() == wineId)) {
            if (v.get("year").getAsString().equals(year)) {
                return s.vintage(v.get("id").getAsLong());
            }
        }
        throw new BackendServer.HttpError(404, "wine " + wineId + " has no vintage " + year);
    }

    static JsonObject createVintage(Store s, long wineId, String year) {
        for (JsonObject v : s.where("vintages", v -> v.get("wine_id").getAsLong() == wineId)) {
            if (v.get("year").getAsString().equals(year)) {
                return s.vintage(v.get("id").getAsLong());
            }
        }
        JsonObject wine = s.get("wines", wineId);
        String name = s.get("wineries", wine.get("winery_id").getAsLong()).get("name").getAsString() + " " + wine.get("name").getAsString() + " " + year;
        JsonObject v = s.put("vintages", o("wine_id", wineId, "year", year.matches("\\d+") ? Integer.valueOf(year) : null,
                "name", name, "seo_name", Catalogue.seo(name)));
        return s.vintage(v.get("id").getAsLong());
    }

    static JsonArray reviews(Store s, Req r, java.util.function.Predicate<JsonObject> test) {
        Double rating = r.dbl("rating");
        List<JsonObject> list = s.where("reviews", x -> test.test(x) && (rating == null || Math.floor(x.get("rating").getAsDouble()) == Math.floor(rating)));
        list.sort(Comparator.comparing((JsonObject x) -> x.get("created_at").getAsString()).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : list) {
            out.add(UserWineRoutes.review(s, x, r.userId));
        }
        return r.page(out);
    }

    // ---- explore

    /** The catalogue vintages, fully built, that pass a test; wines added by hand without a region or style are left out. */
    static List<JsonObject> explorable(Store s, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (Long id : s.table("vintages").keySet()) {
            JsonObject v = s.vintage(id);
            if (v.getAsJsonObject("wine").get("region").isJsonObject() && v.getAsJsonObject("wine").get("style").isJsonObject() && test.test(v)) {
                out.add(v);
            }
        }
        return out;
    }

    static List<JsonObject> byRating(Store s, List<JsonObject> vintages) {
        vintages.sort(Comparator.comparingDouble((JsonObject v) -> v.getAsJsonObject("statistics").get("ratings_average").getAsDouble()).reversed());
        return vintages;
    }

    static JsonObject cheapest(Store s, long vintageId, List<String> merchantIds) {
        return cheapest(s, vintageId, merchantIds, null);
    }

    /** The lowest price of a vintage among some merchants (all when none are named) that ship to the state. */
    static JsonObject cheapest(Store s, long vintageId, List<String> merchantIds, String state) {
        JsonObject best = null;
        for (JsonObject p : s.where("prices", p -> p.get("vintage_id").getAsLong() == vintageId)) {
            if ((!merchantIds.isEmpty() && !merchantIds.contains(p.get("merchant_id").getAsString()))
                    || !ships(s.get("merchants", p.get("merchant_id").getAsLong()), state)) {
                continue;
            }
            if (best == null || p.get("amount").getAsDouble() < best.get("amount").getAsDouble()) {
                best = p;
            }
        }
        return best;
    }

    static JsonObject explore(Store s, Req r) {
        List<String> styles = r.list("wine_style_ids"), types = r.list("wine_type_ids"), countries = r.list("country_codes"),
                grapes = r.list("grape_ids"), foods = r.list("food_ids"), regions = r.list("region_ids"),
                merchants = r.list("merchant_ids"), years = r.list("wine_years"), vintageIds = r.list("vintage_ids"),
                wineries = r.list("winery_ids");
        Double minRating = r.dbl("min_rating"), maxRating = r.dbl("max_rating"), minPrice = r.dbl("price_range_min"), maxPrice = r.dbl("price_range_max");
        long minCount = r.num("min_ratings_count", 0);
        String q = r.str("q", "").trim().toLowerCase(); // the words asked, without the spaces around them
        boolean allGrapes = "all".equalsIgnoreCase(r.str("grape_filter"));
        // the shop's top list (VC): the vintages it sold (before the app's orders, and in them at its own prices), the most bottles first
        Map<Long, Integer> sold = new TreeMap<>();
        s.table("past_sales").values().forEach(p -> sold.merge(p.get("vintage_id").getAsLong(), p.get("bottles").getAsInt(), Integer::sum));
        s.table("orders").values().forEach(o -> o.getAsJsonArray("items").forEach(i -> {
            JsonObject price = i.getAsJsonObject().getAsJsonObject("price");
            if ("vc".equals(price.get("type").getAsString())) {
                sold.merge(price.get("vintage_id").getAsLong(), i.getAsJsonObject().get("unit_count").getAsInt(), Integer::sum);
            }
        }));
        boolean topList = "VC".equalsIgnoreCase(r.str("top_list_filter"));
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject v : explorable(s, v -> true)) {
            JsonObject wine = v.getAsJsonObject("wine");
            JsonObject stats = v.getAsJsonObject("statistics");
            double rating = stats.get("ratings_average").getAsDouble();
            JsonObject price = inCurrency(s, cheapest(s, v.get("id").getAsLong(), merchants, r.str("state")), currency(s, r));
            if (!in(styles, wine.get("style_id")) || !in(types, wine.get("type_id")) || !in(vintageIds, v.get("id"))
                    || !in(countries, wine.getAsJsonObject("region").get("country_code")) || !in(years, v.get("year"))
                    || !in(wineries, wine.get("winery_id")) || !anyIn(foods, wine.getAsJsonArray("food_ids"))
                    || !(allGrapes ? allIn(grapes, wine.getAsJsonArray("grape_ids")) : anyIn(grapes, wine.getAsJsonArray("grape_ids")))) {
                continue;
            }
            if (!regions.isEmpty() && regions.stream().noneMatch(id -> regionWithin(s, wine.get("region_id").getAsLong(), Long.parseLong(id)))) {
                continue;
            }
            if ((minRating != null && rating < minRating) || (maxRating != null && rating > maxRating)
                    || stats.get("ratings_count").getAsLong() < minCount) {
                continue;
            }
            if ((minPrice != null || maxPrice != null || !merchants.isEmpty() || "true".equals(r.str("vc_only")))
                    && (price == null || (minPrice != null && price.get("amount").getAsDouble() < minPrice)
                    || (maxPrice != null && price.get("amount").getAsDouble() > maxPrice))) {
                continue;
            }
            if ("true".equals(r.str("discount_prices")) && (price == null || price.get("discount_from_price").isJsonNull())) {
                continue;
            }
            if ("true".equals(r.str("natural_only")) && !wine.get("is_natural").getAsBoolean()) {
                continue;
            }
            if (!q.isEmpty() && !(v.get("name").getAsString() + " " + wine.getAsJsonObject("region").get("name").getAsString() + " "
                    + wine.getAsJsonObject("style").get("name").getAsString() + " " + grapeAndCountryNames(s, wine)).toLowerCase().contains(q)) {
                continue;
            }
            if (!structureWithin(r, wine.getAsJsonObject("structure")) || topList && !sold.containsKey(v.get("id").getAsLong())) {
                continue;
            }
            matches.add(o("vintage", v, "price", price, "prices", price == null ? arr() : arr(price)));
        }
        String orderBy = r.str("order_by", "ratings_average");
        Comparator<JsonObject> order;
        if (orderBy.equals("price")) {
            order = Comparator.comparingDouble(m -> m.get("price").isJsonNull() ? Double.MAX_VALUE : m.getAsJsonObject("price").get("amount").getAsDouble());
        } else {
            String key = orderBy.equals("ratings_count") ? "ratings_count" : "ratings_average";
            order = Comparator.comparingDouble(m -> m.getAsJsonObject("vintage").getAsJsonObject("statistics").get(key).getAsDouble());
        }
        boolean descending = !"asc".equalsIgnoreCase(r.str("order", orderBy.equals("price") ? "asc" : "desc"));
        matches.sort(descending ? order.reversed() : order);
        if (topList) {
            matches.sort(Comparator.comparingInt(m -> -sold.get(m.getAsJsonObject("vintage").get("id").getAsLong())));
        }
        JsonObject result = o("records_matched", matches.size(), "matches", r.page(matches), "market", market(currency(s, r)));
        if (r.query.containsKey("facets")) {
            result.add("facets", facets(matches));
        }
        return result;
    }

    /** The names of a wine's grapes and of its country, which a text search finds it by too. */
    private static String grapeAndCountryNames(Store s, JsonObject wine) {
        StringBuilder names = new StringBuilder(s.country(wine.getAsJsonObject("region").get("country_code").getAsString()).get("name").getAsString());
        wine.getAsJsonArray("grape_ids").forEach(g -> names.append(' ').append(s.get("grapes", g.getAsLong()).get("name").getAsString()));
        return names.toString();
    }

    private static boolean in(List<String> wanted, JsonElement value) {
        return wanted.isEmpty() || (value != null && !value.isJsonNull() && wanted.stream().anyMatch(w -> w.equalsIgnoreCase(value.getAsString())));
    }

    private static boolean anyIn(List<String> wanted, JsonArray values) {
        if (wanted.isEmpty()) {
            return true;
        }
        for (JsonElement v : values) {
            if (wanted.contains(v.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static boolean allIn(List<String> wanted, JsonArray values) {
        for (String w : wanted) {
            if (!values.contains(Store.el(Long.parseLong(w)))) {
                return false;
            }
        }
        return true;
    }

    private static boolean structureWithin(Req r, JsonObject structure) {
        for (String aspect : new String[]{"acidity", "fizziness", "intensity", "sweetness", "tannin"}) {
            Double min = r.dbl(aspect + "_min"), max = r.dbl(aspect + "_max");
            if (min == null && max == null) {
                continue;
            }
            JsonElement value = structure.get(aspect);
            if (value == null || value.isJsonNull() || (min != null && value.getAsDouble() < min) || (max != null && value.getAsDouble() > max)) {
                return false;
            }
        }
        return true;
    }

    /** For each facet, the ids (and the count of matches of each) found among the matches. */
    private static JsonObject facets(List<JsonObject> matches) {
        Map<String, Map<String, Integer>> counts = new TreeMap<>();
        for (JsonObject m : matches) {
            JsonObject vintage = m.getAsJsonObject("vintage");
            JsonObject wine = vintage.getAsJsonObject("wine");
            counts.computeIfAbsent("country_codes", k -> new TreeMap<>()).merge(wine.getAsJsonObject("region").get("country_code").getAsString(), 1, Integer::sum);
            counts.computeIfAbsent("wine_style_ids", k -> new TreeMap<>()).merge(wine.get("style_id").getAsString(), 1, Integer::sum);
            counts.computeIfAbsent("region_ids", k -> new TreeMap<>()).merge(wine.get("region_id").getAsString(), 1, Integer::sum);
            counts.computeIfAbsent("wine_years", k -> new TreeMap<>()).merge(vintage.get("year").getAsString(), 1, Integer::sum);
            wine.getAsJsonArray("grape_ids").forEach(g -> counts.computeIfAbsent("grape_ids", k -> new TreeMap<>()).merge(g.getAsString(), 1, Integer::sum));
            wine.getAsJsonArray("food_ids").forEach(f -> counts.computeIfAbsent("food_ids", k -> new TreeMap<>()).merge(f.getAsString(), 1, Integer::sum));
        }
        JsonObject facets = new JsonObject();
        counts.forEach((facet, byId) -> facets.add(facet, o("ids", BackendServer.GSON.toJsonTree(byId.keySet()), "counts", BackendServer.GSON.toJsonTree(byId))));
        return facets;
    }

    static JsonObject market(String currency) {
        return o("currency", currency, "country", "us", "sections", arr());
    }

    /** The currency prices are answered in: the one the request names, else the signed-in user's, else USD. */
    static String currency(Store s, Req r) {
        JsonObject user = s.find("users", r.userId);
        return r.str("currency_code", user != null && user.has("currency") ? user.get("currency").getAsString() : "USD");
    }

    /** The price in another currency, converted with the rates (units of a US dollar) the store keeps for its currencies. */
    static JsonObject inCurrency(Store s, JsonObject price, String currency) {
        if (price == null || price.get("currency").getAsString().equals(currency)) {
            return price;
        }
        double rate = usdRate(s, currency) / usdRate(s, price.get("currency").getAsString());
        JsonObject out = price.deepCopy();
        for (String key : new String[]{"amount", "discount_from_price", "discounted_from"}) {
            if (out.get(key).isJsonPrimitive()) {
                out.addProperty(key, Store.round(out.get(key).getAsDouble() * rate));
            }
        }
        out.addProperty("currency", currency);
        return out;
    }

    static double usdRate(Store s, String currency) {
        for (JsonObject c : s.table("currencies").values()) {
            if (c.get("code").getAsString().equals(currency)) {
                return c.get("usd_rate").getAsDouble();
            }
        }
        throw new BackendServer.HttpError(400, "no rate for the currency " + currency);
    }

    static JsonObject priceRange(Store s, String currency) {
        double min = Double.MAX_VALUE, max = 0;
        for (JsonObject p : s.table("prices").values()) {
            min = Math.min(min, inCurrency(s, p, currency).get("amount").getAsDouble());
            max = Math.max(max, inCurrency(s, p, currency).get("amount").getAsDouble());
        }
        JsonObject range = o("minimum", Math.floor(min), "maximum", Math.ceil(max));
        return o("defaults", range, "price_range", range.deepCopy(), "currency", currency);
    }

    /** A vintage's availability: its cheapest price, if any merchant sells it. */
    static JsonObject availability(Store s, long vintageId, String state, String currency) {
        JsonObject v = s.get("vintages", vintageId);
        JsonObject price = inCurrency(s, cheapest(s, vintageId, List.of(), state), currency);
        JsonObject out = o("vintage", o("id", vintageId, "year", v.get("year")), "price", price == null ? null
                : o("id", price.get("id"), "amount", price.get("amount"), "currency", price.get("currency"), "type", price.get("type"),
                "discounted_from", price.get("discounted_from")));
        out.addProperty("median", price == null ? null : price.get("amount").getAsDouble());
        return out;
    }

    static JsonObject priceAvailability(Store s, List<String> ids, String state, String currency) {
        JsonObject vintages = new JsonObject();
        for (String id : ids) {
            if (s.find("vintages", Long.parseLong(id)) != null) {
                vintages.add(id, availability(s, Long.parseLong(id), state, currency));
            }
        }
        return o("vintages", vintages, "market", market(currency));
    }

    static JsonObject checkoutPrices(Store s, long vintageId, String state, String currency) {
        Map<Long, JsonArray> byMerchant = new TreeMap<>();
        for (JsonObject p : s.where("prices", p -> p.get("vintage_id").getAsLong() == vintageId
                && ships(s.get("merchants", p.get("merchant_id").getAsLong()), state))) {
            byMerchant.computeIfAbsent(p.get("merchant_id").getAsLong(), k -> new JsonArray()).add(inCurrency(s, p, currency));
        }
        JsonArray merchants = new JsonArray();
        byMerchant.forEach((m, prices) -> merchants.add(o("merchant", s.get("merchants", m), "prices", prices)));
        return o("availability", availability(s, vintageId, state, currency), "merchants_with_prices", merchants, "market", market(currency));
    }

    /** Whether a merchant ships to a state (any state when none is given). */
    static boolean ships(JsonObject merchant, String state) {
        return state == null || state.isEmpty() || merchant.getAsJsonArray("shipping_states").contains(Store.el(state.toUpperCase()));
    }

    static JsonObject multiFind(Store s, List<String> queries) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < queries.size(); i++) {
            String q = queries.get(i).toLowerCase();
            for (Long id : s.table("vintages").keySet()) {
                if (s.get("vintages", id).get("name").getAsString().toLowerCase().contains(q)) {
                    out.add(String.valueOf(i), s.vintage(id));
                    break;
                }
            }
        }
        return out;
    }

    /** Highlights computed from the wine's vintages: its best rated vintage and its cheapest price. */
    static JsonArray highlights(Store s, long wineId) {
        List<JsonObject> vintages = byRating(s, explorable(s, v -> v.get("wine_id").getAsLong() == wineId));
        JsonArray out = new JsonArray();
        if (!vintages.isEmpty()) {
            JsonObject best = vintages.get(0);
            out.add(o("highlight_type", "best_rated_vintage", "vintage_id", best.get("id"),
                    "metadata", o("wine_id", wineId, "vintage_year", best.get("year"),
                            "ratings_average", best.getAsJsonObject("statistics").get("ratings_average"),
                            "ratings_count", best.getAsJsonObject("statistics").get("ratings_count"),
                            "price", cheapest(s, best.get("id").getAsLong(), List.of()))));
        }
        return out;
    }

    /** Whether a review's note names a flavour keyword (ignoring case). */
    static boolean mentions(JsonObject review, String keyword) {
        JsonElement note = review.get("note");
        return !keyword.isEmpty() && note != null && note.isJsonPrimitive() && note.getAsString().toLowerCase().contains(keyword.toLowerCase());
    }

    /** The flavour groups the wine's reviews mention, each with its keywords and how many reviews name them. */
    static JsonArray flavors(Store s, long wineId) {
        List<JsonObject> reviews = s.where("reviews", x -> x.get("wine_id").getAsLong() == wineId);
        JsonArray out = new JsonArray();
        for (JsonObject group : s.table("flavor_groups").values()) {
            JsonArray keywords = new JsonArray();
            for (JsonElement k : group.getAsJsonArray("keywords")) {
                long count = reviews.stream().filter(x -> mentions(x, k.getAsString())).count();
                if (count > 0) {
                    keywords.add(o("name", k.getAsString(), "count", count));
                }
            }
            if (keywords.size() > 0) {
                out.add(o("group", group.get("name"), "primary_keywords", keywords));
            }
        }
        return out;
    }

    /** The median of the lowest prices of the style's vintages, 0 when none is sold. */
    static double styleMedianPrice(Store s, long styleId) {
        List<Double> prices = new ArrayList<>();
        for (JsonObject v : explorable(s, v -> v.getAsJsonObject("wine").get("style_id").getAsLong() == styleId)) {
            JsonObject price = cheapest(s, v.get("id").getAsLong(), List.of());
            if (price != null) {
                prices.add(price.get("amount").getAsDouble());
            }
        }
        prices.sort(null);
        int n = prices.size();
        return n == 0 ? 0 : n % 2 == 1 ? prices.get(n / 2) : (prices.get(n / 2 - 1) + prices.get(n / 2)) / 2;
    }

    static JsonObject topList(Store s, JsonObject list, boolean withItems) {
        JsonObject out = list.deepCopy();
        if (withItems) {
            JsonElement type = list.get("wine_type_id");
            JsonElement style = list.get("style_id");
            List<JsonObject> vintages = byRating(s, explorable(s, v -> (type == null || v.getAsJsonObject("wine").get("type_id").equals(type))
                    && (style == null || v.getAsJsonObject("wine").get("style_id").equals(style))));
            JsonArray items = new JsonArray();
            for (int i = 0; i < vintages.size() && i < 10; i++) {
                items.add(o("top_list_id", list.get("id"), "rank", i + 1, "previous_rank", null, "vintage", vintages.get(i)));
            }
            out.add("items", items);
        }
        out.addProperty("updated_at", Store.now());
        return out;
    }
}
