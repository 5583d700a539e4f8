package app.nortador;

/**
 * DefaultValues is a class that just declares default values.
 */
public class DefaultValues {
  /**
   * Default type, with the value 0.
   */
  public static final int DEFAULT_TYPE = 0;
}
