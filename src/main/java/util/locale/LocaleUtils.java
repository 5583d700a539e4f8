package util.locale;

import java.util.HashMap;
import java.util.Locale;

/**
 * Maps a Locale to a supported tag in the form "language" or "language-COUNTRY".
 */
public class LocaleUtils {

  // A Map of all languages to the variants we support.
  public static final HashMap<String, Locale> languageMap;

  // A map of supported countries to their specific locale.
  public static final HashMap<String, Locale> countryMap;

  static {
    Locale danish = new Locale("da");
    Locale dutch = new Locale("nl", "NL");
    Locale finnish = new Locale("fi");
    Locale norwegian = new Locale("no");
    Locale portugese = new Locale("pt", "BR");
    Locale russian = new Locale("ru");
    Locale spanish = new Locale("es");
    Locale spanishMexico = new Locale("es", "MX");
    Locale swedish = new Locale("sv");
    Locale thai = new Locale("th");
    Locale hebrew = new Locale("he");
    Locale hebrew2 = new Locale("iw");  // Legacy Java language code for Hebrew
    Locale arabic = new Locale("ar");

    languageMap = new HashMap<>();
    countryMap = new HashMap<>();
    // Populate the language map
    languageMap.put(Locale.SIMPLIFIED_CHINESE.getLanguage(), Locale.SIMPLIFIED_CHINESE);
    languageMap.put(danish.getLanguage(), danish);
    languageMap.put(dutch.getLanguage(), dutch);
    languageMap.put(Locale.US.getLanguage(), Locale.US);
    languageMap.put(finnish.getLanguage(), finnish);
    languageMap.put(Locale.FRENCH.getLanguage(), Locale.FRENCH);
    languageMap.put(Locale.GERMAN.getLanguage(), Locale.GERMAN);
    languageMap.put(Locale.ITALIAN.getLanguage(), Locale.ITALIAN);
    languageMap.put(Locale.JAPANESE.getLanguage(), Locale.JAPANESE);
    languageMap.put(Locale.KOREAN.getLanguage(), Locale.KOREAN);
    languageMap.put(norwegian.getLanguage(), norwegian);
    languageMap.put(portugese.getLanguage(), portugese);
    languageMap.put(russian.getLanguage(), russian);
    languageMap.put(spanish.getLanguage(), spanish);
    languageMap.put(swedish.getLanguage(), swedish);
    languageMap.put(thai.getLanguage(), thai);
    languageMap.put(hebrew.getLanguage(), hebrew);
    languageMap.put(hebrew2.getLanguage(), hebrew2);
    languageMap.put(arabic.getLanguage(), arabic);


    // Populate the Country Only map
    countryMap.put(Locale.TRADITIONAL_CHINESE.getCountry(), Locale.TRADITIONAL_CHINESE);
    countryMap.put(spanishMexico.getCountry(), spanishMexico);
  }

  /**
   * Returns the language tag for the requested locale.
   *
   * @throws IllegalArgumentException if the language is not supported
   */
  public static String toSupportedTag(Locale input) {
    // language code with a country modifier takes precedence
    Locale locale = countryMap.get(input.getCountry());
    // Ignore the country match if its language differs from the input.
    if (locale != null && !locale.getLanguage().equals(input.getLanguage())) {
      locale = null;
    }
    // Fall back to using only the language.
    if (locale == null) {
      // For example, "fr-CA" has no country entry and yields "fr", and "pt-PT" yields "pt-BR".
      locale = languageMap.get(input.getLanguage());
    }

    if (locale != null) {
      // "es-MX" gives "es-MX", "zh-TW" gives "zh-TW", and "en" gives "en-US".
      StringBuilder result = new StringBuilder(locale.getLanguage().toLowerCase());
      if (!locale.getCountry().isEmpty()) {
        result.append("-").append(locale.getCountry().toUpperCase());
      }
      return result.toString();
    }

    // A null input throws NullPointerException at getCountry before this point.
    throw new IllegalArgumentException("Input Language Not supported: " + input.toString());
  }

  public static boolean isSupported(Locale locale) {
    if (locale == null) {
      return false;
    }

    // For any non-null locale, this returns true exactly when toSupportedTag would not throw.
    // Every country entry's language is also a key in languageMap.
    Locale supported = LocaleUtils.languageMap.get(locale.getLanguage());
    return supported != null;
  }
}
