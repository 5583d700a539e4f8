/*
 * Implementers expose an integer key through getKey.
 */
package app.keys;

public interface Keyed {
	int getKey();
}
