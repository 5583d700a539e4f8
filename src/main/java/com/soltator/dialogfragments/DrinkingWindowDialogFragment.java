/*
 * Shows two NumberPickers seeded from the arguments, and newInstance replaces a missing year with
 * the current year. Each picker spans 50 years either side of the current year, widened to include
 * its starting year. On OK the two values are ordered and passed to the host activity.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Lets the user pick the years a wine is best drunk in: a first and a last year, starting at the
 * given ones. The chosen window goes to the host activity when it is a Listener.
 */
public class DrinkingWindowDialogFragment extends DialogFragment {
    private static final String ARG_START_YEAR = "arg_start_year";
    private static final String ARG_END_YEAR = "arg_end_year";

    public interface Listener {
        void onDrinkingWindowSet(int startYear, int endYear);
    }

    /**
     * Null years default to the current year, so onCreateDialog always finds two ints.
     */
    public static DrinkingWindowDialogFragment newInstance(Integer startYear, Integer endYear) {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        DrinkingWindowDialogFragment fragment = new DrinkingWindowDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_START_YEAR, startYear != null ? startYear : thisYear);
        args.putInt(ARG_END_YEAR, endYear != null ? endYear : thisYear);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        final NumberPicker startPicker = yearPicker(thisYear, requireArguments().getInt(ARG_START_YEAR));
        final NumberPicker endPicker = yearPicker(thisYear, requireArguments().getInt(ARG_END_YEAR));
        LinearLayout pickers = new LinearLayout(requireContext());
        pickers.addView(startPicker);
        pickers.addView(endPicker);
        return new AlertDialog.Builder(requireContext())
                .setView(pickers)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The pickers are independent, so the end can be set before the start. min
                        // and max put them back in order: 2030 and 2025 give a window from 2025 to
                        // 2030.
                        int start = Math.min(startPicker.getValue(), endPicker.getValue());
                        int end = Math.max(startPicker.getValue(), endPicker.getValue());
                        // A host that is not a Listener receives nothing, and the choice is
                        // dropped.
                        if (getActivity() instanceof Listener) {
                            ((Listener) getActivity()).onDrinkingWindowSet(start, end);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private NumberPicker yearPicker(int thisYear, int year) {
        NumberPicker picker = new NumberPicker(requireContext());
        // With current year T, the range is T - 50 to T + 50 unless the given year falls outside
        // it. A year of T - 60 moves the minimum to T - 60, while the maximum stays T + 50.
        picker.setMinValue(Math.min(year, thisYear - 50));
        picker.setMaxValue(Math.max(year, thisYear + 50));
        // Set after the range, which already contains year by construction.
        picker.setValue(year);
        return picker;
    }
}
