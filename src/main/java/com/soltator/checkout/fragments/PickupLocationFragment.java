/*
 * Builds one pickup location card from the "pickup_location" argument, showing its name, street
 * and opening hours, and gives its button a click listener that carries the location. The card
 * sits in a bottom sheet that is kept from staying hidden: a callback turns a hidden state back
 * into collapsed, and onPause collapses it as well.
 */
package com.soltator.checkout.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.checkout.R;
import com.soltator.restmanager.jsonModels.Address;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import app.click.DispatchingClickListener;



import ui.binding.LayoutBindings;

public class PickupLocationFragment extends Fragment
{

    public static final int DEFAULT_VALUE = 0;

    public LayoutBindings binding;
    /**
     * Set in onCreateView; onPause uses it, so the view must have been created first.
     */
    public BottomSheetBehavior<? extends View> bottomSheet;

    public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
            new BottomSheetBehavior.BottomSheetCallback()
            {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState)
                {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN)
                    {
                        // Any swipe that hides the sheet snaps it back to collapsed, so the card
                        // cannot be dismissed.
                        PickupLocationFragment.this.bottomSheet.setState(
                                BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset)
                {
                }
            };

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_pickup_location, container, false);
        // id tracks the view being looked up so the exception at the end names the first missing
        // one.
        int id = R.id.address;
        TextView view1 = (TextView) view.findViewById(id);
        if (view1 != null)
        {
            id = R.id.bottom_sheet;
            FrameLayout view2 = (FrameLayout) view.findViewById(id);
            if (view2 != null)
            {
                id = R.id.deliver_here;
                Button view3 = (Button) view.findViewById(id);
                if (view3 != null)
                {
                    id = R.id.name;
                    TextView view4 = (TextView) view.findViewById(id);
                    if (view4 != null)
                    {
                        id = R.id.opening_hours;
                        TextView view5 = (TextView) view.findViewById(id);
                        if (view5 != null)
                        {
                            id = R.id.opening_hours_heading;
                            TextView view6 = (TextView) view.findViewById(id);
                            if (view6 != null)
                            {
                                binding = new LayoutBindings(
                                        (CoordinatorLayout) view, view1, view2, view3, view4, view5,
                                        view6);

                                // The fragment must be created with arguments holding a
                                // serializable PickupLocation under "pickup_location"; otherwise
                                // this throws.
                                PickupLocation location = (PickupLocation) getArguments()
                                        .getSerializable("pickup_location");

                                ((TextView) binding.view4).setText(location.name);

                                Address address = location.address;
                                // With no address the street text keeps whatever the layout
                                // defines.
                                if (address != null)
                                {
                                    ((TextView) binding.view1).setText(address.getStreet());
                                }
                                ((TextView) binding.view5).setText(location.hours);
                                ((Button) binding.view3).setOnClickListener(
                                        new DispatchingClickListener(this, location));

                                // BottomSheetBehavior.from throws unless the FrameLayout is a
                                // CoordinatorLayout child with a BottomSheetBehavior attached.
                                bottomSheet = BottomSheetBehavior.from(
                                        ((FrameLayout) binding.view2));
                                bottomSheet.addBottomSheetCallback(bottomSheetCallback);

                                LayoutBindings layoutBindings = binding;
                                CoordinatorLayout root;
                                // Both branches return the same root view.
                                switch (layoutBindings.layoutType)
                                {
                                    case 2:
                                        root = (CoordinatorLayout) layoutBindings.root;
                                        break;
                                    default:
                                        root = (CoordinatorLayout) layoutBindings.root;
                                        break;
                                }
                                return root;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the binding so views are not held after they are destroyed; bottomSheet keeps its
        // reference.
        binding = null;
    }

    @Override
    public void onPause()
    {
        // Resets the sheet before pausing so it is collapsed again when the fragment returns.
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        super.onPause();
    }
}
