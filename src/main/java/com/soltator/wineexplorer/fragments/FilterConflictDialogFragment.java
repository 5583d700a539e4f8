/*
 * Builds a keep-or-cancel alert for one conflicting filter pick. newInstance packs the picked
 * filter and its conflicts into the fragment arguments, which the framework keeps if the dialog is
 * recreated. The keep button reads them back and hands them, with the filter's own position, to
 * the hosting activity. Cancel only closes the dialog.
 */
package com.soltator.wineexplorer.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.wineexplorer.R;

import java.util.ArrayList;
import java.util.List;

import filters.BlockingFilter;

/**
 * Asks whether to keep a picked filter although it conflicts with filters already chosen; keeping
 * it tells the screen, which then drops the conflicting ones.
 */
public class FilterConflictDialogFragment extends DialogFragment {

    /** Told when the user keeps the picked filter. */
    public interface ConflictListener {
        void onCountryFilterSelected(BlockingFilter blockingFilter, int position, List<BlockingFilter> conflicts);
    }

    public static FilterConflictDialogFragment newInstance(BlockingFilter filter, ArrayList<Long> selectedIds,
            ArrayList<BlockingFilter> conflicts) {
        FilterConflictDialogFragment fragment = new FilterConflictDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("filter", filter);
        args.putSerializable("selected_ids", selectedIds);
        args.putSerializable("conflicts", conflicts);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BlockingFilter filter = (BlockingFilter) requireArguments().getSerializable("filter");
        final ArrayList<BlockingFilter> conflicts = (ArrayList<BlockingFilter>) requireArguments().getSerializable("conflicts");
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.filter_conflict_message)
                .setPositiveButton(R.string.filter_conflict_keep, (dialog, which) -> {
                    // When the activity is not a ConflictListener, nothing is told, and the keep
                    // tap only dismisses the dialog.
                    if (getActivity() instanceof ConflictListener) {
                        ((ConflictListener) getActivity()).onCountryFilterSelected(filter, filter.position, conflicts);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
