/*
 * Inflates the engagement screen layout, or wraps an inflated root, and holds final references to
 * the root and to nine views found by id. Both inflate overloads end in bind, so every binding is
 * built the same way however the root was made. Callers reach the toolbar, texts, images and
 * buttons through the fields rather than by their own lookups.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;

/** View binding of layout/activity_engagement.xml: its root and the views with an id. */
public final class ActivityEngagementBinding {

    public final android.widget.LinearLayout rootView;
    public final android.widget.Button button;
    public final android.widget.ImageView imageView;
    public final android.widget.ImageView scaledRotatedImageView;
    public final android.widget.ImageView scaledRotatedImageViewContainer;
    public final android.widget.TextView text;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView vcAlternateVintage;
    public final com.soltator.views.FancyPriceView vcBuyButton;

    private ActivityEngagementBinding(android.widget.LinearLayout rootView, android.widget.Button button, android.widget.ImageView imageView, android.widget.ImageView scaledRotatedImageView, android.widget.ImageView scaledRotatedImageViewContainer, android.widget.TextView text, android.widget.TextView title, androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView vcAlternateVintage, com.soltator.views.FancyPriceView vcBuyButton) {
        this.rootView = rootView;
        this.button = button;
        this.imageView = imageView;
        this.scaledRotatedImageView = scaledRotatedImageView;
        this.scaledRotatedImageViewContainer = scaledRotatedImageViewContainer;
        this.text = text;
        this.title = title;
        this.toolbar = toolbar;
        this.vcAlternateVintage = vcAlternateVintage;
        this.vcBuyButton = vcBuyButton;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a standalone root, with no parent and not attached.
     */
    public static ActivityEngagementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEngagementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always unattached here; the root is added to the parent only afterwards, so layout
        // params still come from parent, which must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_engagement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEngagementBinding bind(View root) {
        // Each lookup is cast to the type declared for its field, so a view of another type under
        // that id throws ClassCastException; scaledRotatedImageViewContainer must itself be an
        // ImageView. An id absent from the layout yields null.
        return new ActivityEngagementBinding((android.widget.LinearLayout) root,
                (android.widget.Button) root.findViewById(R.id.button),
                (android.widget.ImageView) root.findViewById(R.id.image_view),
                (android.widget.ImageView) root.findViewById(R.id.scaled_rotated_image_view),
                (android.widget.ImageView) root.findViewById(R.id.scaled_rotated_image_view_container),
                (android.widget.TextView) root.findViewById(R.id.text),
                (android.widget.TextView) root.findViewById(R.id.title),
                (androidx.appcompat.widget.Toolbar) root.findViewById(R.id.toolbar),
                (android.widget.TextView) root.findViewById(R.id.vc_alternate_vintage),
                (com.soltator.views.FancyPriceView) root.findViewById(R.id.vc_buy_button));
    }
}
