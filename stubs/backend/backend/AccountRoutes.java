// Local replacement of the app's REST backend, for tests and the start command (not the real service).
package backend;

import static backend.Store.arr;
import static backend.Store.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Sign-in, users, settings, follows, notifications, rankings and taste preferences. */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(BackendServer b) {
        Store s = b.store;
        b.on("POST", "oauth/token", r -> token(s, r));
        b.on("POST", "oauth/logout", r -> {
            s.revokeToken(bearer(r, s));
            return null;
        });
        b.on("POST", "oauth/expire", r -> {
            s.revokeToken(r.str("access_token"));
            return null;
        });
        b.on("POST", "users", r -> {
            JsonObject sent = r.json();
            String email = r.str("email", "anonymous-" + s.nextId() + "@users.local");
            if (userByEmail(s, email) != null) {
                throw new BackendServer.HttpError(409, "e-mail already registered");
            }
            JsonObject user = o("alias", r.str("alias", r.str("first_name")), "email", email,
                    "password", r.str("password", ""), "bio", null, "website", null, "visibility", "all", "is_featured", false,
                    "registered", sent.has("password"), "language", r.str("language", "en"), "currency", "USD",
                    "address", o("country", r.str("country", "us"), "state", r.str("state"), "zip", null), "background_image", null);
            for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
                if (!user.has(e.getKey())) {
                    user.add(e.getKey(), e.getValue());
                }
            }
            long id = s.put("users", user).get("id").getAsLong();
            return s.user(id, id);
        });
        b.on("GET", "users/me", r -> s.user(r.me(), r.me()));
        b.on("POST", "users/_merge", r -> {
            long from = s.userForToken(r.str("access_token"));
            long into = r.me();
            if (from != 0 && from != into && !"true".equals(r.str("discard"))) {
                for (String table : new String[]{"user_vintages", "reviews", "label_scans", "carts", "places"}) {
                    s.where(table, x -> x.get("user_id").getAsLong() == from).forEach(x -> x.addProperty("user_id", into));
                }
            }
            return null;
        });
        b.on("POST", "users/_login_link", r -> {
            JsonObject user = userByEmail(s, r.str("email", ""));
            if (user == null) {
                throw new BackendServer.HttpError(404, "no user with that e-mail");
            }
            // the link of the e-mail it would send: the app's magic-link page with the token; a password
            // reminder also offers to change the password
            String token = s.issueToken(user.get("id").getAsLong());
            String link = "https://www.app.example/magic_link?email=" + java.net.URLEncoder.encode(user.get("email").getAsString(),
                    java.nio.charset.StandardCharsets.UTF_8) + "&token=" + token + "&change_password=" + "reminder".equals(r.str("flow"));
            s.put("login_links", o("user_id", user.get("id"), "token", token, "link", link, "sent_at", Store.now()));
            return null;
        });
        // an e-mail's click-tracking link (upn: the email_links row holding the link's url) leads on to that url
        b.on("GET", "wf/click", r -> new BackendServer.Redirect(s.get("email_links", r.num("upn", 0)).get("url").getAsString()));
        b.on("GET", "email/_validate", r -> {
            String email = r.str("email", "");
            boolean wellFormed = email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
            boolean taken = userByEmail(s, email) != null;
            return o("valid", wellFormed && !taken, "error", wellFormed ? (taken ? "taken" : null) : "invalid", "warning", null,
                    "suggestionModel", null);
        });
        b.on("POST", "users/_external", r -> {
            JsonObject user = s.get("users", r.me());
            JsonObject networks = user.has("networks") ? user.getAsJsonObject("networks") : new JsonObject();
            networks.add(r.str("network", "unknown"), o("external_id", r.str("external_id"), "access_token", r.str("access_token")));
            user.add("networks", networks);
            return null;
        });
        b.on("DELETE", "users/_external", r -> {
            JsonObject user = s.get("users", r.me());
            if (user.has("networks")) {
                user.getAsJsonObject("networks").remove(r.str("network", ""));
            }
            return null;
        });
        b.on("GET", "users/_friends", r -> {
            String network = r.str("network", "");
            List<JsonObject> friends = new ArrayList<>();
            for (JsonObject u : s.where("users", u -> u.has("networks") && u.getAsJsonObject("networks").has(network)
                    && u.get("id").getAsLong() != r.userId)) {
                friends.add(s.user(u.get("id").getAsLong(), r.userId));
            }
            return BackendServer.array(friends);
        });
        b.on("POST", "users/_gmail_contacts", r -> {
            List<JsonObject> found = new ArrayList<>();
            JsonElement emails = r.json().get("emails");
            for (JsonObject u : s.table("users").values()) {
                if (emails != null && emails.isJsonArray() && emails.getAsJsonArray().contains(u.get("email"))) {
                    found.add(s.user(u.get("id").getAsLong(), r.userId));
                }
            }
            return BackendServer.array(found);
        });
        b.on("GET", "users/_featured", r -> r.page(users(s, r, s.where("users", u -> u.has("is_featured") && u.get("is_featured").getAsBoolean()))));
        b.on("GET", "users/{id}/followers", r -> r.page(users(s, r, s.where("users", u ->
                isFollowing(s, u.get("id").getAsLong(), r.id("id"))))));
        b.on("GET", "users/{id}/following", r -> r.page(users(s, r, s.where("users", u ->
                isFollowing(s, r.id("id"), u.get("id").getAsLong())))));
        b.on("POST", "users/{id}/follow", r -> {
            long me = r.me(), id = r.id("id");
            s.get("users", id);
            if (s.follow(me, id) == null) {
                // as the app shows it: a user whose visibility is "authorized" (or unknown) is asked first
                JsonElement visibility = s.get("users", id).get("visibility");
                boolean open = visibility != null && !visibility.isJsonNull() && !"authorized".equals(visibility.getAsString());
                s.put("follows", o("follower_id", me, "followee_id", id, "accepted", open, "created_at", Store.now()));
                SocialRoutes.notify(s, id, open ? "follow" : "follow_request", o("user_id", me, "activity", "NONE", "activity_id", null));
                if (open) {
                    s.put("activities", o("subject_id", me, "verb", "followed", "object_type", "user", "object_id", id, "occurred_at", Store.now()));
                }
            }
            return null;
        });
        b.on("POST", "users/{id}/unfollow", r -> removeFollow(s, r.me(), r.id("id")));
        b.on("POST", "users/{id}/revoke_follow_request", r -> removeFollow(s, r.me(), r.id("id")));
        b.on("POST", "users/{id}/accept_follow_request", r -> {
            JsonObject f = s.follow(r.id("id"), r.me());
            if (f == null) {
                throw new BackendServer.HttpError(404, "no follow request");
            }
            f.addProperty("accepted", true);
            return null;
        });
        b.on("POST", "users/{id}/ignore_follow_request", r -> {
            JsonObject f = s.follow(r.id("id"), r.me());
            if (f != null) {
                f.addProperty("ignored", true);
            }
            return null;
        });
        // a role row holds user_id and role (ADMIN, EMPLOYEE, BETA, GHOST); the app reads the role as the id
        b.on("GET", "users/{id}/roles", r -> {
            List<JsonObject> roles = new ArrayList<>();
            s.where("roles", x -> x.get("user_id").getAsLong() == r.id("id")).forEach(x -> roles.add(o("id", x.get("role"))));
            return BackendServer.array(roles);
        });
        // ghost mode: staff (GHOST or ADMIN role) sign in as another user
        b.on("POST", "users/{id}/oauth/token", r -> {
            long me = r.me();
            if (s.where("roles", x -> x.get("user_id").getAsLong() == me
                    && ("GHOST".equals(x.get("role").getAsString()) || "ADMIN".equals(x.get("role").getAsString()))).isEmpty()) {
                throw new BackendServer.HttpError(403, "only staff may sign in as another user");
            }
            return tokens(s, s.get("users", r.id("id")).get("id").getAsLong());
        });
        b.on("GET", "users/{id}/notification_settings", r -> {
            JsonArray settings = notificationSettings(s, self(r)).deepCopy();
            if ("true".equals(r.str("extended"))) {
                // each setting with the names of its group and its type
                for (JsonElement setting : settings) {
                    JsonObject row = setting.getAsJsonObject();
                    row.add("group_name", s.get("notification_groups", row.get("group_id").getAsLong()).get("name"));
                    row.add("type_name", s.get("notification_types", row.get("type_id").getAsLong()).get("name"));
                }
            }
            return settings;
        });
        b.on("PUT", "users/{id}/notification_settings", r -> {
            long id = self(r);
            if (!r.body.isJsonArray()) {
                throw new BackendServer.HttpError(400, "a list of notification settings is expected");
            }
            // each setting sent replaces the stored one of its group and type
            JsonArray settings = notificationSettings(s, id).deepCopy();
            for (JsonElement sent : r.body.getAsJsonArray()) {
                JsonObject setting = sent.getAsJsonObject();
                int i = 0;
                while (i < settings.size() && !(settings.get(i).getAsJsonObject().get("group_id").equals(setting.get("group_id"))
                        && settings.get(i).getAsJsonObject().get("type_id").equals(setting.get("type_id")))) {
                    i++;
                }
                if (i < settings.size()) {
                    settings.set(i, setting);
                } else {
                    settings.add(setting);
                }
            }
            s.get("users", id).add("notification_settings", settings);
            return settings;
        });
        b.on("GET", "users/{id}/notifications", r -> {
            long id = self(r);
            List<JsonObject> list = s.where("notifications", n -> n.get("user_id").getAsLong() == id);
            list.sort(Comparator.comparing((JsonObject n) -> n.get("id").getAsLong()).reversed());
            return r.page(list);
        });
        b.on("GET", "users/{id}/rankings/country", r -> {
            long id = r.id("id");
            List<JsonObject> ranked = ranked(s, Store.countryOf(s.get("users", id)));
            for (int i = 0; i < ranked.size(); i++) {
                if (ranked.get(i).get("id").getAsLong() == id) {
                    return o("ranking", o("rank", i + 1, "previous_rank", null, "user", s.user(id, r.userId)));
                }
            }
            return o("ranking", null);
        });
        b.on("GET", "rankings/country/{code}", r -> {
            List<JsonObject> ranked = ranked(s, r.param("code"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : ranked) {
                rows.add(o("rank", rows.size() + 1, "user", s.user(u.get("id").getAsLong(), r.userId),
                        "ratings_count", s.where("reviews", x -> x.get("user_id").equals(u.get("id"))).size()));
            }
            return o("rankings", r.page(rows), "description", "Users ranked by number of ratings in " + r.param("code"));
        });
        b.on("GET", "users/{id}/wine-styles/{sid}/rankings/_country", r -> {
            long styleId = r.id("sid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : styleRanking(s, r.id("id"), styleId)) {
                rows.add(o("rank", rows.size() + 1, "user", s.user(u.get("id").getAsLong(), r.userId), "ratings_count", styleRatings(s, u, styleId)));
            }
            return o("rankings", r.page(rows), "description", "Users ranked by their ratings of " + s.get("styles", styleId).get("name").getAsString());
        });
        b.on("GET", "users/{id}/wine-styles/{sid}/rankings/_friends", r -> {
            long id = r.id("id"), styleId = r.id("sid");
            List<JsonObject> friends = friendsStyleRanking(s, id, styleId);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : friends) {
                rows.add(o("rank", rows.size() + 1, "user", s.user(u.get("id").getAsLong(), r.userId), "ratings_count", styleRatings(s, u, styleId)));
            }
            return o("rankings", r.page(rows), "description", "You and the people you follow, by their ratings of " + s.get("styles", styleId).get("name").getAsString());
        });
        b.on("GET", "users/{id}/wine_preferences", r -> preferences(s, r.id("id")));
        b.on("POST", "users/{id}/wine_preferences", r -> {
            long id = self(r);
            JsonObject sent = r.json();
            JsonObject saved = s.find("wine_preferences", id);
            if (saved == null) {
                // one preference profile a user: it takes the user's id, which the app sends back to delete it
                saved = s.put("wine_preferences", o("id", id, "user_id", id, "interested", arr(), "uninterested", arr()));
            }
            for (String group : new String[]{"interested", "uninterested"}) {
                if (sent.has(group) && sent.get(group).isJsonArray()) {
                    for (JsonElement p : sent.getAsJsonArray(group)) {
                        // what the user sends is declared by the user (the backend infers others from ratings); it is added to
                        // the profile, leaving the other group if it stood there
                        JsonObject preference = p.getAsJsonObject().deepCopy();
                        preference.addProperty("type_of", "DECLARED");
                        for (String any : new String[]{"interested", "uninterested"}) {
                            if (saved.has(any)) {
                                saved.getAsJsonArray(any).asList().removeIf(x -> x.getAsJsonObject().get("object_id").equals(preference.get("object_id"))
                                        && x.getAsJsonObject().get("object_type_id").equals(preference.get("object_type_id")));
                            } else {
                                saved.add(any, arr());
                            }
                        }
                        saved.getAsJsonArray(group).add(preference);
                    }
                }
            }
            // the taste questionnaire's answers: the share of each wine type and the price range paid for a bottle
            for (String answer : new String[]{"wine_type_ratios", "price_range"}) {
                if (sent.has(answer) && !sent.get(answer).isJsonNull()) {
                    saved.add(answer, sent.get(answer));
                }
            }
            return preferences(s, id);
        });
        b.on("DELETE", "wine_preferences/{id}", r -> {
            long me = r.me();
            if (r.id("id") != me || s.table("wine_preferences").remove(me) == null) {
                throw new BackendServer.HttpError(404, "no wine preference " + r.id("id"));
            }
            return null;
        });
        // called by account, profile and ranking screens the app names that are still being written
        b.on("GET", "users/{id}/follower_requests", r -> r.page(users(s, r, s.where("users", u -> {
            JsonObject f = s.follow(u.get("id").getAsLong(), r.id("id"));
            return f != null && !f.get("accepted").getAsBoolean() && !f.has("ignored");
        }))));
        b.on("GET", "users/{id}/rankings/friends", r -> {
            long id = r.id("id");
            List<JsonObject> friends = s.where("users", u -> u.get("id").getAsLong() == id || isFollowing(s, id, u.get("id").getAsLong()));
            friends.sort(Comparator.comparingInt((JsonObject u) -> -s.where("reviews", x -> x.get("user_id").equals(u.get("id"))).size()));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : friends) {
                rows.add(o("rank", rows.size() + 1, "user", s.user(u.get("id").getAsLong(), r.userId),
                        "ratings_count", s.where("reviews", x -> x.get("user_id").equals(u.get("id"))).size()));
            }
            return o("rankings", r.page(rows), "description", "You and the people you follow, by number of ratings");
        });
        b.on("GET", "users/{id}/rating_stats", r -> {
            int[] counts = new int[6];
            s.where("reviews", x -> x.get("user_id").getAsLong() == r.id("id"))
                    .forEach(x -> counts[(int) Math.max(1, Math.min(5, Math.round(x.get("rating").getAsDouble())))]++);
            return o("1", counts[1], "2", counts[2], "3", counts[3], "4", counts[4], "5", counts[5]);
        });
        b.on("GET", "users/{id}", r -> s.user(r.id("id"), r.userId));
        b.on("PUT", "users/{id}", r -> {
            JsonObject user = s.get("users", self(r));
            for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
                if ((e.getKey().equals("image") || e.getKey().equals("background_image")) && e.getValue().isJsonPrimitive() && e.getValue().getAsString().isEmpty()) {
                    user.add(e.getKey(), com.google.gson.JsonNull.INSTANCE); // an empty picture removes it
                } else if ((e.getKey().equals("image") || e.getKey().equals("background_image")) && e.getValue().isJsonPrimitive()) {
                    // an uploaded picture is kept as the catalogue keeps its images: a location with its variations
                    String key = "users/" + r.userId + "/" + e.getKey() + "/" + s.nextId();
                    s.put("pictures", o("key", key, "data", e.getValue()));
                    user.add(e.getKey(), Store.image(key));
                } else if (!e.getKey().equals("id")) {
                    user.add(e.getKey(), e.getValue());
                }
            }
            if (r.json().has("password")) {
                user.addProperty("registered", true);
            }
            return s.user(r.userId, r.userId);
        });
        b.on("DELETE", "users/{id}", r -> {
            s.table("users").remove(self(r));
            s.revokeToken(bearer(r, s));
            return null;
        });
    }

    /** The users of the user's country who rated wines of the style, by their number of such ratings. */
    static List<JsonObject> styleRanking(Store s, long userId, long styleId) {
        List<JsonObject> users = s.where("users", u -> Store.countryOf(s.get("users", userId)).equalsIgnoreCase(Store.countryOf(u))
                && styleRatings(s, u, styleId) > 0);
        users.sort(Comparator.comparingInt(u -> -styleRatings(s, u, styleId)));
        return users;
    }

    /** The user and the people they follow who rated the style, by their ratings of it. */
    static List<JsonObject> friendsStyleRanking(Store s, long id, long styleId) {
        List<JsonObject> friends = s.where("users", u -> (u.get("id").getAsLong() == id || isFollowing(s, id, u.get("id").getAsLong()))
                && styleRatings(s, u, styleId) > 0);
        friends.sort(Comparator.comparingInt(u -> -styleRatings(s, u, styleId)));
        return friends;
    }

    private static int styleRatings(Store s, JsonObject user, long styleId) {
        return s.where("reviews", x -> x.get("user_id").equals(user.get("id"))
                && s.get("wines", x.get("wine_id").getAsLong()).get("style_id").equals(Store.el(styleId))).size();
    }

    private static Object token(Store s, Req r) {
        String grant = r.str("grant_type", "password");
        long userId;
        switch (grant) {
            case "password": {
                JsonObject user = userByEmail(s, r.str("username", ""));
                if (user == null) {
                    throw new BackendServer.HttpError(401, "non_existing_user", "The credentials were incorrect");
                }
                if (!user.get("password").getAsString().equals(r.str("password", ""))) {
                    throw new BackendServer.HttpError(401, "invalid_credentials", "The credentials were incorrect");
                }
                userId = user.get("id").getAsLong();
                break;
            }
            case "refresh_token": {
                JsonObject refresh = s.where("refresh_tokens", t -> t.get("token").getAsString().equals(r.str("refresh_token", "")))
                        .stream().findFirst().orElseThrow(() -> new BackendServer.HttpError(401, "invalid_grant"));
                userId = refresh.get("user_id").getAsLong();
                break;
            }
            case "external": {
                String network = r.str("login_type", "unknown");
                String externalId = r.str("external_user_id", "");
                JsonObject user = s.where("users", u -> u.has("networks") && u.getAsJsonObject("networks").has(network)
                        && externalId.equals(u.getAsJsonObject("networks").getAsJsonObject(network).get("external_id").getAsString()))
                        .stream().findFirst().orElse(null);
                if (user == null) {
                    user = s.put("users", o("alias", "New " + network + " user", "email", network + "-" + externalId + "@users.local",
                            "password", "", "visibility", "all", "is_featured", false, "registered", true, "language", "en",
                            "currency", "USD", "address", o("country", "us", "state", null, "zip", null), "background_image", null,
                            "networks", o(network, o("external_id", externalId, "access_token", r.str("access_token")))));
                }
                userId = user.get("id").getAsLong();
                break;
            }
            default: {
                // a magic link: the access token sent is the one handed out by users/_login_link
                userId = s.userForToken(r.str("access_token"));
                if (userId == 0) {
                    throw new BackendServer.HttpError(401, "invalid_grant");
                }
            }
        }
        return tokens(s, userId);
    }

    private static JsonObject tokens(Store s, long userId) {
        String access = s.issueToken(userId);
        String refresh = java.util.UUID.randomUUID().toString();
        s.put("refresh_tokens", o("token", refresh, "user_id", userId));
        return o("access_token", access, "refresh_token", refresh, "accessToken", access, "refreshToken", refresh,
                "token_type", "bearer", "expires_in", 3600, "user_id", userId, "userId", userId);
    }

    static JsonObject userByEmail(Store s, String email) {
        for (JsonObject u : s.table("users").values()) {
            if (u.has("email") && u.get("email").getAsString().equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    private static String bearer(Req r, Store s) {
        return r.token;
    }

    /** The user of the path, who must be the signed-in user. */
    static long self(Req r) {
        long id = r.id("id");
        if (id != r.me()) {
            throw new BackendServer.HttpError(403, "not your account");
        }
        return id;
    }

    static boolean isFollowing(Store s, long follower, long followee) {
        JsonObject f = s.follow(follower, followee);
        return f != null && f.get("accepted").getAsBoolean();
    }

    private static Object removeFollow(Store s, long me, long id) {
        s.table("follows").values().removeIf(f -> f.get("follower_id").getAsLong() == me && f.get("followee_id").getAsLong() == id);
        return null;
    }

    private static List<JsonObject> users(Store s, Req r, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        rows.forEach(u -> out.add(s.user(u.get("id").getAsLong(), r.userId)));
        return out;
    }

    /** The users of a country, most ratings first. */
    private static List<JsonObject> ranked(Store s, String country) {
        List<JsonObject> users = s.where("users", u -> country.equalsIgnoreCase(Store.countryOf(u)));
        users.sort(Comparator.comparingInt((JsonObject u) -> -s.where("reviews", x -> x.get("user_id").equals(u.get("id"))).size()));
        return users;
    }

    private static JsonArray notificationSettings(Store s, long userId) {
        JsonObject user = s.get("users", userId);
        if (user.has("notification_settings")) {
            return user.getAsJsonArray("notification_settings");
        }
        // every notification type, sent to the device, and by e-mail where the type is by default
        JsonArray defaults = new JsonArray();
        for (JsonObject type : s.table("notification_types").values()) {
            defaults.add(o("groupId", type.get("group_id"), "typeId", type.get("id"), "deliverDevice", true, "deliverEmail", type.get("deliver_email"),
                    "group_id", type.get("group_id"), "type_id", type.get("id"), "deliver_device", true, "deliver_email", type.get("deliver_email")));
        }
        return defaults;
    }

    private static JsonObject preferences(Store s, long userId) {
        JsonObject saved = s.find("wine_preferences", userId);
        JsonObject out = saved == null ? o("user_id", userId) : saved.deepCopy();
        if (!out.has("interested")) {
            out.add("interested", arr());
        }
        if (out.has("price_range") && !out.has("price_preferences")) {
            JsonObject range = out.getAsJsonObject("price_range");
            out.add("price_preferences", o("mean", (range.get("minimum").getAsDouble() + range.get("maximum").getAsDouble()) / 2));
        }
        if (!out.has("pricePreferences")) {
            out.add("pricePreferences", out.has("price_preferences") ? out.get("price_preferences") : arr());
        }
        return out;
    }
}
