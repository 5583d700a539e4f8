/*
 * Binds the flavour fragment layout: a LinearLayout root and the RecyclerView found under it by
 * id. Inflation and wrapping both end in bind, which resolves the list once so later code reads
 * the field instead of searching the tree.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;

/** View binding of layout/fragment_flavour.xml: its root and the views with an id. */
public final class FragmentFlavourBinding {

    public final android.widget.LinearLayout rootView;
    public final androidx.recyclerview.widget.RecyclerView flavourRecyclerView;

    private FragmentFlavourBinding(android.widget.LinearLayout rootView, androidx.recyclerview.widget.RecyclerView flavourRecyclerView) {
        this.rootView = rootView;
        this.flavourRecyclerView = flavourRecyclerView;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentFlavourBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFlavourBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_flavour, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFlavourBinding bind(View root) {
        // findViewById searches the root and its descendants. If the id is absent the field is
        // null rather than an error, while a view of another type throws ClassCastException.
        return new FragmentFlavourBinding((android.widget.LinearLayout) root,
                (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.flavour_recycler_view));
    }
}
