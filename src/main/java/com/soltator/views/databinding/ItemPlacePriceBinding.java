/*
 * Binds one place-price item: a LinearLayout root with an icon, an information text, two
 * recommendation buttons, their horizontal scroll container and a remove button. Both inflate
 * overloads end in bind, which resolves each child by id once and stores it in a final field for
 * adapters to update.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;

/** View binding of layout/item_place_price.xml: its root and the views with an id. */
public final class ItemPlacePriceBinding {

    public final android.widget.LinearLayout rootView;
    public final android.widget.ImageView icon;
    public final android.widget.TextView information;
    /**
     * recommendation1, recommendation2 and remove are all Buttons, so only their ids tell them
     * apart.
     */
    public final android.widget.Button recommendation1;
    public final android.widget.Button recommendation2;
    public final android.widget.HorizontalScrollView recommendationsScrollview;
    public final android.widget.Button remove;

    private ItemPlacePriceBinding(android.widget.LinearLayout rootView, android.widget.ImageView icon, android.widget.TextView information, android.widget.Button recommendation1, android.widget.Button recommendation2, android.widget.HorizontalScrollView recommendationsScrollview, android.widget.Button remove) {
        this.rootView = rootView;
        this.icon = icon;
        this.information = information;
        this.recommendation1 = recommendation1;
        this.recommendation2 = recommendation2;
        this.recommendationsScrollview = recommendationsScrollview;
        this.remove = remove;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ItemPlacePriceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemPlacePriceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_place_price, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemPlacePriceBinding bind(View root) {
        // Arguments must stay in constructor order. Three Buttons share a type, so swapping any
        // two would compile yet wire clicks to the wrong view. An id missing from the layout
        // leaves its field null.
        return new ItemPlacePriceBinding((android.widget.LinearLayout) root,
                (android.widget.ImageView) root.findViewById(R.id.icon),
                (android.widget.TextView) root.findViewById(R.id.information),
                (android.widget.Button) root.findViewById(R.id.recommendation1),
                (android.widget.Button) root.findViewById(R.id.recommendation2),
                (android.widget.HorizontalScrollView) root.findViewById(R.id.recommendations_scrollview),
                (android.widget.Button) root.findViewById(R.id.remove));
    }
}
