package app.network2;

import app.database.DaoOpenHelper;
import app.support2.ActionCallback;

/**
 * Gives the user session callback and the database helper of the app component.
 */
public interface ComponentProvider {

    ActionCallback getComponent();

    DaoOpenHelper getDaoOpenHelper();
}
