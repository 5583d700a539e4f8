// Local replacement of the app's REST backend, for tests and the start command (not the real service).
//
// Stand-ins: this server cannot read images. A label scan "recognises" the catalogue vintage whose
// name (else whose wine name) appears in the upload's text fields (label_ocr and any text parts),
// else none (a blank white picture shows no label: not a wine); a menu scan matches every vintage
// whose wine name appears there, else none. Nothing else here is canned: the rest is kept and computed from the Store.
package backend;

import static backend.Store.arr;
import static backend.Store.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The user's wines: label and menu scans, user vintages (wishlist, notes, prices), reviews, cellar, places, taste stats. */
final class UserWineRoutes {

    private UserWineRoutes() {
    }

    static void register(BackendServer b) {
        Store s = b.store;
        b.on("POST", "scans/label", r -> {
            long me = r.me();
            // debug_should_fail asks for a scan that matches nothing, as the app's error paths need
            boolean fail = "true".equals(r.str("debug_should_fail"));
            boolean notWine = !fail && blankPicture(r.raw);
            Long vintageId = fail || notWine ? null : recognise(s, scanText(r));
            JsonObject scan = s.put("label_scans", o("user_id", me, "vintage_id", vintageId, "status", "Created", "matches_after_msec", 0,
                    "match_status", notWine ? "NotWine" : vintageId == null ? "NotFound" : "Matched", "upload_status", "Completed", "match_message", null, "user_vintage_id", null,
                    "location_id", null, "location", o("latitude", r.dbl("location_latitude"), "longitude", r.dbl("location_longitude")),
                    "created_at", Store.now()));
            scan.addProperty("processing_id", "scan-" + scan.get("id").getAsLong());
            scan.add("image", Store.image("label_scans/" + scan.get("id").getAsLong()));
            // every scan asked for is the user's wine, an unmatched one too (identified later by hand)
            if (!"false".equals(r.str("add_user_vintage"))) {
                attachUserVintage(s, scan);
            }
            return scan;
        });
        b.on("GET", "scans/label/{id}", r -> labelScan(s, r));
        b.on("PUT", "scans/label/{id}", r -> {
            JsonObject scan = labelScan(s, r);
            if (r.str("location_id") != null) {
                scan.addProperty("location_id", r.num("location_id", 0));
            }
            if ("true".equals(r.str("add_user_vintage")) && scan.get("user_vintage_id").isJsonNull()) {
                attachUserVintage(s, scan);
            }
            return scan;
        });
        b.on("DELETE", "scans/label/{id}", r -> {
            s.table("label_scans").remove(labelScan(s, r).get("id").getAsLong());
            return null;
        });
        b.on("POST", "scans/menu", r -> {
            String text = scanText(r).toLowerCase();
            JsonArray matches = new JsonArray();
            for (JsonObject v : s.table("vintages").values()) {
                String wine = s.get("wines", v.get("wine_id").getAsLong()).get("name").getAsString().toLowerCase();
                if (text.contains(wine)) {
                    matches.add(o("vintage_id", v.get("id"), "name", v.get("name")));
                }
            }
            return s.put("menu_scans", o("user_id", r.me(), "status", matches.size() > 0 ? "Matched" : "NotFound", "scan_time", System.currentTimeMillis() / 1000.0,
                    "match_ids", matches));
        });
        b.on("GET", "scans/menu/{id}", r -> menuScan(s, r, false));
        b.on("DELETE", "scans/menu/{id}", r -> menuScan(s, r, true));

        b.on("GET", "user_vintages", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject uv : s.where("user_vintages", uv -> uv.get("user_id").getAsLong() == r.me())) {
                mine.add(userVintage(s, uv.get("id").getAsLong()));
            }
            return r.page(mine);
        });
        b.on("POST", "users/{uid}/vintages/{vid}", r -> {
            long me = r.me();
            s.get("vintages", r.id("vid"));
            JsonObject uv = s.put("user_vintages", newUserVintage(me, r.id("vid")));
            merge(s, uv, r.json());
            return userVintage(s, uv.get("id").getAsLong());
        });
        b.on("GET", "user_vintages/{id}/structures", r -> {
            JsonElement structure = mine(s, r).get("structure");
            if (structure == null || structure.isJsonNull()) {
                throw new BackendServer.HttpError(404, "no structure");
            }
            return structure;
        });
        b.on("POST", "user_vintages/{id}/structures", r -> {
            mine(s, r).add("structure", r.body);
            return null;
        });
        b.on("DELETE", "user_vintages/{id}/structures", r -> {
            mine(s, r).remove("structure");
            return null;
        });
        b.on("POST", "user_vintages/{id}/reviews", r -> {
            JsonObject uv = mine(s, r);
            JsonElement reviewed = uv.get("review_id");
            if (reviewed != null && !reviewed.isJsonNull() && s.table("reviews").containsKey(reviewed.getAsLong())) {
                // a user's wine has one review: a new one replaces its rating and note
                JsonObject review = s.get("reviews", reviewed.getAsLong());
                review.addProperty("rating", r.dbl("rating"));
                review.addProperty("note", r.str("note"));
                return review(s, review, r.userId);
            }
            long vintageId = uv.get("vintage_id").getAsLong();
            JsonObject review = s.put("reviews", o("user_id", uv.get("user_id"), "user_vintage_id", uv.get("id"), "vintage_id", vintageId,
                    "wine_id", s.get("vintages", vintageId).get("wine_id"), "rating", r.dbl("rating"), "note", r.str("note"),
                    "language", "en", "created_at", Store.now()));
            JsonObject activity = s.put("activities", o("subject_id", uv.get("user_id"), "verb", "reviewed", "object_type", "user_vintage",
                    "object_id", uv.get("id"), "occurred_at", Store.now()));
            review.addProperty("activity_id", activity.get("id").getAsLong());
            uv.addProperty("review_id", review.get("id").getAsLong());
            return review(s, review, r.userId);
        });
        b.on("GET", "user_vintages/{id}/reviews", r -> {
            JsonElement reviewId = mine(s, r).get("review_id");
            if (reviewId == null || reviewId.isJsonNull()) {
                throw new BackendServer.HttpError(404, "not reviewed");
            }
            return review(s, s.get("reviews", reviewId.getAsLong()), r.userId);
        });
        b.on("GET", "user_vintages/{id}", r -> userVintage(s, mine(s, r).get("id").getAsLong()));
        b.on("PUT", "user_vintages/{id}", r -> {
            JsonObject uv = mine(s, r);
            merge(s, uv, r.json());
            return userVintage(s, uv.get("id").getAsLong());
        });
        b.on("DELETE", "user_vintages/{id}", r -> {
            s.table("user_vintages").remove(mine(s, r).get("id").getAsLong());
            return null;
        });
        b.on("GET", "reviews/{id}", r -> review(s, s.get("reviews", r.id("id")), r.userId));
        b.on("PUT", "reviews/{id}", r -> {
            JsonObject review = s.get("reviews", r.id("id"));
            if (review.get("user_id").getAsLong() != r.me()) {
                throw new BackendServer.HttpError(403, "not your review");
            }
            if (r.dbl("rating") != null) {
                review.addProperty("rating", r.dbl("rating"));
            }
            if (r.str("note") != null) {
                review.addProperty("note", r.str("note"));
            }
            return review(s, review, r.userId);
        });

        // created and deleted by cellar screens the app names that are still being written
        b.on("POST", "vintages/{id}/cellars", r -> {
            s.get("vintages", r.id("id"));
            return cellarRow(s.put("cellars", o("user_id", r.me(), "vintage_id", r.id("id"), "count", r.num("count", 1), "type", r.str("type", "add"),
                    "comment", r.str("comment"), "date", r.str("date", Store.now()), "quick_action", r.str("quick_action"))));
        });
        b.on("DELETE", "cellars/{id}", r -> {
            s.table("cellars").values().removeIf(c -> c.get("id").getAsLong() == r.id("id") && c.get("user_id").getAsLong() == r.me());
            return null;
        });
        b.on("GET", "users/{uid}/wishlist", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject uv : s.where("user_vintages", uv -> uv.get("user_id").getAsLong() == r.id("uid") && !uv.get("wishlisted_at").isJsonNull())) {
                list.add(userVintage(s, uv.get("id").getAsLong()));
            }
            return r.page(list);
        });
        b.on("DELETE", "reviews/{id}", r -> {
            JsonObject review = s.get("reviews", r.id("id"));
            if (review.get("user_id").getAsLong() != r.me()) {
                throw new BackendServer.HttpError(403, "not your review");
            }
            s.table("reviews").remove(review.get("id").getAsLong());
            s.where("user_vintages", uv -> review.get("id").equals(uv.get("review_id"))).forEach(uv -> uv.add("review_id", null));
            return null;
        });
        b.on("PUT", "cellars/{id}", r -> {
            JsonObject record = s.get("cellars", r.id("id"));
            if (record.get("user_id").getAsLong() != r.me()) {
                throw new BackendServer.HttpError(403, "not your cellar");
            }
            record.addProperty("count", r.num("count", record.get("count").getAsLong()));
            record.addProperty("comment", r.str("comment"));
            record.addProperty("date", r.str("date", record.get("date").getAsString()));
            return cellarRow(record);
        });
        b.on("GET", "vintages/{id}/cellars/_history", r -> {
            List<JsonObject> history = s.where("cellars", c -> c.get("vintage_id").getAsLong() == r.id("id") && c.get("user_id").getAsLong() == r.me());
            JsonArray rows = new JsonArray();
            history.forEach(c -> rows.add(o("id", c.get("id"), "type", c.get("type"), "count", c.get("count"), "comment", c.get("comment"),
                    "created_at", c.get("date")))); // a row as the app reads it: its date as created_at
            return o("vintage_id", r.id("id"), "available", cellarCount(s, r.me(), r.id("id")), "history", rows);
        });

        b.on("POST", "users/{uid}/places", r -> {
            JsonObject place = r.json().deepCopy();
            place.remove("id");
            place.addProperty("user_id", r.me());
            place.addProperty("name", r.str("name", r.str("title", "Place")));
            if (!place.has("location")) {
                // The app's AddPlaceBody names the point lat and lng.
                place.add("location", o("latitude", r.dbl("lat"), "longitude", r.dbl("lng")));
            }
            place.addProperty("online", "onlineshop".equals(r.str("type")) || r.str("url") != null);
            return place(s, s.put("places", place).get("id").getAsLong());
        });
        b.on("GET", "places/{id}", r -> place(s, r.id("id")));
        b.on("GET", "places", r -> {
            String term = r.str("term", "").toLowerCase();
            double[] at = latLng(r.str("location"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : s.where("places", p -> p.get("name").getAsString().toLowerCase().contains(term))) {
                found.add(place(s, p.get("id").getAsLong()));
            }
            if (at != null) {
                found.sort(Comparator.comparingDouble(p -> distance(at, p)));
            }
            return BackendServer.array(found);
        });
        b.on("GET", "users/{uid}/places/_offline", r -> userPlaces(s, r.id("uid"), false));
        b.on("GET", "users/{uid}/places/_online", r -> userPlaces(s, r.id("uid"), true));

        b.on("GET", "users/{uid}/vintages/_updated/{ts}", r -> {
            long since = r.id("ts"); // seconds, as the app sends them (the rows keep milliseconds)
            List<String> exclude = r.list("exclude_ids");
            JsonArray changed = new JsonArray();
            long newest = since * 1000;
            for (JsonObject uv : s.where("user_vintages", uv -> uv.get("user_id").getAsLong() == r.id("uid")
                    && uv.get("updated_ms").getAsLong() >= since * 1000 && !exclude.contains(uv.get("id").getAsString()))) {
                changed.add(userVintage(s, uv.get("id").getAsLong()));
                newest = Math.max(newest, uv.get("updated_ms").getAsLong());
            }
            return o("userVintageBackendList", changed, "nextPageTimestamp", 0, "nextPageExcludeIds", arr(),
                    "user_vintages", changed, "next_page_timestamp", 0, "next_page_exclude_ids", arr(), "last_modified", newest);
        });
        b.on("GET", "users/{uid}/activities/_ratings", r -> {
            Double rating = r.dbl("rating");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : s.where("activities", a -> a.get("subject_id").getAsLong() == r.id("uid") && Store.el("reviewed").equals(a.get("verb")))) { // a story's activity has no verb
                JsonObject review = s.where("reviews", x -> a.get("id").equals(x.get("activity_id"))).stream().findFirst().orElse(null);
                if (review != null && (rating == null || review.get("rating").getAsDouble() == rating)) {
                    list.add(SocialRoutes.activity(s, a, r.userId));
                }
            }
            return r.page(list);
        });
        b.on("GET", "users/{uid}/wine-styles/_recommend", r -> {
            // the styles of the user's best rated wines first, then the others
            List<Long> ids = new ArrayList<>();
            for (JsonObject st : tasteGroups(s, r.id("uid"), "style_id", "styles")) {
                ids.add(st.get("id").getAsLong());
            }
            s.table("styles").keySet().stream().filter(id -> !ids.contains(id)).forEach(ids::add);
            return BackendServer.GSON.toJsonTree(ids);
        });
        b.on("GET", "users/{uid}/wine-styles/{sid}", r -> {
            for (JsonObject st : tasteGroups(s, r.id("uid"), "style_id", "styles")) {
                if (st.get("id").getAsLong() == r.id("sid")) {
                    return userStyle(s, r.id("uid"), st);
                }
            }
            return userStyle(s, r.id("uid"), o("id", r.id("sid"), "ratings_count", 0, "ratings_average", 0));
        });
        b.on("GET", "users/{uid}/wine-styles", r -> {
            JsonArray out = new JsonArray();
            // rating_count is the count of the user's ratings the app has stored, not a filter of the styles
            for (JsonObject st : tasteGroups(s, r.id("uid"), "style_id", "styles")) {
                out.add(userStyle(s, r.id("uid"), st));
            }
            return out;
        });
        b.on("GET", "users/{uid}/grapes", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : tasteGroups(s, r.id("uid"), "grape_ids", "grapes")) {
                out.add(o("grapeId", g.get("id"), "grape_id", g.get("id"), "levelId", level(g), "level_id", level(g),
                        "ratingsAverage", g.get("ratings_average"), "ratings_average", g.get("ratings_average"),
                        "ratingsCount", g.get("ratings_count"), "ratings_count", g.get("ratings_count")));
            }
            return out;
        });
        b.on("GET", "users/{uid}/regions", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : tasteGroups(s, r.id("uid"), "region_id", "regions")) {
                out.add(o("regionId", g.get("id"), "region_id", g.get("id"), "levelId", level(g), "level_id", level(g),
                        "ratingsAverage", g.get("ratings_average"), "ratings_average", g.get("ratings_average"),
                        "ratingsCount", g.get("ratings_count"), "ratings_count", g.get("ratings_count")));
            }
            return out;
        });
        b.on("GET", "users/{uid}/vintages/{vid}/match_percentage", r -> {
            Integer match = matchPercentage(s, r.id("uid"), r.id("vid"));
            return o("matchPercentage", match, "match_percentage", match, "status", match == null ? "not_enough_ratings" : "ok");
        });
        b.on("GET", "users/{uid}/vintages/_recommendations", r -> {
            Double min = r.dbl("price_range_min"), max = r.dbl("price_range_max");
            List<JsonObject> picks = new ArrayList<>();
            for (JsonObject v : CatalogueRoutes.explorable(s, v -> true)) {
                JsonObject price = CatalogueRoutes.cheapest(s, v.get("id").getAsLong(), List.of());
                boolean owned = !s.where("user_vintages", uv -> uv.get("user_id").getAsLong() == r.id("uid")
                        && uv.get("vintage_id").equals(v.get("id"))).isEmpty();
                if (!owned && (min == null || (price != null && price.get("amount").getAsDouble() >= min))
                        && (max == null || (price != null && price.get("amount").getAsDouble() <= max))) {
                    Integer match = matchPercentage(s, r.id("uid"), v.get("id").getAsLong());
                    v.addProperty("match", match == null ? 0 : match);
                    picks.add(v);
                }
            }
            picks.sort(Comparator.comparingInt((JsonObject v) -> v.get("match").getAsInt()).reversed());
            return r.page(picks);
        });
    }

    /** All text sent with an upload: the label_ocr query and the text parts. */
    private static String scanText(Req r) {
        StringBuilder text = new StringBuilder(r.str("label_ocr", ""));
        for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                text.append(' ').append(e.getValue().getAsString());
            }
        }
        return text.toString();
    }

    /** Whether the uploaded JPEG is a blank white picture (every sampled pixel near white). */
    static boolean blankPicture(byte[] upload) {
        for (int i = 0; i + 2 < upload.length; i++) {
            if ((upload[i] & 0xff) == 0xff && (upload[i + 1] & 0xff) == 0xd8 && (upload[i + 2] & 0xff) == 0xff) {
                try {
                    java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(upload, i, upload.length - i));
                    if (picture == null) {
                        return false;
                    }
                    for (int x = 0; x < 8; x++) {
                        for (int y = 0; y < 8; y++) {
                            int rgb = picture.getRGB(picture.getWidth() * (2 * x + 1) / 16, picture.getHeight() * (2 * y + 1) / 16);
                            if ((rgb >> 16 & 0xff) < 0xf0 || (rgb >> 8 & 0xff) < 0xf0 || (rgb & 0xff) < 0xf0) {
                                return false;
                            }
                        }
                    }
                    return true;
                } catch (java.io.IOException e) {
                    return false;
                }
            }
        }
        return false;
    }

    /** The stand-in recognition: the vintage whose name, else whose wine name, is in the text; else none. */
    static Long recognise(Store s, String text) {
        String lower = text.toLowerCase();
        for (JsonObject v : s.table("vintages").values()) {
            if (lower.contains(v.get("name").getAsString().toLowerCase())) {
                return v.get("id").getAsLong();
            }
        }
        for (JsonObject v : s.table("vintages").values()) {
            if (lower.contains(s.get("wines", v.get("wine_id").getAsLong()).get("name").getAsString().toLowerCase())) {
                return v.get("id").getAsLong();
            }
        }
        return null;
    }

    private static void attachUserVintage(Store s, JsonObject scan) {
        JsonElement vintageId = scan.get("vintage_id");
        JsonObject uv = newUserVintage(scan.get("user_id").getAsLong(), vintageId.isJsonNull() ? null : vintageId.getAsLong());
        uv.addProperty("label_id", scan.get("id").getAsLong());
        uv.addProperty("scanned_at", Store.now());
        uv.add("scan_location", scan.get("location"));
        s.put("user_vintages", uv);
        scan.addProperty("user_vintage_id", uv.get("id").getAsLong());
    }

    private static JsonObject labelScan(Store s, Req r) {
        String id = r.param("id");
        for (JsonObject scan : s.where("label_scans", x -> x.get("user_id").getAsLong() == r.me())) {
            if (scan.get("id").getAsString().equals(id) || scan.get("processing_id").getAsString().equals(id)) {
                return scan;
            }
        }
        throw new BackendServer.HttpError(404, "label scan " + id + " not found");
    }

    private static JsonObject menuScan(Store s, Req r, boolean delete) {
        JsonObject scan = s.get("menu_scans", r.id("id"));
        if (scan.get("user_id").getAsLong() != r.me()) {
            throw new BackendServer.HttpError(404, "menu scan not found");
        }
        JsonObject out = scan.deepCopy();
        JsonArray matches = new JsonArray();
        for (JsonElement m : scan.getAsJsonArray("match_ids")) {
            JsonObject match = m.getAsJsonObject();
            int line = matches.size();
            matches.add(o("id", line + 1, "line", line, "text", match.get("name"), "vintage", s.vintage(match.get("vintage_id").getAsLong()),
                    "bounding_area", arr(arr(0, line), arr(1, line), arr(1, line + 1), arr(0, line + 1))));
        }
        out.add("matches", matches);
        if (delete) {
            s.table("menu_scans").remove(scan.get("id").getAsLong());
        }
        return out;
    }

    private static JsonObject newUserVintage(long userId, Long vintageId) {
        return o("user_id", userId, "vintage_id", vintageId, "label_id", null, "wishlisted_at", null, "personal_note", null,
                "price", null, "drinking_window", null, "scan_location", null, "place_id", null, "review_id", null,
                "created_at", Store.now(), "scanned_at", null, "deleted_at", null, "updated_ms", System.currentTimeMillis());
    }

    /** Takes the fields sent for a user vintage: a vintage change, a wishlist flag and anything else as sent. */
    private static void merge(Store s, JsonObject uv, JsonObject sent) {
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
            String key = e.getKey();
            JsonElement value = e.getValue();
            if (key.equals("id") || key.equals("user_id")) {
                continue;
            }
            if (key.equals("vintage_id")) {
                s.get("vintages", value.getAsLong());
            }
            if (key.startsWith("wishlist") && value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
                uv.add("wishlisted_at", value.getAsBoolean() ? Store.el(Store.now()) : com.google.gson.JsonNull.INSTANCE);
            } else if (key.equals("label_scan_id")) {
                uv.add("label_id", value);
            } else {
                uv.add(key, value);
            }
        }
        uv.addProperty("updated_ms", System.currentTimeMillis());
    }

    private static JsonObject mine(Store s, Req r) {
        JsonObject uv = s.get("user_vintages", r.id("id"));
        if (uv.get("user_id").getAsLong() != r.me()) {
            throw new BackendServer.HttpError(404, "user vintage not found");
        }
        return uv;
    }

    static JsonObject userVintage(Store s, long id) {
        JsonObject uv = s.get("user_vintages", id).deepCopy();
        // an unmatched scan's wine has no vintage until it is identified
        Long vintageId = uv.get("vintage_id").isJsonNull() ? null : uv.get("vintage_id").getAsLong();
        uv.add("vintage", vintageId == null ? null : s.vintage(vintageId));
        JsonElement label = uv.get("label_id");
        uv.add("label_scan", label == null || label.isJsonNull() ? null : s.find("label_scans", label.getAsLong()));
        JsonElement review = uv.get("review_id");
        uv.add("review", review == null || review.isJsonNull() ? null : review(s, s.get("reviews", review.getAsLong()), uv.get("user_id").getAsLong()));
        uv.addProperty("cellar_count", vintageId == null ? 0 : cellarCount(s, uv.get("user_id").getAsLong(), vintageId));
        JsonElement place = uv.get("place_id");
        uv.add("place", place == null || place.isJsonNull() ? null : s.find("places", place.getAsLong()));
        if (!uv.get("place").isJsonNull()) {
            uv.add("scan_location", place(s, place.getAsLong())); // the place picked, where the app reads the backend's place of a wine
        }
        uv.add("image", label == null || label.isJsonNull() ? Store.image("vintages/" + vintageId) : Store.image("label_scans/" + label.getAsLong()));
        return uv;
    }

    static JsonObject review(Store s, JsonObject row, long viewer) {
        JsonObject review = row.deepCopy();
        review.addProperty("userId", row.get("user_id").getAsLong());
        review.add("vintageId", row.get("vintage_id"));
        review.add("activityId", row.get("activity_id"));
        JsonObject user = s.find("users", row.get("user_id").getAsLong());
        review.add("user", user == null ? null : s.user(row.get("user_id").getAsLong(), viewer));
        JsonElement activityId = row.get("activity_id");
        JsonObject activity = activityId == null ? null : s.find("activities", activityId.getAsLong());
        review.add("activity", activity == null ? null : SocialRoutes.activityStats(s, activity));
        return review;
    }

    private static int cellarCount(Store s, long userId, long vintageId) {
        int count = 0;
        for (JsonObject c : s.where("cellars", c -> c.get("user_id").getAsLong() == userId && c.get("vintage_id").getAsLong() == vintageId)) {
            String type = c.get("type").getAsString();
            count += ("consume".equals(type) ? -1 : 1) * c.get("count").getAsInt();
        }
        return count;
    }

    private static JsonObject place(Store s, long id) {
        JsonObject place = s.get("places", id).deepCopy();
        List<JsonObject> uvs = s.where("user_vintages", uv -> uv.get("place_id").isJsonPrimitive() && uv.get("place_id").getAsLong() == id);
        long vintages = uvs.stream().map(uv -> uv.get("vintage_id")).distinct().count();
        long bought = uvs.stream().filter(uv -> !uv.get("price").isJsonNull()).count();
        place.add("statistics", o("user_vintages_count", uvs.size(), "vintages_count", vintages, "bought_vintages_count", bought));
        place.addProperty("user_vintages_count", uvs.size());
        place.addProperty("vintages_count", vintages);
        place.addProperty("bought_vintages_count", bought);
        place.add("references", null);
        if (place.has("category") && place.get("category").isJsonPrimitive() && !place.get("category").getAsString().isEmpty()) {
            // kept as sent (the app sends a category's constant, wine_bar), named as the places are read: "Wine bar"
            String category = place.get("category").getAsString().replace('_', ' ');
            place.addProperty("category", Character.toUpperCase(category.charAt(0)) + category.substring(1));
        }
        JsonObject location = place.getAsJsonObject("location");
        if (location != null) {
            place.add("latitude", location.get("latitude"));
            place.add("longitude", location.get("longitude"));
            place.add("lat", location.get("latitude"));
            place.add("lng", location.get("longitude"));
        }
        return place;
    }

    private static JsonArray userPlaces(Store s, long userId, boolean online) {
        JsonArray out = new JsonArray();
        for (JsonObject p : s.where("places", p -> p.get("user_id").getAsLong() == userId && p.get("online").getAsBoolean() == online)) {
            out.add(place(s, p.get("id").getAsLong()));
        }
        return out;
    }

    private static double[] latLng(String location) {
        if (location == null || !location.contains(",")) {
            return null;
        }
        String[] parts = location.split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    private static double distance(double[] at, JsonObject place) {
        JsonElement lat = place.get("latitude"), lng = place.get("longitude");
        if (lat == null || lat.isJsonNull() || lng == null || lng.isJsonNull()) {
            return Double.MAX_VALUE;
        }
        return Math.hypot(lat.getAsDouble() - at[0], lng.getAsDouble() - at[1]);
    }

    /**
     * The user's reviews grouped by a wine field (a style, a region, or each of the grapes), with the
     * count and average of each group, best average first.
     */
    static List<JsonObject> tasteGroups(Store s, long userId, String field, String table) {
        Map<Long, List<Double>> groups = new HashMap<>();
        for (JsonObject review : s.where("reviews", x -> x.get("user_id").getAsLong() == userId)) {
            JsonElement value = s.get("wines", review.get("wine_id").getAsLong()).get(field);
            for (JsonElement one : value.isJsonArray() ? value.getAsJsonArray() : arr(value)) {
                if (one.isJsonNull()) {
                    continue;
                }
                groups.computeIfAbsent(one.getAsLong(), k -> new ArrayList<>()).add(review.get("rating").getAsDouble());
            }
        }
        List<JsonObject> out = new ArrayList<>();
        groups.forEach((id, ratings) -> {
            JsonObject group = s.get(table, id).deepCopy();
            group.addProperty("ratings_count", ratings.size());
            group.addProperty("ratings_average", Store.round(ratings.stream().mapToDouble(Double::doubleValue).average().orElse(0)));
            out.add(group);
        });
        out.sort(Comparator.comparingDouble((JsonObject g) -> g.get("ratings_average").getAsDouble()).reversed());
        return out;
    }

    /** A cellar row as the app reads it: its date as created_at. */
    private static JsonObject cellarRow(JsonObject row) {
        JsonObject out = row.deepCopy();
        out.add("created_at", row.get("date"));
        return out;
    }

    private static int level(JsonObject group) {
        long count = group.get("ratings_count").getAsLong();
        return count >= 10 ? 3 : count >= 3 ? 2 : 1;
    }

    private static JsonObject userStyle(Store s, long userId, JsonObject group) {
        long styleId = group.get("id").getAsLong();
        // the user's place among the country's raters of the style, as its ranking lists them
        List<JsonObject> raters = AccountRoutes.styleRanking(s, userId, styleId);
        JsonObject country = null, friends = null;
        for (int i = 0; i < raters.size(); i++) {
            if (raters.get(i).get("id").getAsLong() == userId) {
                country = o("current_rank", i + 1, "previous_rank", null);
            }
        }
        // and among the people they follow, as rankings/_friends lists them
        List<JsonObject> followed = AccountRoutes.friendsStyleRanking(s, userId, styleId);
        for (int i = 0; i < followed.size(); i++) {
            if (followed.get(i).get("id").getAsLong() == userId) {
                friends = o("current_rank", i + 1, "previous_rank", null);
            }
        }
        return o("user_id", userId, "style_id", styleId, "ratings_count", group.get("ratings_count"), "ratings_average", group.get("ratings_average"),
                "level_id", level(group), "style", CatalogueRoutes.style(s, styleId), "rankings", o("country", country, "friends", friends));
    }

    /** How the user's own ratings of the vintage's style (else its grapes) compare, as a percentage; null without ratings. */
    static Integer matchPercentage(Store s, long userId, long vintageId) {
        JsonObject wine = s.get("wines", s.get("vintages", vintageId).get("wine_id").getAsLong());
        for (JsonObject st : tasteGroups(s, userId, "style_id", "styles")) {
            if (st.get("id").equals(wine.get("style_id"))) {
                return (int) Math.round(st.get("ratings_average").getAsDouble() * 20);
            }
        }
        for (JsonObject g : tasteGroups(s, userId, "grape_ids", "grapes")) {
            if (wine.getAsJsonArray("grape_ids").contains(g.get("id"))) {
                return (int) Math.round(g.get("ratings_average").getAsDouble() * 18);
            }
        }
        return null;
    }
}
