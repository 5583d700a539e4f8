/*
 * Wraps the divider layout's root as a plain View; bind applies no cast, so a root of any view
 * type is accepted.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;

/** View binding of layout/divider.xml: its root and the views with an id. */
public final class DividerBinding {

    public final android.view.View rootView;

    private DividerBinding(android.view.View rootView) {
        this.rootView = rootView;
    }

    public android.view.View getRoot() {
        return rootView;
    }

    public static DividerBinding inflate(LayoutInflater inflater) {
        // Detached inflation, for callers that add the view to a container themselves.
        return inflate(inflater, null, false);
    }

    public static DividerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.divider, parent, false);
        // With attachToParent true and a null parent, addView fails, so pass a container whenever
        // attaching.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DividerBinding bind(View root) {
        return new DividerBinding(root);
    }
}
