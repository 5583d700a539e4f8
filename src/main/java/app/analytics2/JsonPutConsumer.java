/*
 * Copies each key/value pair it is given into the wrapped JSONObject, casting both to String; a
 * JSONException is logged and that pair is left out.
 */
package app.analytics2;

import android.util.Log;

import java.util.function.BiConsumer;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPutConsumer implements BiConsumer
{
	public final JSONObject json;

	public JsonPutConsumer (final JSONObject json)
	{
		this.json = json;
	}

	@Override
	public final void accept (final Object a, final Object b)
	{
		try {
			this.json.put ((String) a, (String) b);
		} catch (JSONException e) {
			Log.e ("b", "JSONException", e);
		}
	}
}
