/*
 * Single-method contract that reports whether a connection is currently available.
 */
package app.net;

public interface Connectivity {

  boolean isConnected();
}
