/*
 * Binds the review actions fragment layout, whose root holds one RecyclerView looked up by id
 * recycler_view. Callers get the binding from either inflate overload or from bind on an existing
 * root; the fields never change afterwards.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;

/** View binding of layout/fragment_review_actions.xml: its root and the views with an id. */
public final class FragmentReviewActionsBinding {

    public final android.widget.LinearLayout rootView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    private FragmentReviewActionsBinding(android.widget.LinearLayout rootView, androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentReviewActionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentReviewActionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false yields layout params sized for that container,
        // while the add step stays optional and explicit.
        View root = inflater.inflate(R.layout.fragment_review_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentReviewActionsBinding bind(View root) {
        return new FragmentReviewActionsBinding((android.widget.LinearLayout) root,
                (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.recycler_view));
    }
}
