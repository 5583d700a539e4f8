/*
 * Asks whether the user wants to rate the app in the store and records the answer through
 * AddNetPromoterWorker, passing false for No and true for OK. OK also opens the app's Google Play
 * page. The dialog cannot be cancelled, so it is closed through one of its buttons. After either
 * button, onClick clears FetchNetPromoterScoreJob.promoterScore and then dismisses.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.jobqueue.FetchNetPromoterScoreJob;
import com.soltator.restmanager.jsonModels.NetPromoterType;
import com.soltator.workers.AddNetPromoterWorker;

import crash.CrashReporter;

import soltator.web.app.R;

public class ShareRatingDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public final String tag = ShareRatingDialogFragment.class.getSimpleName();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CrashReporter.getInstance().log(tag);
        // Blocking cancellation stops back presses and outside taps from closing the dialog
        // without an answer being recorded.
        setCancelable(false);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle(R.string.share_to_store_question);
        alertBuilder.setMessage(R.string.share_to_store_message);
        alertBuilder.setNegativeButton(R.string.no_thanks, this);
        alertBuilder.setPositiveButton(R.string.ok_cpital, this);
        return alertBuilder.create();
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            // A No answer is still queued as a rated entry; the first argument tells the worker
            // whether the user agreed.
            AddNetPromoterWorker.enqueue(false, NetPromoterType.rated);
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            AddNetPromoterWorker.enqueue(true, NetPromoterType.rated);
            //Open on Google rating

            try {
                // The store URL is built from the running package name. If opening it fails, for
                // example because no app can handle the intent, the exception is caught below and
                // the dialog still closes.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
            } catch (Exception e) {
                Log.e(tag, e.getLocalizedMessage());
                CrashReporter.getInstance().logException(e);
            }
        }
        // The score is cleared for both answers, so a later step does not act on the same score
        // again.
        FetchNetPromoterScoreJob.promoterScore = null;
        dismiss();
    }
}
