package json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads one member of a JSON object as a given model class.
 */
public final class JsonObjectReader {

	private JsonObjectReader() {
	}

	/**
	 * The member named key of json, read as cls, or null when json is not an object or has no
	 * such member.
	 */
	public static <T> T readObject(JsonElement json, String key, JsonDeserializationContext context, Class<T> cls) {
		if (json == null || !json.isJsonObject()) {
			return null;
		}
		JsonObject object = json.getAsJsonObject();
		JsonElement member = object.get(key);
		if (member == null || member.isJsonNull()) {
			return null;
		}
		return context.deserialize(member, cls);
	}
}
