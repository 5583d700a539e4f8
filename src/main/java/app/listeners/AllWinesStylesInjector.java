/*
 * Injection contract with one method that fills in an AllWinesStylesActivity's dependencies.
 */
package app.listeners;

import com.soltator.activities.AllWinesStylesActivity;

public interface AllWinesStylesInjector {
    void inject(AllWinesStylesActivity activity);
}
