package config;

/**
 * The settings a configuration holder is built with.
 */
public class Settings {
}
