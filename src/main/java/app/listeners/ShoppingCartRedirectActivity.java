/*
 * Abstract base activity that registers a context-available listener in its constructor.
 * ensureInjected then passes this activity to the generated component, and the cast requires the
 * instance to be a MainActivity.
 */
package app.listeners;

import com.soltator.activities.BaseShoppingCartIconFragmentActivity;
import com.soltator.activities.MainActivity;

public abstract class ShoppingCartRedirectActivity extends BaseShoppingCartIconFragmentActivity {

  public boolean injected = false;

  public ShoppingCartRedirectActivity() {
    addOnContextAvailableListener(new ContextCallbackAdapter(this));
  }

  // Injects dependencies only once.
  @Override
  public void ensureInjected() {
    if (!injected) {
      injected = true;
      ((MainActivityReadyListener) generatedComponent()).onMainActivityReady((MainActivity) this);
    }
  }

}
