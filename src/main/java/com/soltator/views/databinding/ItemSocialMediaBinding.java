/*
 * Binds one social media item: its root, the switch with id post_switch, a text view and an image
 * view, all resolved once in bind after either inflate overload. The fields are final, so a
 * binding always points at the views of the root it was built from.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;

/** View binding of layout/item_social_media.xml: its root and the views with an id. */
public final class ItemSocialMediaBinding {

    public final android.widget.LinearLayout rootView;
    public final androidx.appcompat.widget.SwitchCompat postSwitch;
    /**
     * Named after the id shar_on_social_media; changing that id in the layout also means changing
     * the R.id reference in bind.
     */
    public final android.widget.TextView sharOnSocialMedia;
    public final android.widget.ImageView socialMediaImage;

    private ItemSocialMediaBinding(android.widget.LinearLayout rootView, androidx.appcompat.widget.SwitchCompat postSwitch, android.widget.TextView sharOnSocialMedia, android.widget.ImageView socialMediaImage) {
        this.rootView = rootView;
        this.postSwitch = postSwitch;
        this.sharOnSocialMedia = sharOnSocialMedia;
        this.socialMediaImage = socialMediaImage;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ItemSocialMediaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSocialMediaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_social_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSocialMediaBinding bind(View root) {
        // SwitchCompat comes from AppCompat, so the view with id post_switch must be that class or
        // a subclass, or the cast throws.
        return new ItemSocialMediaBinding((android.widget.LinearLayout) root,
                (androidx.appcompat.widget.SwitchCompat) root.findViewById(R.id.post_switch),
                (android.widget.TextView) root.findViewById(R.id.shar_on_social_media),
                (android.widget.ImageView) root.findViewById(R.id.social_media_image));
    }
}
