/*
 * Room converter that rebuilds a UserRanking from its stored JSON with a new Gson per call. It
 * offers only the reading direction, and a null column gives null.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.soltator.databasemanager.othermodels.UserRanking;

import java.lang.reflect.Type;

public class UserRankingConverter {
    @TypeConverter
    public UserRanking fromJson(String userRanking) {
        if (userRanking != null) {
            final Class<UserRanking> userRankingClass = UserRanking.class;
            // Primitives.wrap leaves the non-primitive class unchanged, so this casts the parsed
            // value to UserRanking.
            return Primitives.wrap(userRankingClass).cast(new Gson().fromJson(userRanking, (Type) userRankingClass));
        }
        return null;
    }
}
