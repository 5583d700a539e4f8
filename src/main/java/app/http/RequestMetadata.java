/*
 * Declares access to a request's key, id and enabled state, plus a callback setter.
 */
package app.http;

import app.callbacks.Callback;

public interface RequestMetadata {

    void setCallback(Callback callback);

    String getKey();

    boolean isEnabled();

    String getId();

}
