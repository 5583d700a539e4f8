/*
 * Shows one FAQ entry. The layout comes from the constructor, and once the view exists the header
 * and sub-header are filled from the serialized WineClubFaq stored in the arguments under
 * "SELECTED_WINE_CLUB_FAQ".
 */
package com.soltator.elbevik.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.elbevik.R;

import faq.WineClubFaq;

public class IxdaTixFAQDetailFragment extends Fragment {
    public IxdaTixFAQDetailFragment() {
        super(R.layout.fragment_wine_club_faq_detail);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, both text views keep whatever text the layout gives them.
        if (getArguments() == null) {
            return;
        }

        final WineClubFaq faq = (WineClubFaq)getArguments().getSerializable("SELECTED_WINE_CLUB_FAQ");

        TextView header = view.findViewById(R.id.header);
        TextView subHeader = view.findViewById(R.id.sub_header);

        header.setText(faq.title);
        subHeader.setText(faq.subtitle);
    }
}
