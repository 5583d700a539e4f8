/*
 * Gives typed access to the cart summary layout's root; callers either inflate it fresh or bind a
 * root they already hold, and both paths end in bind.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;

/** View binding of layout/cart_summary.xml: its root and the views with an id. */
public final class CartSummaryBinding {

    public final android.widget.LinearLayout rootView;

    private CartSummaryBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static CartSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CartSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the view joins it through the explicit
        // addView below, and only when asked.
        View root = inflater.inflate(R.layout.cart_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CartSummaryBinding bind(View root) {
        return new CartSummaryBinding((android.widget.LinearLayout) root);
    }
}
