/*
 * Callback receiving a single vintage ID as a primitive long.
 */
package app.nortador;

public interface VintageIdListener {
    void onVintageId(long id);
}
