/*
 * Keeps one shared Gson, built once with default settings.
 */
package app.converters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHolder {
    public static Gson gson;

    static {
        gson = new GsonBuilder().create();
    }
}
