/*
 * Maps a wine type to its name from the string resources. The overloads that take a Context, an
 * Integer type number or a Locale all end in the Resources version, which holds the switch.
 */
package app.alrovia;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;

import java.util.Locale;

import soltator.web.app.R;

/** The shown name of a wine type ("Red wine", ...); empty for an unknown type. */
public final class WineTypeLabels {

    private WineTypeLabels() {
    }

    public static String getLabel(WineType type, Resources resources) {
        if (type == null) {
            // A null type, or a type not listed in the switch below, gives an empty string rather
            // than null.
            return "";
        }
        switch (type) {
            case RED:
                return resources.getString(R.string.localized_red_wine);
            case WHITE:
                return resources.getString(R.string.localized_white_wine);
            case SPARKLING:
                return resources.getString(R.string.localized_sparkling);
            case ROSE:
                return resources.getString(R.string.localized_rose_wine);
            case DESSERT:
                return resources.getString(R.string.localized_dessert_wine);
            case FORTIFIED:
                return resources.getString(R.string.localized_fortified_wine);
            default:
                return "";
        }
    }

    public static String getLabel(WineType type, Context context) {
        return getLabel(type, context.getResources());
    }

    /** The type number as sent by the backend. */
    public static String getLabel(Integer typeId, Context context) {
        // A null number is treated as 0 before WineType.get maps it to a type.
        return getLabel(WineType.get(typeId != null ? typeId : 0), context);
    }

    /** The name in the given language. */
    public static String getLabel(WineType type, Locale locale) {
        // Uses the application context. The configuration is copied, so the app's own
        // configuration keeps its language, and createConfigurationContext gives resources that
        // read strings in the given locale only.
        Context context = CoreApplication.appContext;
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return getLabel(type, context.createConfigurationContext(configuration).getResources());
    }

    public static String getTypeName(WineType type, Resources resources) {
        // Returns the same result as getLabel.
        return getLabel(type, resources);
    }
}
