/*
 * Shows a full-screen spinner while a VIEW intent with a data URI is handed to a DispatchRunnable
 * on a new thread; any other intent closes the screen at once.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.dispatch.DispatchRunnable;

import com.soltator.views.ViewUtils;

import soltator.web.app.R;

@SuppressWarnings("WeakerAccess")
public class SendgridActivity extends BaseActivity {
    public static final int DEFAULT_RESULT = RESULT_CANCELED;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.progress_bar_fullscreen);
        findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
        ViewUtils.setActionBarTypeface(this);

        // The launch intent goes through the same path as intents delivered later to a running
        // instance.
        onNewIntent(getIntent());
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) &&
                intent.getDataString() != null) {
            new Thread(new DispatchRunnable(this, intent)).start();
            return;
        }
        finish();
    }
}
