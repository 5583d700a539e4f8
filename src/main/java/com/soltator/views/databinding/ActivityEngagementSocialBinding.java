/*
 * Inflates the social engagement layout, or wraps an inflated root, and keeps final references to
 * the root and to seven views found by id. Every path ends in bind, so the views are looked up
 * once per binding. The fields include two buttons and a rating bar alongside the image, texts and
 * toolbar.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;

/** View binding of layout/activity_engagement_social.xml: its root and the views with an id. */
public final class ActivityEngagementSocialBinding {

    public final android.widget.LinearLayout rootView;
    public final android.widget.Button button0;
    public final android.widget.Button button1;
    public final android.widget.ImageView imageView;
    public final android.widget.TextView text;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.RatingBar wineRating;

    private ActivityEngagementSocialBinding(android.widget.LinearLayout rootView, android.widget.Button button0, android.widget.Button button1, android.widget.ImageView imageView, android.widget.TextView text, android.widget.TextView title, androidx.appcompat.widget.Toolbar toolbar, android.widget.RatingBar wineRating) {
        this.rootView = rootView;
        this.button0 = button0;
        this.button1 = button1;
        this.imageView = imageView;
        this.text = text;
        this.title = title;
        this.toolbar = toolbar;
        this.wineRating = wineRating;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching the result anywhere.
     */
    public static ActivityEngagementSocialBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEngagementSocialBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is attached by addView only after inflation; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_engagement_social, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEngagementSocialBinding bind(View root) {
        // The root must be a LinearLayout, and button0 and button1 must both be Buttons, or the
        // casts throw. A view missing from the layout leaves its field null.
        return new ActivityEngagementSocialBinding((android.widget.LinearLayout) root,
                (android.widget.Button) root.findViewById(R.id.button0),
                (android.widget.Button) root.findViewById(R.id.button1),
                (android.widget.ImageView) root.findViewById(R.id.image_view),
                (android.widget.TextView) root.findViewById(R.id.text),
                (android.widget.TextView) root.findViewById(R.id.title),
                (androidx.appcompat.widget.Toolbar) root.findViewById(R.id.toolbar),
                (android.widget.RatingBar) root.findViewById(R.id.wine_rating));
    }
}
