/*
 * Locale helpers. getDeviceLanguage reads the first locale of the system configuration and expands
 * its language code through CoreUtils. getLanguageName upper-cases the region of a language tag
 * and looks the tag up in a fixed table of display-name string resources, defaulting to English.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.support2.CoreUtils;

import soltator.web.app.R;

/**
 * It might be necessary to capitalize the region portion of the locale string, e.g. fr_FR
 */
public class LanguageUtils {

  public static final List<String> SUPPORTED_COUNTRIES = Arrays.asList("us", "lr", "uk", "gb");

  public  static final List<String> BLACKLISTED_DEVICES = Arrays.asList("GT-S5360", "GT-S6802", "GT-S5830C", "GT-S5830I", "DROID2", "GLOBAL", "XT557",
          "Desire HD", "GT-I9000", "ADR6350", "Mi-One Plus", "SGH-T989", "GT-I9001", "GT-S5570", "XT621",
          "GT-S6102B", "GT-S6102");

  /**
   * The LinkedHashMap keeps the order of the static block. Keys are either bare language codes or
   * language_REGION with an upper-case region.
   */
  public static final Map<String, Integer> LANGUAGE_RESOURCES = new LinkedHashMap<>();

  public static final String TAG = LanguageUtils.class.getName();

  public static String getDeviceLanguage() {

    String locale;
    try {
      // Reads the system-wide configuration from Resources.getSystem() rather than an app context.
      // A null first locale, or one with an empty language, falls back to Locale.getDefault().
      Locale systemLocale = androidx.core.os.ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
      if (systemLocale == null || TextUtils.isEmpty(systemLocale.getLanguage())) {
        systemLocale = Locale.getDefault();
      }
      locale = CoreUtils.expandLanguageCode(systemLocale.getLanguage());
    }
    catch (Exception e) {
      // A failure in the lookup above is logged, and the default locale's language is used instead
      // of propagating the exception.
      Log.e(TAG, "E : " + e);
      locale = CoreUtils.expandLanguageCode(Locale.getDefault().getLanguage());
    }
    return locale;
  }

  static {
    LANGUAGE_RESOURCES.put("en", R.string.language_english);
    LANGUAGE_RESOURCES.put("fr_FR", R.string.language_french);
    LANGUAGE_RESOURCES.put("de_DE", R.string.language_german);
    LANGUAGE_RESOURCES.put("it_IT", R.string.language_italian);
    LANGUAGE_RESOURCES.put("pt_BR", R.string.language_portuguese);
    LANGUAGE_RESOURCES.put("es", R.string.language_spanish);
    LANGUAGE_RESOURCES.put("ca_ES", R.string.language_catalan);
    LANGUAGE_RESOURCES.put("tr", R.string.language_turkish);
    LANGUAGE_RESOURCES.put("ro_RO", R.string.language_romanian);
    LANGUAGE_RESOURCES.put("da_DK", R.string.language_danish);
    LANGUAGE_RESOURCES.put("ja", R.string.language_japanese);
    LANGUAGE_RESOURCES.put("nl_NL", R.string.language_dutch);
    LANGUAGE_RESOURCES.put("zh_CN", R.string.language_chinese);
    LANGUAGE_RESOURCES.put("zh_HK", R.string.language_chinese_hk);
    LANGUAGE_RESOURCES.put("ru_RU", R.string.language_russian);
    LANGUAGE_RESOURCES.put("sv_SE", R.string.language_swedish);
    LANGUAGE_RESOURCES.put("pl", R.string.language_polish);
  }

  public static String getLanguageName(final Context context, String language) {

    String languageInternal = language;
    // Only the first two underscore parts are kept: "fr_fr" becomes "fr_FR" and "zh_hk_x" becomes
    // "zh_HK". A trailing underscore, as in "en_", throws ArrayIndexOutOfBoundsException because
    // split drops the empty last part.
    if (languageInternal.contains("_")) {
      String[] split = languageInternal.split("_");
      languageInternal = split[0] + "_" + split[1].toUpperCase();
    }
    // The lookup is exact. "FR_FR" is not a key, and "es_es" turns into "es_ES", which misses
    // because Spanish is stored as plain "es"; both therefore get the English name.
    if (LANGUAGE_RESOURCES.containsKey(languageInternal)) {
      return context.getString(LANGUAGE_RESOURCES.get(languageInternal));
    }
    else {
      return context.getString(R.string.language_english);
    }
  }

}
