/*
 * Inflates the confirm-address layout, or wraps one already inflated, and keeps direct references
 * to its root and the views it finds by id. inflate always inflates unattached, optionally adds
 * the root to the parent, then hands it to bind, which looks up each view once. The fields are
 * final, so a binding stays tied to the root it was built from.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;

/** View binding of layout/activity_confirm_address.xml: its root and the views with an id. */
public final class ActivityConfirmAddressBinding {

    public final android.widget.LinearLayout rootView;
    public final com.google.android.material.textfield.TextInputLayout addressInfo;
    public final android.widget.LinearLayout containerErrorFields;
    public final android.view.View continueWithThisAddress;
    public final android.view.View editAddress;

    private ActivityConfirmAddressBinding(android.widget.LinearLayout rootView, com.google.android.material.textfield.TextInputLayout addressInfo, android.widget.LinearLayout containerErrorFields, android.view.View continueWithThisAddress, android.view.View editAddress) {
        this.rootView = rootView;
        this.addressInfo = addressInfo;
        this.containerErrorFields = containerErrorFields;
        this.continueWithThisAddress = continueWithThisAddress;
        this.editAddress = editAddress;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's own layout_ attributes are not turned into layout params.
     */
    public static ActivityConfirmAddressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityConfirmAddressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent but unattached still builds layout params from it before the
        // optional addView; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_confirm_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityConfirmAddressBinding bind(View root) {
        // The root must be a LinearLayout or the cast throws, and any id missing from the layout
        // leaves its field null. The two action views are kept as plain View without a cast.
        return new ActivityConfirmAddressBinding((android.widget.LinearLayout) root,
                (com.google.android.material.textfield.TextInputLayout) root.findViewById(R.id.address_info),
                (android.widget.LinearLayout) root.findViewById(R.id.container_error_fields),
                root.findViewById(R.id.continue_with_this_address),
                root.findViewById(R.id.edit_address));
    }
}
