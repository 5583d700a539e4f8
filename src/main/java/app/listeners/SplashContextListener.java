package app.listeners;

import android.content.Context;

public class SplashContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final SplashInjectable component;

    public SplashContextListener(SplashInjectable component) {
        this.component = component;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.component.injectDependencies();
    }
}
