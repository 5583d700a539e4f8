/*
 * Toolbar host that has a home button and inflates a search menu, passing both the search and home
 * actions to a ToolbarListener. setHomeIcon switches the navigation icon between a home drawable
 * and a back drawable.
 */
package app.toolbar;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.salesforce.android.knowledge.ui.R;

import app.ui.ToolbarHost;

public abstract class ToolbarActivity extends ToolbarHost implements HomeIconToggle {

  public final ToolbarListener listener;

  public ToolbarActivity(ToolbarListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean hasHomeButton() {
    return true;
  }

  @Override
  public void setHomeIcon(boolean appLog) {
    Toolbar toolbar = getToolbar();
    // true shows the home drawable and false the back drawable; only the icon changes.
    if (appLog) {
      toolbar.setNavigationIcon(R.drawable.knowledge_ic_home);
    }
    else {
      toolbar.setNavigationIcon(R.drawable.knowledge_ic_nav_back_icon);
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.knowledge_menu, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    final int i = item.getItemId();
    if (i == R.id.knowledge_action_search) {
      listener.onSearchClicked();
      return true;
    }
    else if (i == android.R.id.home) {
      listener.onHomeClicked();
      return true;
    }
    // Any other item returns false, so it stays unhandled here.
    return false;
  }
}
