package com.soltator.usercorrections.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** A fragment shown inside a vintage box; host is the context it is attached to. */
public class VintageBoxFragment extends Fragment {
    public Context host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.host = context;
    }
}
