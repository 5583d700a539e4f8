/*
 * Lets the user register, sign in or use Google from three buttons, each wired to a click listener
 * given this screen and its kind. openLogin starts the sign-in screen with request code 2. Every
 * returned result goes to the shared RegistrationFlow first. An OK result for request code 1 or 2
 * then closes this screen through onSuccess. The ResultCallback hooks close the screen on success
 * and show a toast on error.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.listeners.WhyNotRegisterClickListener;
import app.support2.RegistrationFlow;
import callbacks.ResultCallback;
import soltator.web.app.R;

/**
 * Asks an unregistered user to create an account (kind 0), sign in (kind 1) or register with
 * Google (kind 2). A finished registration or sign-in closes the screen with RESULT_OK.
 */
public class WhyNotRegisterActivity extends BaseFragmentActivity implements ResultCallback {
    public static int defaultCode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_why_not_register);
        findViewById(R.id.create_account_button).setOnClickListener(new WhyNotRegisterClickListener(this, 0));
        findViewById(R.id.sign_in_button).setOnClickListener(new WhyNotRegisterClickListener(this, 1));
        findViewById(R.id.continue_with_google).setOnClickListener(new WhyNotRegisterClickListener(this, 2));
    }

    public void openLogin(boolean showSplash, boolean withAnimation) {
        Intent intent = new Intent(this, SignInActivity.class);
        intent.putExtra("from", "WhyNotRegisterActivity");
        intent.putExtra("showSplash", showSplash);
        // Request code 2 is one of the two codes onActivityResult treats as a finished sign-in.
        startActivityForResult(intent, 2);
        if (withAnimation) {
            overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation);
        }
    }

    public void showNetworkError() {
        Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request and result code, before the check below, so RegistrationFlow also
        // sees cancelled and unrelated results.
        RegistrationFlow.getInstance().onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == 2)) {
            onSuccess();
        }
    }

    @Override
    public void onSuccess() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError() {
        showNetworkError();
    }
}
