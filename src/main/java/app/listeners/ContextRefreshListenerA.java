package app.listeners;

import android.content.Context;

import d.ContextCallback;

public class ContextRefreshListenerA implements ContextCallback {
    public final InjectingWineryActivity owner;

    public ContextRefreshListenerA(InjectingWineryActivity injectingWineryActivity) {
        this.owner = injectingWineryActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.owner.injectIfNeeded();
    }
}
