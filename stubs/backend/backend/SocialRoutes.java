// Local replacement of the app's REST backend, for tests and the start command (not the real service).
//
// Stand-in: translation, which this server cannot do, returns the text unchanged (the translator
// endpoints below only keep the shape of the translation service the app calls).
package backend;

import static backend.Store.arr;
import static backend.Store.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The feed (activities, comments, likes, stories), notifications, adventures, engagement prompts and translation. */
final class SocialRoutes {

    private SocialRoutes() {
    }

    static void register(BackendServer b) {
        Store s = b.store;
        b.on("GET", "activities", r -> {
            long me = r.me();
            List<JsonObject> feed = new ArrayList<>();
            for (JsonObject a : s.where("activities", a -> a.get("subject_id").getAsLong() == me
                    || AccountRoutes.isFollowing(s, me, a.get("subject_id").getAsLong()))) {
                feed.add(activity(s, a, me));
            }
            feed.sort(Comparator.comparing((JsonObject a) -> a.get("id").getAsLong()).reversed());
            return r.page(feed);
        });
        b.on("GET", "activities/{id}/likes", r -> {
            List<JsonObject> likes = new ArrayList<>();
            for (JsonObject like : s.where("likes", l -> l.get("activity_id").getAsLong() == r.id("id"))) {
                JsonObject out = like.deepCopy();
                out.add("user", s.user(like.get("user_id").getAsLong(), r.userId));
                likes.add(out);
            }
            return r.page(likes);
        });
        b.on("POST", "activities/{id}/comments", r -> {
            JsonObject activity = s.get("activities", r.id("id"));
            JsonObject c = s.put("comments", o("activity_id", activity.get("id"), "user_id", r.me(), "text", r.str("text", ""),
                    "created_at", Store.now()));
            // the owner of the activity hears of the comment, and so do the others who commented on it
            long owner = activity.get("subject_id").getAsLong();
            java.util.Set<Long> told = new java.util.HashSet<>(List.of(r.me()));
            if (told.add(owner)) {
                notify(s, owner, "comment", o("activity_id", activity.get("id"), "activity", "COMMENT", "user_id", r.me()));
            }
            for (JsonObject other : s.where("comments", x -> x.get("activity_id").equals(activity.get("id")))) {
                if (told.add(other.get("user_id").getAsLong())) {
                    notify(s, other.get("user_id").getAsLong(), "comment", o("activity_id", activity.get("id"), "activity", "ACOMMENT", "user_id", r.me()));
                }
            }
            return comment(s, c, r.userId);
        });
        b.on("PUT", "activities/{id}/comments/{cid}", r -> {
            JsonObject c = s.get("comments", r.id("cid"));
            if (c.get("user_id").getAsLong() != r.me()) {
                throw new BackendServer.HttpError(403, "not your comment");
            }
            c.addProperty("text", r.str("text", ""));
            return comment(s, c, r.userId);
        });
        b.on("GET", "activities/{id}", r -> activity(s, s.get("activities", r.id("id")), r.userId));

        // called by feed, story and prompt screens the app names that are still being written
        b.on("POST", "activities/{id}/likes", r -> {
            JsonObject activity = s.get("activities", r.id("id"));
            for (JsonObject like : s.where("likes", l -> l.get("activity_id").equals(activity.get("id")) && l.get("user_id").getAsLong() == r.me())) {
                return like;
            }
            notify(s, activity.get("subject_id").getAsLong(), "like", o("activity_id", activity.get("id"), "activity", "LIKE", "user_id", r.me()));
            return s.put("likes", o("activity_id", activity.get("id"), "user_id", r.me(), "created_at", Store.now()));
        });
        b.on("DELETE", "activities/{id}/likes/{lid}", r -> {
            s.table("likes").values().removeIf(l -> l.get("id").getAsLong() == r.id("lid") && l.get("user_id").getAsLong() == r.me());
            return null;
        });
        b.on("GET", "activities/{id}/comments", r -> {
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject c : s.where("comments", c -> c.get("activity_id").getAsLong() == r.id("id"))) {
                comments.add(comment(s, c, r.userId));
            }
            return r.page(comments);
        });
        b.on("DELETE", "activities/{id}/comments/{cid}", r -> {
            s.table("comments").values().removeIf(c -> c.get("id").getAsLong() == r.id("cid") && c.get("user_id").getAsLong() == r.me());
            return null;
        });
        b.on("GET", "users/{uid}/activities", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : s.where("activities", a -> a.get("subject_id").getAsLong() == r.id("uid"))) {
                list.add(activity(s, a, r.userId));
            }
            list.sort(Comparator.comparing((JsonObject a) -> a.get("id").getAsLong()).reversed());
            return r.page(list);
        });
        b.on("GET", "users/{uid}/stories", r -> {
            List<JsonObject> list = new ArrayList<>();
            s.where("stories", x -> x.get("user_id").getAsLong() == r.id("uid")).forEach(x -> list.add(story(s, x, false)));
            list.sort(Comparator.comparing((JsonObject x) -> x.get("id").getAsLong()).reversed());
            return r.page(list);
        });
        b.on("DELETE", "stories/{id}", r -> {
            JsonObject story = s.get("stories", r.id("id"));
            if (story.get("user_id").getAsLong() != r.me()) {
                throw new BackendServer.HttpError(403, "not your story");
            }
            s.table("stories").remove(story.get("id").getAsLong());
            s.table("activities").remove(story.get("activity_id").getAsLong());
            return null;
        });
        b.on("POST", "push_tokens", r -> {
            s.table("push_tokens").values().removeIf(p -> p.get("push_token").getAsString().equals(r.str("push_token", "")));
            s.put("push_tokens", o("user_id", r.me(), "push_token", r.str("push_token", ""), "created_at", Store.now()));
            return null;
        });
        b.on("POST", "net_promoter", r -> {
            s.put("net_promoter", o("user_id", r.me(), "score", r.num("score", 0), "comment", r.str("comment"),
                    "shared", r.str("shared"), "type", r.str("type"), "created_at", Store.now()));
            return null;
        });

        b.on("POST", "stories", r -> {
            // the uploaded photo is kept as a user's picture is, and served as its own placeholder too
            String key = "stories/" + s.nextId();
            JsonObject image = Store.image(key);
            if (r.files.has("image")) {
                s.put("pictures", o("key", key, "data", r.files.getAsJsonObject("image").get("data")));
                image.getAsJsonObject("variations").add("placeholder", image.get("location"));
            }
            return story(s, s.put("stories", o("user_id", r.me(), "text", r.str("text", ""),
                    "image", image, "created_at", Store.now(), "updated_at", Store.now())), true);
        });
        b.on("PUT", "stories/{id}", r -> {
            JsonObject story = s.get("stories", r.id("id"));
            if (story.get("user_id").getAsLong() != r.me()) {
                throw new BackendServer.HttpError(403, "not your story");
            }
            story.addProperty("text", r.str("text", ""));
            story.addProperty("updated_at", Store.now());
            return story(s, story, false);
        });
        b.on("GET", "stories/{id}", r -> story(s, s.get("stories", r.id("id")), false));
        b.on("POST", "createStory", r -> {
            JsonObject uv = s.get("user_vintages", r.num("user_vintage_id", 0));
            uv.add("structure", r.body);
            return null;
        });

        b.on("GET", "users/{uid}/adventures", r -> {
            // every adventure of the catalogue, with the user's progress in it (not started when there is none)
            JsonArray adventures = new JsonArray();
            for (JsonObject adventure : s.table("adventure_catalogue").values()) {
                JsonObject row = s.where("adventures", a -> a.get("user_id").getAsLong() == r.id("uid")
                        && a.get("adventure_id").equals(adventure.get("id"))).stream().findFirst().orElse(null);
                adventures.add(userAdventure(adventure, r.id("uid"), row));
            }
            return o("adventures", adventures);
        });
        b.on("PUT", "adventures/{id}/progress", r -> {
            long me = r.me();
            JsonObject adventure = s.get("adventure_catalogue", r.id("id"));
            JsonObject row = s.where("adventures", a -> a.get("adventure_id").getAsLong() == r.id("id") && a.get("user_id").getAsLong() == me)
                    .stream().findFirst().orElseGet(() -> s.put("adventures", o("adventure_id", r.id("id"), "user_id", me)));
            // a change of progress: a new status, or a challenge done (kept among the completed ones)
            JsonObject progress = row.has("progress") && row.get("progress").isJsonObject() ? row.getAsJsonObject("progress") : new JsonObject();
            for (java.util.Map.Entry<String, JsonElement> change : r.json().entrySet()) {
                if (change.getKey().equals("challenge_id")) {
                    if (!progress.has("completed_challenges")) {
                        progress.add("completed_challenges", arr());
                    }
                    if (!progress.getAsJsonArray("completed_challenges").contains(change.getValue())) {
                        progress.getAsJsonArray("completed_challenges").add(change.getValue());
                    }
                } else {
                    progress.add(change.getKey(), change.getValue());
                }
            }
            row.add("progress", progress);
            row.addProperty("updated_at", Store.now());
            // the user's adventure as the list of the user's adventures has it
            return userAdventure(adventure, me, row);
        });

        // the last announcement not yet answered to the user: each is shown to a user once
        b.on("GET", "announcements", r -> {
            List<JsonObject> list = s.where("announcements", a -> s.where("announcement_views",
                    v -> v.get("announcement_id").equals(a.get("id")) && v.get("user_id").getAsLong() == r.userId).isEmpty());
            if (list.isEmpty()) {
                return o("title", null, "text", null, "url", null, "url_text", null, "image", null, "show_announcement", false);
            }
            s.put("announcement_views", o("announcement_id", list.get(list.size() - 1).get("id"), "user_id", r.userId, "created_at", Store.now()));
            return list.get(list.size() - 1);
        });
        // a banner the user skipped (closed) or took (answered, or its action opened) is posted back with its action, and not shown to the user again
        b.on("POST", "banners", r -> {
            s.put("banner_actions", o("banner_id", r.num("id", 0), "user_id", r.me(), "action", r.str("action"), "created_at", Store.now()));
            return null;
        });
        b.on("GET", "banners", r -> {
            List<JsonObject> list = s.where("banners", x -> s.where("banner_actions",
                    a -> a.get("banner_id").equals(x.get("id")) && a.get("user_id").getAsLong() == r.userId).isEmpty());
            return list.isEmpty() ? o("type", null, "action", null, "cards", arr()) : list.get(list.size() - 1);
        });
        b.on("GET", "net_promoter", r -> {
            List<JsonObject> scores = s.where("net_promoter", x -> x.get("user_id").getAsLong() == r.me());
            return o("last_score", scores.isEmpty() ? null : scores.get(scores.size() - 1).get("score"));
        });
        b.on("GET", "net_promoter/_prompt", r -> {
            long me = r.me();
            long ratings = s.where("reviews", x -> x.get("user_id").getAsLong() == me).size();
            return o("can_rate", ratings >= 3 && s.where("net_promoter", x -> x.get("user_id").getAsLong() == me).isEmpty(), "ask_again_at", null);
        });
        b.on("GET", "instruct/android", r -> {
            // the app is told to restore (drop and download again) its data only when the store holds such an instruction for the user
            boolean restore = !s.where("restore_data", x -> x.get("user_id").getAsLong() == r.userId).isEmpty();
            return o("restore_data", restore, "restoreData", restore);
        });
        b.on("POST", "referrals", r -> {
            JsonObject referral = s.put("referrals", o("user_id", r.me(), "email", r.str("email"), "shares", 0));
            String code = "R" + referral.get("id").getAsLong();
            referral.addProperty("short_link_code", code);
            referral.addProperty("claim_link", "http://localhost/r/" + code);
            return referral;
        });
        b.on("POST", "referrals/{code}/share", r -> {
            for (JsonObject referral : s.where("referrals", x -> x.get("short_link_code").getAsString().equals(r.param("code")))) {
                referral.addProperty("shares", referral.get("shares").getAsInt() + 1);
                return null;
            }
            throw new BackendServer.HttpError(404, "no such referral");
        });
        b.on("PUT", "email_subscription", r -> {
            s.put("email_subscriptions", o("user_id", r.userId, "email", r.str("email"), "created_at", Store.now()));
            return null;
        });
        b.on("GET", "ugc_report_types", r -> BackendServer.array(s.where("ugc_report_types", x -> true)));
        // a signal (a comment reported among them: its type, the report type's id as its value, the comment in its parameters) is kept
        b.on("POST", "signals", r -> {
            JsonObject signal = r.json().deepCopy();
            signal.remove("id");
            signal.addProperty("user_id", r.userId);
            s.put("signals", signal);
            return null;
        });
        b.on("GET", "content/{slug}", r -> {
            for (JsonObject c : s.table("content").values()) {
                if (c.get("id").getAsString().equals(r.param("slug")) || r.param("slug").equals(c.get("slug").getAsString())) {
                    return c;
                }
            }
            throw new BackendServer.HttpError(404, "no content " + r.param("slug"));
        });
        b.on("GET", "content_widgets/_active", r -> BackendServer.array(s.where("content",
                c -> r.str("page") == null || r.str("page").equals(c.get("page").getAsString()))));

        // the translation service's shape; translation itself is a stand-in (text back unchanged), asked with a token
        // it issued; each text asked for is kept
        b.on("POST", "issueToken", r -> s.issueToken(r.userId));
        // the languages by code; the app reads the codes alone (its model keeps no details, so none are sent)
        b.on("GET", "languages", r -> o("translation", o("en", null, "fr", null, "it", null)));
        b.on("POST", "translate", r -> {
            if (!s.knowsToken(r.token)) {
                throw new BackendServer.HttpError(401, "no translator token");
            }
            JsonArray out = new JsonArray();
            for (JsonElement item : r.body.isJsonArray() ? r.body.getAsJsonArray() : arr(r.body)) {
                JsonElement text = item.isJsonObject() ? item.getAsJsonObject().get("Text") : item;
                s.put("translations", o("text", text, "from", r.str("from"), "to", r.str("to")));
                // In this stub the detected language is only the "from" parameter (or "en" without
                // one), always with a score of 1.0, whatever the text says; the public translation
                // service whose shape this keeps detects the language from the text itself and
                // gives its own confidence score.
                out.add(o("detectedLanguage", o("language", r.str("from", "en"), "score", 1.0),
                        "translations", arr(o("text", text, "to", r.str("to", "en")))));
            }
            return out;
        });
    }

    /** A catalogue adventure with the user's progress in it (not started when there is none). */
    private static JsonObject userAdventure(JsonObject adventure, long userId, JsonObject row) {
        return o("id", adventure.get("id"), "userId", userId, "adventureId", adventure.get("id"),
                "progress", row != null && row.has("progress") ? row.get("progress") : o("status", "NOT_STARTED"),
                "adventure", adventure);
    }

    static void notify(Store s, long userId, String type, JsonObject parameters) {
        String alias = s.get("users", parameters.get("user_id").getAsLong()).get("alias").getAsString();
        String message = alias + (type.equals("follow") ? " started following you" : type.equals("follow_request") ? " asked to follow you"
                : type.equals("like") ? " liked your activity" : " commented on an activity");
        s.put("notifications", o("user_id", userId, "type", type, "parameters", parameters, "read", false, "created_at", Store.now(),
                "message", message, "category", type.startsWith("follow") ? "NONE" : "STREAM_ACTIVITY"));
    }

    static JsonObject activityStats(Store s, JsonObject activity) {
        long id = activity.get("id").getAsLong();
        int likes = s.where("likes", l -> l.get("activity_id").getAsLong() == id).size();
        int comments = s.where("comments", c -> c.get("activity_id").getAsLong() == id).size();
        return o("id", id, "statistics", o("likes_count", likes, "comments_count", comments));
    }

    /** An activity with its counts and its object built from the row it points at. */
    static JsonObject activity(Store s, JsonObject row, long viewer) {
        JsonObject a = row.deepCopy();
        a.add("statistics", activityStats(s, row).get("statistics"));
        long objectId = row.get("object_id").getAsLong();
        switch (row.get("object_type").getAsString()) {
            case "user_vintage":
                a.add("object", s.find("user_vintages", objectId) == null ? null : UserWineRoutes.userVintage(s, objectId));
                break;
            case "story":
                a.add("object", story(s, s.get("stories", objectId), false));
                break;
            case "user":
                a.add("object", s.user(objectId, viewer));
                break;
            default:
                break;
        }
        a.add("subject", s.user(row.get("subject_id").getAsLong(), viewer));
        JsonObject myLike = s.where("likes", l -> l.get("activity_id").equals(row.get("id")) && l.get("user_id").getAsLong() == viewer)
                .stream().findFirst().orElse(null);
        a.add("user_context", o("like_id", myLike == null ? null : myLike.get("id")));
        return a;
    }

    private static JsonObject comment(Store s, JsonObject row, long viewer) {
        JsonObject c = row.deepCopy();
        c.add("user", s.user(row.get("user_id").getAsLong(), viewer));
        return c;
    }

    /** A story; a new one also gets its activity in the feed. */
    private static JsonObject story(Store s, JsonObject row, boolean created) {
        if (created) {
            JsonObject activity = s.put("activities", o("subject_id", row.get("user_id"), "verb", null, "object_type", "story",
                    "object_id", row.get("id"), "occurred_at", Store.now()));
            row.addProperty("activity_id", activity.get("id").getAsLong());
        }
        JsonObject story = row.deepCopy();
        JsonObject activity = s.find("activities", row.get("activity_id").getAsLong());
        story.add("activity", activity == null ? null : activityStats(s, activity));
        return story;
    }
}
