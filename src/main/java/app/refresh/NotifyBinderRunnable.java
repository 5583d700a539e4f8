package app.refresh;

import app.adapter.AdapterSection;

/**
 * Refreshes a list section once its data was loaded off the main thread; posted to a view so it
 * runs on that view's thread.
 */
public final class NotifyBinderRunnable implements Runnable {
    public final AdapterSection<?> binder;

    public NotifyBinderRunnable(AdapterSection<?> binder) {
        this.binder = binder;
    }

    @Override
    public void run() {
        binder.notifyDataSetChanged();
    }
}
