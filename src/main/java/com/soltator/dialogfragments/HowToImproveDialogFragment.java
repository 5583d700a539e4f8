package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.CoreApplication;
import com.soltator.activities.FeedbackFormActivity;

import soltator.web.app.R;

/** After a low net promoter score: asks how the app could be better and offers the feedback form, given the score. */
public class HowToImproveDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.tell_us_how_to_improve)
                .setPositiveButton(R.string.give_feedback, (dialog, which) -> startActivity(new Intent(requireContext(), FeedbackFormActivity.class)
                        .putExtra("rating", (float) CoreApplication.instance.getPreferences().getInt("pref_net_promoter_score", 0))))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
