package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorSession;

import crash.CrashReporter;

import soltator.web.app.R;

/**
 * Asks how likely the user is to recommend the app (0 to 10), keeps the score as
 * "pref_net_promoter_score" and sends it to net_promoter; a low score asks how the app could be better, a high one
 * to rate the app in the store.
 */
public class NetPromoterDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] scores = new String[11];
        for (int i = 0; i < scores.length; i++) {
            scores[i] = String.valueOf(i);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.net_promoter_question);
        builder.setItems(scores, this);
        builder.setNegativeButton(R.string.cancel, null);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final int score = which;
        CoreApplication.instance.getPreferences().edit().putInt("pref_net_promoter_score", score).apply();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SoltatorSession.getInstance().getRestInterface().addPromoterScore(score, null, null, null).execute();
                } catch (Exception e) {
                    CrashReporter.getInstance().logException(e);
                }
            }
        }).start();
        // a score of 7 or below (the settings' prompts draw the same line) asks how the app could be better, which leads
        // on to the feedback form
        if (score <= 7 && getActivity() != null) {
            new HowToImproveDialogFragment().show(getActivity().getSupportFragmentManager(), "HowToImproveDialog");
        } else if (getActivity() != null) {
            // above 7, as the settings' prompts: asks to rate the app in the store
            new ShareRatingDialogFragment().show(getActivity().getSupportFragmentManager(), "ShareRatingDialog");
        }
        dismiss();
    }
}
