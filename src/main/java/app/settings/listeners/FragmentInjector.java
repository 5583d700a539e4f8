/*
 * Injection entry point the generated component is cast to, filling in a settings fragment.
 */
package app.settings.listeners;

import com.soltator.settings.SettingsBaseFragment;

public abstract interface FragmentInjector {
    void inject(SettingsBaseFragment fragment);
}
