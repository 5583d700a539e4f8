/*
 * Shows the entries of StateIndexAdapter in an AlertDialog with a Cancel button and forwards the
 * tapped entry to the host's onCountryFilter. The adapter is created again every time the dialog
 * is built, and onClick reads from it by the tapped position. The host activity must implement
 * CountrySelectionListener.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.feed.StateIndexAdapter;

import crash.CrashReporter;

import soltator.web.app.R;

import callbacks.CountrySelectionListener;

/**
 * Activities that present this dialog have to implement {@link CountrySelectionListener}.
 */
public class SelectStateDialogFragment extends DialogFragment
        implements DialogInterface.OnClickListener {

    public StateIndexAdapter adapter;

    public SelectStateDialogFragment() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dismiss();
        // Cancel closes the dialog without any callback.
        if (i == DialogInterface.BUTTON_NEGATIVE) return;
        // A tap is forwarded only when the adapter's entry at that position is a String. An entry
        // of any other type at the tapped position is ignored.
        Object item = adapter.countries[i];
        if (item instanceof String) {
            final CountrySelectionListener activity = (CountrySelectionListener) getActivity();
            // This cast requires the host activity to implement CountrySelectionListener, as the
            // class comment says.
            activity.onCountryFilter((String) item);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CrashReporter.getInstance().log("SelectStateDialogFragment");
        adapter = new StateIndexAdapter(getActivity());
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.select_state);
        builder.setAdapter(adapter, this);
        builder.setNegativeButton(R.string.cancel, this);
        return builder.create();
    }
}
