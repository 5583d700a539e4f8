/*
 * Inflates the club-rating engagement layout, or wraps an inflated root, and holds final
 * references to the root and to eleven views found by id. inflate always delegates to bind after
 * the optional attach, so the lookups run once per binding. The fields cover a progress bar and a
 * failed-state image besides the main image, title texts, button and toolbar.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;

/** View binding of layout/activity_engagement_club_rating.xml: its root and the views with an id. */
public final class ActivityEngagementClubRatingBinding {

    public final android.widget.LinearLayout rootView;
    public final android.view.View bottomMask;
    public final android.widget.Button button;
    public final android.widget.TextView disclaimer;
    public final android.widget.ImageView imageView;
    public final android.widget.ImageView imageViewFailedState;
    public final com.soltator.views.MixedCaseBottlesView mixedCaseBottlesView;
    public final androidx.core.widget.ContentLoadingProgressBar progressBar;
    public final android.view.View realtimeBlur;
    public final android.widget.TextView subTitle;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;

    private ActivityEngagementClubRatingBinding(android.widget.LinearLayout rootView, android.view.View bottomMask, android.widget.Button button, android.widget.TextView disclaimer, android.widget.ImageView imageView, android.widget.ImageView imageViewFailedState, com.soltator.views.MixedCaseBottlesView mixedCaseBottlesView, androidx.core.widget.ContentLoadingProgressBar progressBar, android.view.View realtimeBlur, android.widget.TextView subTitle, android.widget.TextView title, androidx.appcompat.widget.Toolbar toolbar) {
        this.rootView = rootView;
        this.bottomMask = bottomMask;
        this.button = button;
        this.disclaimer = disclaimer;
        this.imageView = imageView;
        this.imageViewFailedState = imageViewFailedState;
        this.mixedCaseBottlesView = mixedCaseBottlesView;
        this.progressBar = progressBar;
        this.realtimeBlur = realtimeBlur;
        this.subTitle = subTitle;
        this.title = title;
        this.toolbar = toolbar;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Standalone inflation, so the root gets no layout params from a parent.
     */
    public static ActivityEngagementClubRatingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEngagementClubRatingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added to parent only on request; parent is still used for
        // layout params and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_engagement_club_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEngagementClubRatingBinding bind(View root) {
        // bottomMask and realtimeBlur are passed uncast, as plain View, so any view type works
        // under those ids; every other lookup is cast and throws on a mismatched type. The root
        // itself must be a LinearLayout. An id that is absent leaves its field null.
        return new ActivityEngagementClubRatingBinding((android.widget.LinearLayout) root,
                root.findViewById(R.id.bottom_mask),
                (android.widget.Button) root.findViewById(R.id.button),
                (android.widget.TextView) root.findViewById(R.id.disclaimer),
                (android.widget.ImageView) root.findViewById(R.id.image_view),
                (android.widget.ImageView) root.findViewById(R.id.image_view_failed_state),
                (com.soltator.views.MixedCaseBottlesView) root.findViewById(R.id.mixed_case_bottles_view),
                (androidx.core.widget.ContentLoadingProgressBar) root.findViewById(R.id.progress_bar),
                root.findViewById(R.id.realtime_blur),
                (android.widget.TextView) root.findViewById(R.id.sub_title),
                (android.widget.TextView) root.findViewById(R.id.title),
                (androidx.appcompat.widget.Toolbar) root.findViewById(R.id.toolbar));
    }
}
