/*
 * Room converter that rebuilds a Context object from stored JSON with Gson. It offers only the
 * reading direction, and a null column gives null.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.soltator.databasemanager.othermodels.Context;

import java.lang.reflect.Type;

public class ContextConverter {

    @TypeConverter
    public Context fromJson(String context) {
        if (context != null) {
            final Class<Context> contextClass = Context.class;
            // Wrapping a non-primitive class leaves it as is, so this casts Gson's result to
            // Context.
            return Primitives.wrap(contextClass).cast(new Gson().fromJson(context, (Type) contextClass));
        }
        return null;
    }
}
