/*
 * Shows flavour keyword groups in a RecyclerView through FlavorKeywordAdapter, reading the groups
 * from the FLAVOUR_GROUPS argument map. A divider decoration draws the glass_divider drawable only
 * between neighbouring rows of the same view type. flavourListener must be set before
 * onCreateView, because it is handed to the adapter when the view is built.
 */
package com.soltator.fragments;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;
import com.soltator.views.databinding.FragmentFlavourBinding;

import app.feed.FlavorKeywordAdapter;

import java.util.HashMap;

public class FlavourFragment extends Fragment {
    public FlavorKeywordAdapter.OnItemClickListener flavourListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentFlavourBinding inflate = FragmentFlavourBinding.inflate(inflater, container, false);
        // Requires arguments holding a serializable HashMap under FLAVOUR_GROUPS; without
        // arguments this line throws.
        HashMap hashMap = (HashMap) getArguments().getSerializable("FLAVOUR_GROUPS");
        FlavorKeywordAdapter flavorKeywordAdapter = new FlavorKeywordAdapter(hashMap, this.flavourListener);
        // Orientation 1 is DividerItemDecoration.VERTICAL, so dividers run horizontally between
        // rows.
        FlavourDividerDecoration flavourDividerDecoration = new FlavourDividerDecoration(getContext(), 1);
        // The drawable's intrinsic height sets how thick each divider is in onDraw.
        flavourDividerDecoration.setDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.glass_divider));
        inflate.flavourRecyclerView.addItemDecoration(flavourDividerDecoration);
        inflate.flavourRecyclerView.setAdapter(flavorKeywordAdapter);
        return inflate.getRoot();
    }

    public static class FlavourDividerDecoration extends androidx.recyclerview.widget.DividerItemDecoration {
        /**
         * A single bounds buffer reused for every child on every draw pass.
         */
        private final android.graphics.Rect c = new android.graphics.Rect();
        public FlavourDividerDecoration(Context context, int orientation) {
            super(context, orientation);
        }

        // Draws a divider only between neighbouring items of the same view type.
        @Override
        public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
            int paddingLeft;
            int paddingTop;
            int width;
            int height;
            canvas.save();
            int i = 0;
            // With clipToPadding, drawing is clipped to the padded area and dividers run between
            // the side paddings. Otherwise they span the full width.
            if (recyclerView.getClipToPadding()) {
                paddingLeft = recyclerView.getPaddingLeft();
                width = recyclerView.getWidth() - recyclerView.getPaddingRight();
                paddingTop = recyclerView.getPaddingTop();
                height = recyclerView.getHeight() - recyclerView.getPaddingBottom();
                canvas.clipRect(paddingLeft, paddingTop, width, height);
            } else {
                width = recyclerView.getWidth();
                paddingLeft = 0;
            }
            int childCount = recyclerView.getChildCount();
            // Each child is compared with the next one, so the last visible child never gets a
            // divider. Example: for view types A, A, B only the first row gets one.
            while (i < childCount - 1) {
                View childAt = recyclerView.getChildAt(i);
                int itemViewType = recyclerView.getChildViewHolder(childAt).getItemViewType();
                i++;
                if (itemViewType == recyclerView.getChildViewHolder(recyclerView.getChildAt(i)).getItemViewType()) {
                    recyclerView.getDecoratedBoundsWithMargins(childAt, c);
                    // The divider sits at the bottom of the row's decorated bounds, shifted by
                    // translationY so it follows rows that are animating, and it extends upward by
                    // the drawable's height.
                    int bottom = c.bottom + Math.round(childAt.getTranslationY());
                    int intrinsicHeight = bottom - getDrawable().getIntrinsicHeight();
                    getDrawable().setBounds(paddingLeft, intrinsicHeight, width, bottom);
                    getDrawable().draw(canvas);
                }
            }
            canvas.restore();
        }
    }
}
