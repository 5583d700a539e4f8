/*
 * Shows a cancelable progress dialog while it requests one wine's details from the backend; on
 * success it saves the wine locally and opens its detail page through VintageDetailsIntentBuilder.
 * Whether the answer succeeds, fails or comes back empty, the dialog is dismissed and the activity
 * finishes, unless it is already finishing. A back press cancels the pending call first.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorSession;

import app.callbacks.FetchVintageCancelListener;
import app.dialogs.DialogClickListener;
import app.support2.VintageHelper;
import app.support2.VintageDetailsIntentBuilder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches a wine that is not stored yet ("VINTAGE_ID"), stores it and opens its page; the user
 * may cancel while it loads.
 */
public class FetchVintageInfoActivity extends BaseActivity {
    public AlertDialog progressDialog;
    public Call<VintageBackend> call;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra the id is 0 and is still sent, as the string "0".
        final long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        progressDialog = new AlertDialog.Builder(this)
                .setView(new ProgressBar(this))
                .setNegativeButton(R.string.cancel, new DialogClickListener(this))
                .setOnCancelListener(new FetchVintageCancelListener(this, 0))
                .create();
        progressDialog.show();
        // The call is kept in a field so that onBackPressed can cancel it.
        call = SoltatorSession.getInstance().getRestInterface().getVintageDetails(String.valueOf(vintageId), false, null, true, null, null, SoltatorSession.getStateCode());
        call.enqueue(new Callback<VintageBackend>() {
            @Override
            public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
                // A late answer after finishing has begun, for example after a back press, is
                // ignored: nothing is saved or opened.
                if (isFinishing()) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    VintageHelper.saveVintage(response.body(), false);
                    VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(FetchVintageInfoActivity.this);
                    builder.withVintageId(vintageId);
                    builder.launch();
                }
                // An error status or an empty body also ends here: the dialog closes and the
                // screen finishes without opening anything.
                progressDialog.dismiss();
                supportFinishAfterTransition();
            }

            @Override
            public void onFailure(Call<VintageBackend> call, Throwable t) {
                if (!isFinishing()) {
                    progressDialog.dismiss();
                    supportFinishAfterTransition();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // call is null only if back arrives before onCreate has assigned it.
        if (call != null) {
            call.cancel();
        }
        // The dialog is dismissed before the activity finishes so that it does not outlive the
        // activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onBackPressed();
    }
}
