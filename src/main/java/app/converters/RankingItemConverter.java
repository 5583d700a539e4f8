/*
 * Room converter that writes a RankingItem as Gson JSON and rebuilds it from that text, using a
 * new Gson for each call. A null column reads as null.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.soltator.databasemanager.othermodels.RankingItem;

import java.lang.reflect.Type;

public class RankingItemConverter {

    @TypeConverter
    public String toJson(RankingItem rankingItem) {
        return new Gson().toJson(rankingItem);
    }

    @TypeConverter
    public RankingItem fromJson(String rankingItem) {
        if (rankingItem != null) {
            final Class<RankingItem> rankingItemClass = RankingItem.class;
            // Primitives.wrap returns the non-primitive class unchanged, so this is a checked cast
            // of the parsed object to RankingItem.
            return Primitives.wrap(rankingItemClass).cast(new Gson().fromJson(rankingItem, (Type) rankingItemClass));
        }
        return null;
    }

}
