/*
 * Room converter that rebuilds a MatchMessage from its stored JSON with a new Gson per call. It
 * offers only the reading direction, and a null column gives null.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.soltator.databasemanager.othermodels.MatchMessage;

import java.lang.reflect.Type;

public class MatchMessageConverter {

    @TypeConverter
    public MatchMessage fromJson(String messageJson) {
        if (messageJson != null) {
            final Class<MatchMessage> messageClass = MatchMessage.class;
            // Primitives.wrap leaves the class unchanged, so this casts Gson's result to
            // MatchMessage.
            return Primitives.wrap(messageClass).cast(new Gson().fromJson(messageJson, (Type) messageClass));
        }
        return null;
    }
}
