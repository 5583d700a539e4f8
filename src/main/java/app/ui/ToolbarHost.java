package app.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

/**
 * Drives the toolbar of a screen: says whether it shows a home button, fills its menu and handles
 * the menu's items.
 */
public abstract class ToolbarHost {
    /** The toolbar this host drives, set by the screen that shows it. */
    public Toolbar toolbar;

    public Toolbar getToolbar() {
        return toolbar;
    }

    public abstract boolean hasHomeButton();

    public abstract void onCreateOptionsMenu(Menu menu, MenuInflater inflater);

    public abstract boolean onOptionsItemSelected(MenuItem item);
}
