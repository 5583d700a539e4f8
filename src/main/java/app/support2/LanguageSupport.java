/*
 * Picks the language to request from Bing out of the set of codes saved in the preferences. It
 * matches the system locale first and the LocaleProvider code second.
 */
package app.support2;

import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import com.soltator.CoreApplication;

import java.util.Locale;
import java.util.Set;

import locale.LocaleProvider;

public class LanguageSupport {

    public static final int NONE = 0;

    public static class LanguageOptionBase {
        public LanguageOptionBase(int i) {
        }
    }

    public static class LanguageOption extends LanguageOptionBase {
        public String value;
        public String label;
        public String language;

        public LanguageOption(int i) {
            super(i);
        }
    }

    /**
     * Set of the language codes supported by Bing, as stored in the preferences.
     */
    public static Set<String> getBingSupportedLanguages() {
        return CoreApplication.instance.getPreferences().getStringSet("PREF_KEY_BING_SUPPORTED_LANGUAGES", null);
    }

    /**
     * Returns null for a null set. The system's first locale is tried as an exact code, then as
     * the prefix of a regional code: with system language pt and a set holding only pt-PT, pt-PT
     * is returned. When several regional codes match, the set's iteration order decides.
     */
    public static String resolveLanguage(Set<String> bingSupportedLanguages) {
        if (bingSupportedLanguages == null) {
            return null;
        }

        String langToCheck = null;
        // Uses the device's locales from the system resources, not a per-app locale.
        final LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();
        if (localeList != null) {
            if (!localeList.isEmpty()) {
                final Locale locale = localeList.get(0);
                langToCheck = locale.getLanguage();
            }
        }

        if (langToCheck != null) {
            if (bingSupportedLanguages.contains(langToCheck)) {
                return langToCheck;
            }
            for (String lang : bingSupportedLanguages) {
                if (lang.contains("-")) {
                    if (lang.startsWith(langToCheck + "-")) {
                        return lang;
                    }
                }
            }
        }

        final String defaultLang = LocaleProvider.getInstance().getLanguageCode();
        if (bingSupportedLanguages.contains(defaultLang)) {
            return defaultLang;
        }

        return null;
    }

    /**
     * True only when currentLang is in the set and differs from what resolveLanguage picks, for
     * example current de with resolved en. A null pick also counts as different.
     */
    public static boolean needsLanguageSwitch(Set<String> bingSupportedLanguages, String currentLang) {
        if ((!TextUtils.isEmpty(currentLang)) && (bingSupportedLanguages != null) && bingSupportedLanguages.contains(currentLang)) {
            final String langToCheck = LanguageSupport.resolveLanguage(bingSupportedLanguages);
            return !currentLang.equals(langToCheck);
        }
        return false;
    }
}
