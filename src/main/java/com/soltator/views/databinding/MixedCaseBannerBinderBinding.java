/*
 * Wraps the root of layout mixed_case_banner_binder as a LinearLayout, with no child views bound;
 * both inflate overloads finish in bind.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;

/** View binding of layout/mixed_case_banner_binder.xml: its root and the views with an id. */
public final class MixedCaseBannerBinderBinding {

    public final android.widget.LinearLayout rootView;

    private MixedCaseBannerBinderBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static MixedCaseBannerBinderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MixedCaseBannerBinderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.mixed_case_banner_binder, parent, false);
        // The view joins parent only here and only on request; with attachToParent true, parent
        // must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MixedCaseBannerBinderBinding bind(View root) {
        // The cast is the only check; a root of another type throws ClassCastException.
        return new MixedCaseBannerBinderBinding((android.widget.LinearLayout) root);
    }
}
