/*
 * Inflates or wraps a layout whose binding holds only its root, cast to LinearLayout; both inflate
 * overloads route through bind.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;

/** View binding of layout/band_offers_subscribe.xml: its root and the views with an id. */
public final class BandOffersSubscribeBinding {

    public final android.widget.LinearLayout rootView;

    private BandOffersSubscribeBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static BandOffersSubscribeBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against any container, and the
        // view is left detached.
        return inflate(inflater, null, false);
    }

    public static BandOffersSubscribeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.band_offers_subscribe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BandOffersSubscribeBinding bind(View root) {
        // Throws ClassCastException if root is not a LinearLayout; that cast is the only check
        // made here.
        return new BandOffersSubscribeBinding((android.widget.LinearLayout) root);
    }
}
