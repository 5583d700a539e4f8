package com.soltator.elbevik;

import android.view.View;

import app.callbacks.ClickRouter;

/** Binds the checkout action of an upselling list: a tap goes to its listener's checkout. */
public final class ItemBinder {

    /** The screen that checks the cart out (UpsellingFragment). */
    public interface Listener {
    }

    public static void bind(View actionView, Listener listener) {
        actionView.setOnClickListener(new ClickRouter(listener));
    }
}
