/*
 * Inflates the wine-explorer engagement layout, or wraps an inflated root, and keeps final
 * references to the root, a button, the similar-wines list, a text and the toolbar. Both inflate
 * overloads end in bind, which finds each view by id once.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;

/** View binding of layout/activity_engagement_wine_explorer.xml: its root and the views with an id. */
public final class ActivityEngagementWineExplorerBinding {

    public final android.widget.LinearLayout rootView;
    public final android.widget.Button button;
    public final androidx.recyclerview.widget.RecyclerView similarWines;
    public final android.widget.TextView text;
    public final androidx.appcompat.widget.Toolbar toolbar;

    private ActivityEngagementWineExplorerBinding(android.widget.LinearLayout rootView, android.widget.Button button, androidx.recyclerview.widget.RecyclerView similarWines, android.widget.TextView text, androidx.appcompat.widget.Toolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.similarWines = similarWines;
        this.text = text;
        this.toolbar = toolbar;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach the root.
     */
    public static ActivityEngagementWineExplorerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEngagementWineExplorerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Adds the root to parent only after inflating it unattached, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_engagement_wine_explorer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEngagementWineExplorerBinding bind(View root) {
        // Casts throw when a view's type differs from its field's type, and missing ids give null
        // fields.
        return new ActivityEngagementWineExplorerBinding((android.widget.LinearLayout) root,
                (android.widget.Button) root.findViewById(R.id.button),
                (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.similar_wines),
                (android.widget.TextView) root.findViewById(R.id.text),
                (androidx.appcompat.widget.Toolbar) root.findViewById(R.id.toolbar));
    }
}
