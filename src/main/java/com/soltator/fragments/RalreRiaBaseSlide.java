/*
 * Slide fragment that shows a continue-with-email button and requires its host to implement
 * ProductShowcaseAdapter.FragmentCallback. The host is kept as callback in onAttach, and clicks on
 * the button go to a DispatchingClickListener2 built with this fragment.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.soltator.activities.ProductShowcaseAdapter;

import app.click.DispatchingClickListener2;
import soltator.web.app.R;

public class RalreRiaBaseSlide extends Fragment {
    public ProductShowcaseAdapter.FragmentCallback callback;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        try {
            callback = (ProductShowcaseAdapter.FragmentCallback) context;
        } catch (final ClassCastException e) {
            // Rethrows with a message naming the host, so attaching to an unsuitable host fails at
            // once instead of leaving callback null.
            throw new ClassCastException(context.toString()
                    + " must implement ProductShowcaseAdapter.FragmentCallback");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.productshowcase_continue_item, container, false);
        ((Button) root.findViewById(R.id.continue_with_email)).setOnClickListener(new DispatchingClickListener2(this));

        return root;
    }

}
