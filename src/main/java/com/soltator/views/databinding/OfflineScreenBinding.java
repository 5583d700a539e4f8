/*
 * Holds the offline screen layout's root as a LinearLayout; a caller inflates it or binds an
 * existing root, and no children are bound.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;

/** View binding of layout/offline_screen.xml: its root and the views with an id. */
public final class OfflineScreenBinding {

    public final android.widget.LinearLayout rootView;

    private OfflineScreenBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static OfflineScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OfflineScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Supplying parent without attaching lets the root's layout_ attributes be read for that
        // container, while the add remains the caller's choice.
        View root = inflater.inflate(R.layout.offline_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OfflineScreenBinding bind(View root) {
        return new OfflineScreenBinding((android.widget.LinearLayout) root);
    }
}
