package app.network2;

import app.support2.ActionCallback;

/**
 * Gives the user session callback of the app component.
 */
public interface ComponentProvider {

    ActionCallback getComponent();
}
