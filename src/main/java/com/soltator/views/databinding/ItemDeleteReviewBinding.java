/*
 * Wraps the delete-review item layout's root, cast to LinearLayout. There are no child fields, so
 * bind only checks the root's type.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;

/** View binding of layout/item_delete_review.xml: its root and the views with an id. */
public final class ItemDeleteReviewBinding {

    public final android.widget.LinearLayout rootView;

    private ItemDeleteReviewBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ItemDeleteReviewBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes have no container to be resolved
        // against, and the view stays detached.
        return inflate(inflater, null, false);
    }

    public static ItemDeleteReviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_delete_review, parent, false);
        if (attachToParent) {
            // This runs before bind, so the root held by the returned binding is already a child
            // of parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDeleteReviewBinding bind(View root) {
        return new ItemDeleteReviewBinding((android.widget.LinearLayout) root);
    }
}
