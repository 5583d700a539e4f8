/*
 * Binds one flavour list item: its LinearLayout root plus two image views and two text views
 * looked up by id. Each inflate overload ends in bind, which resolves all four children once so an
 * adapter can update them without searching the tree again.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;

/** View binding of layout/item_flavour.xml: its root and the views with an id. */
public final class ItemFlavourBinding {

    public final android.widget.LinearLayout rootView;
    public final android.widget.ImageView chevron;
    public final android.widget.TextView count;
    public final android.widget.ImageView flavourImage;
    public final android.widget.TextView name;

    private ItemFlavourBinding(android.widget.LinearLayout rootView, android.widget.ImageView chevron, android.widget.TextView count, android.widget.ImageView flavourImage, android.widget.TextView name) {
        this.rootView = rootView;
        this.chevron = chevron;
        this.count = count;
        this.flavourImage = flavourImage;
        this.name = name;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ItemFlavourBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemFlavourBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_flavour, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFlavourBinding bind(View root) {
        // Arguments follow the constructor order chevron, count, flavourImage, name. Swapping the
        // two ImageViews or the two TextViews would still compile but bind the wrong views. Any id
        // absent from the layout leaves its field null.
        return new ItemFlavourBinding((android.widget.LinearLayout) root,
                (android.widget.ImageView) root.findViewById(R.id.chevron),
                (android.widget.TextView) root.findViewById(R.id.count),
                (android.widget.ImageView) root.findViewById(R.id.flavour_image),
                (android.widget.TextView) root.findViewById(R.id.name));
    }
}
