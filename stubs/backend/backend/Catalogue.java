// Local replacement of the app's REST backend, for tests and the start command (not the real service).
package backend;

import static backend.Store.arr;
import static backend.Store.o;

/**
 * The small made-up catalogue the backend starts with: countries, regions, grapes, styles, foods,
 * wineries, a dozen wines with their vintages, merchants and their prices, a few community users
 * with reviews (so averages are computed), a wine club, reference lists and the market's merchandizing campaigns.
 */
final class Catalogue {

    private Catalogue() {
    }

    static void seed(Store s) {
        long[] cid = {1};
        for (String[] c : new String[][]{{"fr", "France", "EUR"}, {"it", "Italy", "EUR"}, {"es", "Spain", "EUR"},
                {"us", "United States", "USD"}, {"ar", "Argentina", "ARS"}, {"pt", "Portugal", "EUR"}}) {
            s.put("countries", o("id", cid[0]++, "code", c[0], "name", c[1], "native_name", c[1], "currency", c[2],
                    "regions_count", 0, "wineries_count", 0, "wines_count", 0, "users_count", 0));
        }
        Object[][] regions = {{1, "Bordeaux", "fr", null}, {2, "Pauillac", "fr", 1}, {3, "Burgundy", "fr", null},
                {4, "Champagne", "fr", null}, {5, "Tuscany", "it", null}, {6, "Piedmont", "it", null},
                {7, "Rioja", "es", null}, {8, "Napa Valley", "us", null}, {9, "Mendoza", "ar", null}, {10, "Douro", "pt", null}};
        for (Object[] r : regions) {
            s.put("regions", o("id", r[0], "name", r[1], "seo_name", seo((String) r[1]), "country_code", r[2],
                    "parent_id", r[3], "background_image", Store.image("regions/" + r[0])));
        }
        String[] grapes = {"Cabernet Sauvignon", "Merlot", "Pinot Noir", "Chardonnay", "Sangiovese", "Nebbiolo",
                "Tempranillo", "Malbec", "Touriga Nacional", "Sauvignon Blanc"};
        for (int i = 0; i < grapes.length; i++) {
            s.put("grapes", o("id", i + 1, "name", grapes[i], "seo_name", seo(grapes[i]), "has_detailed_info", true,
                    "color", i == 3 || i == 9 ? 2 : 1, "wines_count", 0)); // colour as a wine type: 1 red, 2 white
        }
        String[] foods = {"Beef", "Lamb", "Pasta", "Shellfish", "Mature and hard cheese", "Poultry"};
        for (int i = 0; i < foods.length; i++) {
            s.put("foods", o("id", i + 1, "name", foods[i], "seo_name", seo(foods[i]), "image", Store.image("foods/" + (i + 1))));
        }
        // numbered as the app's WineType: 1 red, 2 white, 3 sparkling, 4 rosé, 5 dessert, 6 fortified
        String[][] types = {{"1", "Red"}, {"2", "White"}, {"3", "Sparkling"}, {"4", "Rosé"}, {"5", "Dessert"}, {"6", "Fortified"}};
        for (String[] t : types) {
            s.put("wine_types", o("id", Long.parseLong(t[0]), "name", t[1]));
        }
        // id, name, type, region, grapes, foods
        Object[][] styles = {{1, "Bordeaux Pauillac", 1, 2, arr(1, 2), arr(1, 2)}, {2, "Burgundy Red", 1, 3, arr(3), arr(6, 2)},
                {3, "Champagne", 3, 4, arr(3, 4), arr(4)}, {4, "Tuscan Red", 1, 5, arr(5), arr(3, 1)},
                {5, "Barolo", 1, 6, arr(6), arr(1, 5)}, {6, "Rioja Red", 1, 7, arr(7), arr(2)},
                {7, "Napa Valley Cabernet", 1, 8, arr(1), arr(1)}, {8, "Mendoza Malbec", 1, 9, arr(8), arr(1)},
                {9, "Port", 6, 10, arr(9), arr(5)}, {10, "Napa Valley Chardonnay", 2, 8, arr(4), arr(4, 6)}};
        for (Object[] st : styles) {
            s.put("styles", o("id", st[0], "name", st[1], "regional_name", st[1], "seo_name", seo((String) st[1]),
                    "varietal_name", grapes[((com.google.gson.JsonArray) st[4]).get(0).getAsInt() - 1], // its main grape
                    "wine_type_id", st[2], "region_id", st[3], "grape_ids", st[4], "food_ids", st[5],
                    "description", "A wine style of " + s.get("regions", ((Number) st[3]).longValue()).get("name").getAsString() + ".",
                    "acidity", 3, "interesting_facts", arr(), "background_image", Store.image("styles/" + st[0])));
        }
        String[] wineries = {"Domaine des Trois Collines", "Château Lune Rouge", "Maison Perlée", "Fattoria Colle Alto",
                "Cantina Nebbia", "Bodegas Viña Clara", "Stone Ridge Cellars", "Bodega Alta Cumbre", "Quinta do Vale Fundo"};
        long[] wineryRegion = {3, 2, 4, 5, 6, 7, 8, 9, 10};
        for (int i = 0; i < wineries.length; i++) {
            s.put("wineries", o("id", i + 1, "name", wineries[i], "seo_name", seo(wineries[i]), "region_id", wineryRegion[i],
                    "website", null, "image", Store.image("wineries/" + (i + 1))));
        }
        // id, name, winery, style, grape ids, acidity, intensity, sweetness, tannin, fizziness
        Object[][] wines = {
                {1, "Pinot Noir Vieilles Vignes", 1, 2, arr(3), 4.2, 3.1, 1.4, 2.4, null},
                {2, "Grand Vin", 2, 1, arr(1, 2), 3.6, 4.5, 1.6, 4.3, null},
                {3, "Second Vin", 2, 1, arr(2, 1), 3.5, 3.9, 1.7, 3.8, null},
                {4, "Brut Réserve", 3, 3, arr(4, 3), 4.4, 3.2, 1.9, null, 4.2},
                {5, "Chianti Classico Riserva", 4, 4, arr(5), 4.1, 3.7, 1.5, 3.6, null},
                {6, "Barolo Bricco", 5, 5, arr(6), 4.0, 4.4, 1.5, 4.6, null},
                {7, "Rioja Reserva", 6, 6, arr(7), 3.4, 3.8, 1.8, 3.4, null},
                {8, "Cabernet Sauvignon Estate", 7, 7, arr(1), 3.3, 4.6, 2.0, 4.2, null},
                {9, "Chardonnay Estate", 7, 10, arr(4), 3.5, 3.9, 1.8, null, null},
                {10, "Malbec Reserva", 8, 8, arr(8), 3.2, 4.2, 1.9, 3.7, null},
                {11, "Tawny Port 10 Years", 9, 9, arr(9), 3.1, 4.3, 4.6, 2.5, null},
                {12, "Sauvignon Blanc", 1, 2, arr(10), 4.5, 3.0, 1.3, null, null}};
        long vintageId = 1;
        long priceId = 1;
        for (Object[] w : wines) {
            long styleId = ((Number) w[3]).longValue();
            long wineryId = ((Number) w[2]).longValue();
            var style = s.get("styles", styleId);
            s.put("wines", o("id", w[0], "name", w[1], "seo_name", seo((String) w[1]), "type_id", style.get("wine_type_id"),
                    "winery_id", wineryId, "region_id", style.get("region_id"), "style_id", styleId, "grape_ids", w[4],
                    "food_ids", style.get("food_ids"), "is_natural", false,
                    "structure", o("acidity", w[5], "intensity", w[6], "sweetness", w[7], "tannin", w[8], "fizziness", w[9])));
            String wineryName = s.get("wineries", wineryId).get("name").getAsString();
            for (int year : new int[]{2016, 2019}) {
                if (year == 2016 && ((Number) w[0]).intValue() % 3 != 2) {
                    continue;
                }
                String name = wineryName + " " + w[1] + " " + year;
                s.put("vintages", o("id", vintageId, "wine_id", w[0], "year", year, "name", name, "seo_name", seo(name)));
                double base = 15 + 4 * ((Number) w[0]).intValue() + (year == 2016 ? 10 : 0);
                s.put("prices", o("id", priceId++, "vintage_id", vintageId, "merchant_id", 1L, "amount", base,
                        "currency", "USD", "bottle_type_id", 1, "type", "vc", "discount_from_price", null, "discounted_from", 0, "deal", null));
                if (vintageId % 2 == 0) {
                    s.put("prices", o("id", priceId++, "vintage_id", vintageId, "merchant_id", 2L, "amount", base + 3.5,
                            "currency", "USD", "bottle_type_id", 1, "type", "xdo", "discount_from_price", base + 8, "discounted_from", base + 8, "deal", null));
                }
                vintageId++;
            }
        }
        s.put("merchants", o("id", 1L, "name", "Corner Cellar Shop", "status", 3, "currency", "USD", "shipping_amount", 9.95,
                "free_shipping_from", 150.0, "hidden", false, "country", "us", "tos_url", null, "shipping_countries", arr("us"),
                "shipping_states", arr("CA", "NY", "TX"), "image", Store.image("merchants/1"),
                "shipping_options", o("ice_packs", null, "delivery_instructions", o("support", 0)), "description", "A local wine shop"));
        s.put("merchants", o("id", 2L, "name", "Harbor Wine Market", "status", 3, "currency", "USD", "shipping_amount", 14.0,
                "free_shipping_from", 200.0, "hidden", false, "country", "us", "tos_url", null, "shipping_countries", arr("us"),
                "shipping_states", arr("CA"), "image", Store.image("merchants/2"),
                "shipping_options", o("ice_packs", null, "delivery_instructions", o("support", 0)), "description", "A wine market"));
        String[] aliases = {"Demo User", "Marta R.", "Jonas K.", "Li W."};
        for (int i = 0; i < aliases.length; i++) {
            s.put("users", o("id", (long) i + 1, "alias", aliases[i], "email", i == 0 ? "demo@example.com" : "user" + (i + 1) + "@example.com",
                    "password", "password", "bio", null, "website", null, "visibility", "all", "is_featured", i > 0,
                    "language", "en", "currency", "USD", "address", o("country", "us", "state", "CA", "zip", "94105"),
                    "registered", true, "background_image", null));
        }
        for (long v = 1; v < vintageId; v++) {
            for (long u = 2; u <= 4; u++) {
                double rating = 3.0 + ((v * 7 + u * 3) % 9) / 5.0;
                long wineId = s.get("vintages", v).get("wine_id").getAsLong();
                String at = "2022-06-0" + u + "T12:00:00Z";
                var userVintage = s.put("user_vintages", o("user_id", u, "vintage_id", v, "label_id", null, "wishlisted_at", null,
                        "personal_note", null, "price", null, "drinking_window", null, "scan_location", null, "place_id", null,
                        "created_at", at, "scanned_at", at, "deleted_at", null, "updated_ms", 0L));
                var activity = s.put("activities", o("subject_id", u, "verb", "reviewed", "object_type", "user_vintage",
                        "object_id", userVintage.get("id"), "occurred_at", at));
                var review = s.put("reviews", o("user_id", u, "vintage_id", v, "wine_id", wineId, "user_vintage_id", userVintage.get("id"),
                        "rating", Math.min(5.0, Math.round(rating * 2) / 2.0), "note", "Tasted with friends.", "language", "en",
                        "created_at", at, "activity_id", activity.get("id")));
                userVintage.add("review_id", review.get("id"));
            }
        }
        // the shop's sales before the app's orders (its bestsellers, top_list_filter=VC): bottles of some vintages at its own prices
        long[][] sales = {{2, 4}, {3, 2}, {5, 3}, {2, 1}};
        for (long[] sale : sales) {
            s.put("past_sales", o("vintage_id", sale[0], "bottles", sale[1]));
        }
        s.put("wine_clubs", o("id", 1L, "name", "Monthly Discovery Club", "currency", "USD", "states", arr("CA", "NY", "TX"),
                "options", arr(option(1, 3, 59.0), option(2, 6, 109.0)),
                "merchant_id", 1L));
        s.put("coupons", o("code", "WELCOME10", "percent", 10.0));
        for (String[] state : new String[][]{{"CA", "California"}, {"NY", "New York"}, {"TX", "Texas"}}) {
            s.put("states", o("code", state[0], "name", state[1], "country_code", "us"));
        }
        s.put("country_managers", o("country_code", "us", "user_id", 2L, "short_description", "Your local wine guide",
                "long_description", "Picks the wines of the market and answers questions about them."));
        s.put("sponsorships", o("wineryId", 2L, "winery_id", 2L, "language", "en", "image", Store.image("sponsorships/2"),
                "extract", "A family estate on the left bank.", "content", "A family estate on the left bank, farming its vines since long ago."));
        s.put("cellars", o("user_id", 1L, "vintage_id", 1L, "count", 6, "type", "add", "comment", "Bought a case", "date", "2022-01-10T00:00:00Z"));
        s.put("cellars", o("user_id", 1L, "vintage_id", 1L, "count", 2, "type", "consume", "comment", null, "date", "2022-03-05T00:00:00Z"));
        s.put("pickup_locations", o("merchant_id", 1L, "name", "Corner Cellar Shop counter", "hours", "10-19",
                "address", o("street", "1 Market Street", "city", "San Francisco", "state", "CA", "zip", "94105"),
                "location", o("latitude", 37.79, "longitude", -122.39)));
        String[][] reasons = {{"skip", "I still have wine"}, {"skip", "I am travelling"}, {"unsubscribe", "Too expensive"},
                {"unsubscribe", "I did not like the wines"}};
        for (String[] reason : reasons) {
            s.put("club_reasons", o("kind", reason[0], "text", reason[1], "icon_type", reason[0]));
        }
        // the reasons a user may give for reporting a comment (the report's signal names one by its id)
        for (String reason : new String[]{"Spam", "Offensive or abusive", "Not about wine"}) {
            s.put("ugc_report_types", o("description", reason));
        }
        // the bottle sizes (a price's bottle_type_id)
        s.put("volumes", o("id", 1L, "name", "Bottle", "short_name", "0.75 l"));
        s.put("volumes", o("id", 2L, "name", "Magnum", "short_name", "1.5 l"));
        // each currency with its rate: how many of its units a US dollar buys (prices are converted with these)
        s.put("currencies", o("id", 1L, "code", "USD", "name", "US Dollar", "prefix", "$", "usd_rate", 1.0));
        s.put("currencies", o("id", 2L, "code", "EUR", "name", "Euro", "suffix", " €", "usd_rate", 0.92));
        s.put("currencies", o("id", 3L, "code", "SEK", "name", "Swedish Krona", "suffix", " kr", "usd_rate", 10.5));
        // the groups of notifications and their types, which a user's notification settings switch on and off
        s.put("notification_groups", o("id", 1L, "name", "Friends"));
        s.put("notification_groups", o("id", 2L, "name", "My wines"));
        s.put("notification_groups", o("id", 3L, "name", "Offers"));
        s.put("notification_types", o("id", 1L, "group_id", 1L, "name", "New followers", "deliver_email", true));
        s.put("notification_types", o("id", 2L, "group_id", 2L, "name", "Rating reminders", "deliver_email", true));
        s.put("notification_types", o("id", 3L, "group_id", 3L, "name", "Deals and news", "deliver_email", false));
        s.put("notification_types", o("id", 4L, "group_id", 1L, "name", "Comments and likes", "deliver_email", true));
        // flavour groups and their keywords, which the tastes of a wine count in its reviews' notes
        String[][] flavorGroups = {{"red_fruit", "cherry", "raspberry", "strawberry"}, {"black_fruit", "blackberry", "plum", "cassis"},
                {"oak", "oak", "vanilla", "smoke"}, {"earth", "leather", "earthy", "mushroom"}, {"citrus", "lemon", "grapefruit"}};
        for (String[] group : flavorGroups) {
            s.put("flavor_groups", o("name", group[0], "keywords", arr((Object[]) java.util.Arrays.copyOfRange(group, 1, group.length))));
        }
        s.put("wine_critics", o("id", 1L, "name", "Local Tasting Panel", "image", Store.image("critics/1")));
        s.put("competitions", o("id", 1L, "name", "Regional Wine Fair", "year", 2021));
        s.put("experience_levels", o("id", 1L, "level", 1, "name", "Newbie", "thresholds", o("ratings_count", 0)));
        s.put("experience_levels", o("id", 2L, "level", 2, "name", "Explorer", "thresholds", o("ratings_count", 10)));
        s.put("adventure_catalogue", o("id", 1L, "type", "AVAILABLE", "image", Store.image("adventures/1"), "completedProgress", 0, "completed", false,
                "chapters", arr(o("id", 1L, "name", "Taste three reds", "unlocked", true,
                        "content", "Nebbiolo gives the pale, firm reds of Piedmont.\n\n[vid https://media.app.example/videos/nebbiolo.mp4](https://media.app.example/videos/nebbiolo)",
                        "challenges", arr(o("id", 7L,
                                "description", "Answer the quiz on red grapes", "answersRequired", 1, "questions", arr(o("text", "Which grape gives Barolo?",
                                        "options", arr(o("text", "Nebbiolo", "correct", true), o("text", "Merlot", "correct", false))))))),
                        o("id", 2L, "name", "Compare two whites", "unlocked", false)),
                "promotions", arr()));
        s.put("top_lists", o("id", 1L, "name", "Best rated wines", "description", "The best rated vintages of the catalogue",
                "order_by", "ratings_average", "filter", "editorial", "author", o("alias", "Editors"), "image", Store.image("top_lists/1")));
        s.put("top_lists", o("id", 2L, "name", "Best red wines", "description", "The best rated red vintages",
                "order_by", "ratings_average", "wine_type_id", 1, "filter", "computational", "author", o("alias", "Editors"),
                "image", Store.image("top_lists/2")));
        // the market's merchandizing campaigns, which the app reads from the Realtime Database (RealtimeDatabaseRoutes)
        s.put("merchandizing_campaigns", o("campaign_id", "local-shops-picks", "countries", arr("us"), "language", "en",
                "location", o("page", "for_you", "section", "top", "index", 0),
                "campaign", o("type", "bazooka", "headline", "This month's picks from your local wine shops")));
        s.put("merchandizing_campaigns", o("campaign_id", "meet-nebbiolo", "countries", arr("us"), "language", "en",
                "location", o("page", "for_you", "section", "top", "index", 1),
                "campaign", o("type", "article", "headline", "Meet Nebbiolo", "pitch", "The grape behind Barolo, and why it ages so well",
                        "action_button", "Read the article", "content", "Nebbiolo ripens late in the fogs of Piedmont and gives pale, firm wines.")));
    }

    /** A wine club option: a box of some bottles a month, its price and what it saves on the bottles' prices. */
    private static com.google.gson.JsonObject option(int position, int bottles, double price) {
        return o("id", position, "position", position, "bottle_count", bottles, "send_box_interval", "monthly", "price", price,
                "average_price", Store.round(price / bottles), "currency_code", "USD", "discount_amount", 0, "discount_percentage", 0,
                "shipping_cost", price >= 100 ? 0 : 9.95);
    }

    static String seo(String name) {
        return java.text.Normalizer.normalize(name, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }
}
