// Local replacement of the app's REST backend, for tests and the start command (not the real service).
package backend;

import static backend.Store.arr;
import static backend.Store.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * The app's Realtime Database as its REST API answers it ({@code GET /<path>.json}, the node's JSON
 * or null), for the database stand-in pointed here as its emulator. The tree is computed from the
 * store: the market's merchandizing campaigns (configs per country and campaigns per locale, the
 * same under v6 and v7), the market stats of each country the merchants ship to, and the takeovers of
 * each country (takeover/versions/1/<country>) and the in-app surveys of each trigger and country. Remote Config's
 * fetch is answered here too, from the "remote_config" rows of the store.
 */
final class RealtimeDatabaseRoutes {

    private RealtimeDatabaseRoutes() {
    }

    static void register(BackendServer b) {
        Store s = b.store;
        b.on("GET", "{node...}.json", r -> {
            JsonElement node = tree(s);
            for (String key : r.param("node").split("/")) {
                node = node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
                if (node == null) {
                    return JsonNull.INSTANCE;
                }
            }
            return node;
        });
        // Remote Config's fetch call, for the Remote Config stand-in: the values kept in the store
        // (rows {"key", "value"}; none by default, so the app keeps its own defaults)
        b.on("POST", "v1/projects/{project}/namespaces/firebase:fetch", r -> {
            JsonObject entries = new JsonObject();
            for (JsonObject row : s.table("remote_config").values()) {
                entries.addProperty(row.get("key").getAsString(), row.get("value").getAsString());
            }
            return o("entries", entries, "state", entries.size() == 0 ? "NO_TEMPLATE" : "UPDATE");
        });
    }

    private static JsonObject tree(Store s) {
        JsonObject configs = new JsonObject();
        JsonObject campaigns = new JsonObject();
        for (JsonObject c : s.table("merchandizing_campaigns").values()) {
            String id = c.get("campaign_id").getAsString();
            JsonObject locales = new JsonObject();
            for (JsonElement country : c.getAsJsonArray("countries")) {
                String code = country.getAsString();
                if (!configs.has(code)) {
                    configs.add(code, new JsonArray());
                }
                configs.getAsJsonArray(code).add(o("campaign_id", id, "location", c.get("location")));
                locales.add(code.toUpperCase() + "-" + c.get("language").getAsString(), c.get("campaign"));
            }
            campaigns.add(id, locales);
        }
        JsonObject merchandizing = o("configs", o("app", configs), "campaigns", campaigns);
        JsonObject stats = new JsonObject();
        for (JsonObject m : s.where("merchants", m -> !m.get("hidden").getAsBoolean())) {
            for (JsonElement country : m.getAsJsonArray("shipping_countries")) {
                if (!stats.has(country.getAsString())) {
                    stats.add(country.getAsString(), o("offers_merchants", arr(), "number_of_merchants", 0));
                }
                JsonObject of = stats.getAsJsonObject(country.getAsString());
                of.getAsJsonArray("offers_merchants").add(m.get("id"));
                of.addProperty("number_of_merchants", of.getAsJsonArray("offers_merchants").size());
            }
        }
        // the takeovers (full-screen banners) of each country, which the home screen matches with the backend's banner
        JsonObject takeovers = new JsonObject();
        for (JsonObject t : s.table("takeovers").values()) {
            for (JsonElement country : t.getAsJsonArray("countries")) {
                if (!takeovers.has(country.getAsString())) {
                    takeovers.add(country.getAsString(), new JsonArray());
                }
                takeovers.getAsJsonArray(country.getAsString()).add(t.get("takeover"));
            }
        }
        // the in-app surveys: for each trigger, the survey of each country
        JsonObject triggers = new JsonObject();
        for (JsonObject survey : s.table("surveys").values()) {
            String trigger = survey.get("trigger").getAsString();
            if (!triggers.has(trigger)) {
                triggers.add(trigger, new JsonObject());
            }
            triggers.getAsJsonObject(trigger).add(survey.get("country").getAsString(), survey.get("segment"));
        }
        return o("merchandizing", o("v6", merchandizing, "v7", merchandizing), "market_stats", stats,
                "takeover", o("versions", o("1", takeovers)), "in_app_survey_config", o("v2", o("triggers", triggers)));
    }
}
