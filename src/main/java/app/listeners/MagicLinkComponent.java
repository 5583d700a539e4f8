/*
 * Declares the hook a generated component uses to inject a MagicLinkActivity.
 */
package app.listeners;

import com.soltator.activities.MagicLinkActivity;

public interface MagicLinkComponent {
    void inject(MagicLinkActivity activity);
}
