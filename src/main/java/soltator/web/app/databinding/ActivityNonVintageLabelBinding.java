/*
 * Inflates activity_non_vintage_label without a parent and finds its app bar, toolbar and list by
 * id once. The root is kept as a plain View, so the layout's root type is never cast or checked.
 */
package soltator.web.app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import soltator.web.app.R;

/**
 * View binding of activity_non_vintage_label: app bar, toolbar and the label's list.
 */
public final class ActivityNonVintageLabelBinding {
    public final View root;
    public final AppBarLayout appBar;
    /**
     * Typed as View, so callers must cast it to use toolbar methods.
     */
    public final View toolbar;
    public final RecyclerView recyclerView;

    private ActivityNonVintageLabelBinding(View root) {
        this.root = root;
        // The id here is app_bar; a lookup under any other spelling would return null.
        appBar = root.findViewById(R.id.app_bar);
        toolbar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static ActivityNonVintageLabelBinding inflate(LayoutInflater inflater) {
        return new ActivityNonVintageLabelBinding(inflater.inflate(R.layout.activity_non_vintage_label, null, false));
    }

    public View getRoot() {
        return root;
    }
}
