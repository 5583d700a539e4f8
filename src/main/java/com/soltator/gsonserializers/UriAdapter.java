/*
 * Converts android Uri values for Gson. Reading passes the JSON string through ImageUrls.resolve
 * before parsing it, while writing emits the Uri's plain string. So a value read and then written
 * back may differ from the original JSON text.
 */
package com.soltator.gsonserializers;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import app.support2.ImageUrls;

public class UriAdapter implements JsonSerializer<Uri>, JsonDeserializer<Uri> {

    @Override
    public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsString needs a primitive element; an object or array element throws here.
        return Uri.parse(ImageUrls.resolve(json.getAsString()));
    }

    @Override
    public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }
}
