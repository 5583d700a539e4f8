package app.config3;

/**
 * Additional values handed to a configuration holder when it is made.
 */
public class Extras {
}
