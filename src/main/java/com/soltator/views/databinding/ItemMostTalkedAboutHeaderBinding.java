/*
 * Binds a list header item layout, exposing its LinearLayout root and the TextView with id header,
 * both fixed when bind runs.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;

/** View binding of layout/item_most_talked_about_header.xml: its root and the views with an id. */
public final class ItemMostTalkedAboutHeaderBinding {

    public final android.widget.LinearLayout rootView;
    public final android.widget.TextView header;

    private ItemMostTalkedAboutHeaderBinding(android.widget.LinearLayout rootView, android.widget.TextView header) {
        this.rootView = rootView;
        this.header = header;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ItemMostTalkedAboutHeaderBinding inflate(LayoutInflater inflater) {
        // Detached inflation: no container resolves the root's layout params, and the caller
        // decides where the view goes.
        return inflate(inflater, null, false);
    }

    public static ItemMostTalkedAboutHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_most_talked_about_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMostTalkedAboutHeaderBinding bind(View root) {
        // The header id is searched among root and its descendants. If it is absent the field is
        // null, and a non-TextView with that id throws ClassCastException.
        return new ItemMostTalkedAboutHeaderBinding((android.widget.LinearLayout) root,
                (android.widget.TextView) root.findViewById(R.id.header));
    }
}
