package app.listeners;

import android.content.Context;

public class SplashContextListener implements d.b_2 {
    public final SplashInjectable component;

    public SplashContextListener(SplashInjectable component) {
        this.component = component;
    }

    @Override
    public void a(Context context) {
        this.component.injectDependencies();
    }
}
