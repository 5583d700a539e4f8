package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.soltator.CoreApplication;

import java.util.Locale;

/**
 * The app's current locale. It starts as the device locale and is changed from the language
 * setting ("localeCode"); the change is applied to the process default and to the resources.
 */
public class LocaleProvider {
    private static LocaleProvider instance;

    public static synchronized LocaleProvider getInstance() {
        if (instance == null) {
            instance = new LocaleProvider();
        }
        return instance;
    }

    public Locale getLocale() {
        return CoreApplication.locale;
    }

    public String getLanguage() {
        return getLocale().getLanguage();
    }

    public String getLanguageCode() {
        return getLanguage();
    }

    /** "pt_BR", or the language alone when no country is set. */
    public String getLocaleCode() {
        return getLocale().toString();
    }

    public void changeLocale(Context context, String language, String country) {
        apply(context, new Locale(language, country));
    }

    public void changeLanguage(Context context, String language) {
        apply(context, new Locale(language));
    }

    public void setLocale(Context context, String language, String country) {
        changeLocale(context, language, country);
    }

    public void setLanguage(Context context, String language) {
        changeLanguage(context, language);
    }

    private void apply(Context context, Locale locale) {
        CoreApplication.locale = locale;
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
