// Local replacement of the app's REST backend, for tests and the start command (not the real service).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One request: path parameters, query, the body (JSON, form fields or multipart text parts), its files and the signed-in user. */
public class Req {

    public final String method;
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, List<String>> query;
    /** A JSON body as sent; form fields and multipart text parts as one object. */
    public final JsonElement body;
    /** The body's bytes as sent (a multipart upload's file parts too). */
    public final byte[] raw;
    /** A multipart upload's file parts, by name: their file name, size and bytes in base64 (kept apart from its text). */
    public final JsonObject files = new JsonObject();
    /** The bearer token sent, or null, and its user, or 0. */
    public final String token;
    public final long userId;

    Req(HttpExchange exchange, Store store) {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        query = BackendServer.parseQuery(exchange.getRequestURI().getRawQuery());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        try {
            raw = exchange.getRequestBody().readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        if (raw.length == 0) {
            body = new JsonObject();
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            JsonObject form = new JsonObject();
            BackendServer.parseQuery(new String(raw, StandardCharsets.UTF_8))
                    .forEach((k, v) -> form.addProperty(k, v.get(0)));
            body = form;
        } else if (type.startsWith("multipart/")) {
            body = multipart(text, type, files);
        } else {
            body = BackendServer.parseJson(new String(raw, StandardCharsets.UTF_8));
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        token = auth == null ? null : auth.replaceFirst("(?i)^bearer\\s+", "");
        userId = store.userForToken(token);
    }

    /** Text parts by name; a file part goes to files, as its file name, size and bytes. */
    private static JsonObject multipart(String text, String type, JsonObject files) {
        JsonObject parts = new JsonObject();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) {
            return parts;
        }
        for (String part : text.split(Pattern.quote("--" + b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4).replaceAll("\r\n$", "");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String key = name.find() ? name.group(1) : "part" + parts.size();
            if (file.find()) {
                files.add(key, Store.o("filename", file.group(1), "size", content.length(),
                        "data", java.util.Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.ISO_8859_1))));
            } else {
                parts.addProperty(key, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return parts;
    }

    public JsonObject json() {
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** A query parameter, else a body field of that name, else null. */
    public String str(String name) {
        List<String> values = query.get(name);
        if (values != null && !values.isEmpty()) {
            return values.get(0);
        }
        JsonElement e = json().get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String str(String name, String fallback) {
        String value = str(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public long num(String name, long fallback) {
        String value = str(name);
        return value == null || value.isEmpty() ? fallback : (long) Double.parseDouble(value);
    }

    public Double dbl(String name) {
        String value = str(name);
        return value == null || value.isEmpty() ? null : Double.valueOf(value);
    }

    /** All values of "name" and "name[]" in the query (a comma list under "name" is split too; a "name[]" value is one item). */
    public List<String> list(String name) {
        List<String> out = new ArrayList<>();
        for (String key : new String[]{name, name + "[]"}) {
            for (String value : query.getOrDefault(key, List.of())) {
                for (String one : key.equals(name) ? value.split(",") : new String[]{value}) {
                    if (!one.isEmpty()) {
                        out.add(one);
                    }
                }
            }
        }
        return out;
    }

    /** A numeric path parameter; anything else names nothing here (404). */
    public long id(String param) {
        String value = params.get(param);
        if (value == null || !value.matches("-?\\d+")) {
            throw new BackendServer.HttpError(404, "no " + param + " " + value);
        }
        return Long.parseLong(value);
    }

    public String param(String param) {
        return params.get(param);
    }

    /** The signed-in user; 401 without a valid token. */
    public long me() {
        if (userId == 0) {
            throw new BackendServer.HttpError(401, "sign in first");
        }
        return userId;
    }

    /** Applies start_from and limit to a list. */
    public JsonArray page(List<? extends JsonElement> items) {
        int from = (int) Math.max(0, num("start_from", 0));
        int limit = (int) num("limit", 0);
        limit = limit > 0 ? limit : Integer.MAX_VALUE; // the app sends limit 0 for "all"
        JsonArray array = new JsonArray();
        for (int i = from; i < items.size() && array.size() < limit; i++) {
            array.add(items.get(i));
        }
        return array;
    }
}
