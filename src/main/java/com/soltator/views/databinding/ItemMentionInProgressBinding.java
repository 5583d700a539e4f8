/*
 * Binds an in-progress mention item. It has the same field names, types and ids as
 * ItemMentionBinding but inflates its own layout resource, so the code using either binding reads
 * the same fields.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;

/** View binding of layout/item_mention_in_progress.xml: its root and the views with an id. */
public final class ItemMentionInProgressBinding {

    public final android.widget.LinearLayout rootView;
    public final android.widget.TextView alias;
    public final android.widget.ImageView userImage;

    private ItemMentionInProgressBinding(android.widget.LinearLayout rootView, android.widget.TextView alias, android.widget.ImageView userImage) {
        this.rootView = rootView;
        this.alias = alias;
        this.userImage = userImage;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ItemMentionInProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMentionInProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params; attachment, if requested, happens next, so
        // parent must not be null in that case.
        View root = inflater.inflate(R.layout.item_mention_in_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMentionInProgressBinding bind(View root) {
        // A root that is not a LinearLayout throws ClassCastException; children absent from the
        // layout come back null.
        return new ItemMentionInProgressBinding((android.widget.LinearLayout) root,
                (android.widget.TextView) root.findViewById(R.id.alias),
                (android.widget.ImageView) root.findViewById(R.id.user_image));
    }
}
