/*
 * Generic Room converter that serializes a value to JSON with one shared Gson and parses it back
 * into the type argument that a concrete subclass fixes.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class BaseConverter<T> {
    /**
     * Reads T from the direct generic superclass, so T is known only in a subclass that names it;
     * for example, extends BaseConverter<List<Size>> yields List<Size>.
     */
    public final Type objectType = ((java.lang.reflect.ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    public static Gson gson;
    static {
        gson = new GsonBuilder().create();
    }

    @TypeConverter
    public String toJson(T object) {
        return gson.toJson(object);
    }

    @SuppressWarnings("unchecked") @TypeConverter
    public T fromJson(String json) {
        return gson.fromJson(json, objectType);
    }

}
