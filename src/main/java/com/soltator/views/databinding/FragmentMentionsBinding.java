/*
 * Binds the mentions fragment layout, exposing its RecyclerView and the view with id
 * no_users_found, both resolved once in bind. Either inflate overload leads to bind, and the
 * fields stay fixed afterwards.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;

/** View binding of layout/fragment_mentions.xml: its root and the views with an id. */
public final class FragmentMentionsBinding {

    public final android.widget.LinearLayout rootView;
    public final androidx.recyclerview.widget.RecyclerView mentionsRecyclerView;
    /**
     * Kept as a plain View with no cast, so the layout may use any view type for this id; only
     * View members are reachable without a cast.
     */
    public final android.view.View noUsersFound;

    private FragmentMentionsBinding(android.widget.LinearLayout rootView, androidx.recyclerview.widget.RecyclerView mentionsRecyclerView, android.view.View noUsersFound) {
        this.rootView = rootView;
        this.mentionsRecyclerView = mentionsRecyclerView;
        this.noUsersFound = noUsersFound;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMentionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMentionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mentions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMentionsBinding bind(View root) {
        // Argument order must match the constructor's. The root cast fails for a root that is not
        // a LinearLayout, while a missing child id leaves that field null.
        return new FragmentMentionsBinding((android.widget.LinearLayout) root,
                (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.mentions_recycler_view),
                root.findViewById(R.id.no_users_found));
    }
}
