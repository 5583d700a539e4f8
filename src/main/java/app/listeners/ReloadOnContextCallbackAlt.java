package app.listeners;

import android.content.Context;

import contextaware.ContextCallback;

public class ReloadOnContextCallbackAlt implements ContextCallback {
    public final NewPasswordBaseActivity host;

    public ReloadOnContextCallbackAlt(NewPasswordBaseActivity newPasswordBaseActivity) {
        this.host = newPasswordBaseActivity;
    }

    @Override // contextaware.ContextCallback
    public void onContextAvailable(Context context) {
        // Injection waits until the host has a Context; this callback runs it at that point.
        this.host.injectIfNeeded();
    }
}
