/*
 * Binds the quantity picker bottom sheet layout, gathering nineteen child views under a
 * LinearLayout root. They are five Buttons, seven TextViews, a NumberPicker, a progress bar, three
 * ConstraintLayout groups and two untyped views. Either inflate overload ends in bind, which looks
 * each child up once by id and passes them positionally to the constructor. After that every field
 * is final, so the binding always refers to the views of the one root it was built from.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;

/** View binding of layout/quantity_picker_bottom_sheet.xml: its root and the views with an id. */
public final class QuantityPickerBottomSheetBinding {

    public final android.widget.LinearLayout rootView;
    public final android.widget.Button addToCart;
    public final android.widget.TextView bottleType;
    /**
     * This NumberPicker has id bottle_types; bottleType is a different view, a TextView, and one
     * letter separates the two field names.
     */
    public final android.widget.NumberPicker bottleTypes;
    public final android.widget.TextView bottleVolume;
    /**
     * A plain View with no cast, so the layout may use any view type for this id; the same holds
     * for divider.
     */
    public final android.view.View bottleWarningBubble;
    /**
     * A ConstraintLayout Group draws nothing itself. Setting its visibility applies to every view
     * it references in the layout, so toggling this field affects all of those views together; the
     * same holds for loadingGroup and volumeGroup.
     */
    public final androidx.constraintlayout.widget.Group bottleWarningGroup;
    public final android.widget.Button cancel;
    public final android.widget.Button change;
    public final android.view.View divider;
    public final android.widget.TextView errorMessage;
    public final androidx.constraintlayout.widget.Group loadingGroup;
    public final android.widget.TextView minimumOrder;
    public final android.widget.Button minus;
    public final android.widget.TextView numBottles;
    public final android.widget.Button plus;
    public final android.widget.TextView pricePerBottle;
    /**
     * ContentLoadingProgressBar delays showing itself and then stays visible for a minimum time,
     * so show and hide calls may not take effect at once.
     */
    public final androidx.core.widget.ContentLoadingProgressBar progressBar;
    public final android.widget.TextView subTotalAmount;
    public final androidx.constraintlayout.widget.Group volumeGroup;

    /**
     * Parameters are positional and must match the argument order in bind. With five Buttons and
     * seven TextViews, a swap between two views of the same type still compiles and silently binds
     * the wrong one.
     */
    private QuantityPickerBottomSheetBinding(android.widget.LinearLayout rootView, android.widget.Button addToCart, android.widget.TextView bottleType, android.widget.NumberPicker bottleTypes, android.widget.TextView bottleVolume, android.view.View bottleWarningBubble, androidx.constraintlayout.widget.Group bottleWarningGroup, android.widget.Button cancel, android.widget.Button change, android.view.View divider, android.widget.TextView errorMessage, androidx.constraintlayout.widget.Group loadingGroup, android.widget.TextView minimumOrder, android.widget.Button minus, android.widget.TextView numBottles, android.widget.Button plus, android.widget.TextView pricePerBottle, androidx.core.widget.ContentLoadingProgressBar progressBar, android.widget.TextView subTotalAmount, androidx.constraintlayout.widget.Group volumeGroup) {
        this.rootView = rootView;
        this.addToCart = addToCart;
        this.bottleType = bottleType;
        this.bottleTypes = bottleTypes;
        this.bottleVolume = bottleVolume;
        this.bottleWarningBubble = bottleWarningBubble;
        this.bottleWarningGroup = bottleWarningGroup;
        this.cancel = cancel;
        this.change = change;
        this.divider = divider;
        this.errorMessage = errorMessage;
        this.loadingGroup = loadingGroup;
        this.minimumOrder = minimumOrder;
        this.minus = minus;
        this.numBottles = numBottles;
        this.plus = plus;
        this.pricePerBottle = pricePerBottle;
        this.progressBar = progressBar;
        this.subTotalAmount = subTotalAmount;
        this.volumeGroup = volumeGroup;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static QuantityPickerBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QuantityPickerBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false gives the root layout params for that
        // container. The addView below attaches it only on request and then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.quantity_picker_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QuantityPickerBottomSheetBinding bind(View root) {
        // Each lookup searches the whole tree under root. An id not in the layout leaves its field
        // null, and a view of another class at a cast id throws ClassCastException before the
        // binding exists.
        return new QuantityPickerBottomSheetBinding((android.widget.LinearLayout) root,
                (android.widget.Button) root.findViewById(R.id.add_to_cart),
                (android.widget.TextView) root.findViewById(R.id.bottle_type),
                (android.widget.NumberPicker) root.findViewById(R.id.bottle_types),
                (android.widget.TextView) root.findViewById(R.id.bottle_volume),
                root.findViewById(R.id.bottle_warning_bubble),
                (androidx.constraintlayout.widget.Group) root.findViewById(R.id.bottle_warning_group),
                (android.widget.Button) root.findViewById(R.id.cancel),
                (android.widget.Button) root.findViewById(R.id.change),
                root.findViewById(R.id.divider),
                (android.widget.TextView) root.findViewById(R.id.error_message),
                (androidx.constraintlayout.widget.Group) root.findViewById(R.id.loading_group),
                (android.widget.TextView) root.findViewById(R.id.minimum_order),
                (android.widget.Button) root.findViewById(R.id.minus),
                (android.widget.TextView) root.findViewById(R.id.num_bottles),
                (android.widget.Button) root.findViewById(R.id.plus),
                (android.widget.TextView) root.findViewById(R.id.price_per_bottle),
                (androidx.core.widget.ContentLoadingProgressBar) root.findViewById(R.id.progress_bar),
                (android.widget.TextView) root.findViewById(R.id.sub_total_amount),
                (androidx.constraintlayout.widget.Group) root.findViewById(R.id.volume_group));
    }
}
