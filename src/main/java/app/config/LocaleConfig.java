/*
 * Immutable settings copied field by field from a mutable Builder. The builder picks its locale at
 * construction: the device default when it is supported, otherwise a tag built from Locale.US.
 * setLocale can replace that locale only with a supported one.
 */
package app.config;

import java.util.Locale;

import util.locale.LocaleUtils;
import app.config2.EmptyNames;

/**
 * Configuration holding the client id, its settings, the default locale and the desired locale.
 */
public class LocaleConfig {
  public final String clientId;
  public final EmptyNames settings;
  public final String defaultLocale;
  public final String locale;
  /** The support site the help center reads its articles from. */
  public final String communityUrl = "https://helpdesk.example/support";

  public LocaleConfig(Builder builder) {
    this.clientId = builder.clientId;
    this.settings = builder.settings;
    this.defaultLocale = builder.defaultLocale;
    this.locale = builder.locale;
  }

  public static class Builder {
    public final String clientId;

    /**
     * There is no setter for this; assign the public field directly, or it stays null.
     */
    public EmptyNames settings;

    public String defaultLocale = LocaleUtils.toSupportedTag(Locale.US);
    public String locale;

    public Builder(String clientId) {
      this.clientId = clientId;
      // Field initializers run before this body, so defaultLocale is already set when it is used
      // as the fallback here.
      this.locale = LocaleUtils.isSupported(Locale.getDefault()) ? LocaleUtils.toSupportedTag(Locale.getDefault()) : defaultLocale;
    }

    public Builder setLocale(Locale locale) {
      // Unlike the constructor, which falls back quietly, an explicit unsupported locale is
      // rejected with IllegalArgumentException.
      if (!LocaleUtils.isSupported(locale)) throw new IllegalArgumentException("Unsupported Language Type:" + locale.toString());
      this.locale = LocaleUtils.toSupportedTag(locale);
      return this;
    }
  }
}
