package app.listeners;

import android.content.Context;

public class AllWinesStylesContextListener implements d.b_2 {
    public final AllWinesStylesInjectable component;

    public AllWinesStylesContextListener(AllWinesStylesInjectable component) {
        this.component = component;
    }

    @Override
    public void a(Context context) {
        this.component.injectDependencies();
    }
}
