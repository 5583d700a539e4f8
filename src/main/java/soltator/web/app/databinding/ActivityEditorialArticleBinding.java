/*
 * Inflates activity_editorial_article with no parent and looks up its app bar, header image,
 * toolbar, list and progress bar by id once, in the constructor. The layout's root must be a
 * CoordinatorLayout, or the cast in inflate throws.
 */
package soltator.web.app.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import soltator.web.app.R;

/**
 * View binding of activity_editorial_article; list and recyclerView are the same list.
 */
public final class ActivityEditorialArticleBinding {
    public final CoordinatorLayout root;
    public final AppBarLayout appBar;
    public final ImageView headerImage;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final RecyclerView list;
    public final ContentLoadingProgressBar progressBar;

    /**
     * findViewById returns null for an id absent from the inflated layout, so a missing view shows
     * up as a null field rather than an error.
     */
    private ActivityEditorialArticleBinding(CoordinatorLayout root) {
        this.root = root;
        appBar = root.findViewById(R.id.appBar);
        headerImage = root.findViewById(R.id.header_image);
        toolbar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.recycler_view);
        // An alias, not a second lookup: both fields hold the same RecyclerView object.
        list = recyclerView;
        progressBar = root.findViewById(R.id.progress_bar);
    }

    public static ActivityEditorialArticleBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the root unattached, so the caller must
        // place getRoot() itself, for example with setContentView.
        return new ActivityEditorialArticleBinding((CoordinatorLayout) inflater.inflate(R.layout.activity_editorial_article, null, false));
    }

    public CoordinatorLayout getRoot() {
        return root;
    }
}
