/*
 * Holds a shared default Gson and the reflected ArrayList<Promotion> type that a promotion list
 * parse needs. It declares no converter methods of its own.
 */
package app.converters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.soltator.databasemanager.othermodels.Promotion;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PromotionListConverter {

    public static Gson gson;
    static {
        gson = new GsonBuilder().create();
    }
    /**
     * The anonymous TypeToken subclass keeps the generic argument, which a class literal would
     * lose to erasure.
     */
    public final Type promotionListType = new TypeToken<ArrayList<Promotion>>() {}.getType();
}
