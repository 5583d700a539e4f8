/*
 * Prefills the e-mail field from the intent, and the sign-in button requests a password-grant
 * OAuth token for the typed e-mail and password. The request runs synchronously on a new thread. A
 * token hands over to SignInRecoveryTask on that same thread. Any other outcome hides the progress
 * view and shows the incorrect-credentials text on the UI thread.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.TextInputLayoutWithEditText;

import app.listeners.SignInRecoveryTask;
import app.ui.span.ClickHandler;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * Recovers an account whose sign-in was lost ("recovered_email"): the user signs in with the
 * password of that e-mail, and SignInRecoveryTask merges the current user into it and goes on to
 * UpgradingActivity. "Forgot password" opens NewPasswordActivity (ClickHandler).
 */
public class SignInRecoveryActivity extends BaseActivity {
    public TextInputLayoutWithEditText emailInput;
    public TextInputLayoutWithEditText passwordInput;
    public View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_recovery);
        emailInput = (TextInputLayoutWithEditText) findViewById(R.id.til_email);
        passwordInput = (TextInputLayoutWithEditText) findViewById(R.id.til_password);
        progressView = findViewById(R.id.signin_progress);
        String email = getIntent().getStringExtra("recovered_email");
        if (email != null) {
            emailInput.setText(email);
        }
        ((TextView) findViewById(R.id.txtForgotYourPassword)).setOnClickListener(new ClickHandler(this));
        ((Button) findViewById(R.id.sign_in_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the e-mail is trimmed; the password goes as typed, spaces included.
                signIn(emailInput.getText().trim(), passwordInput.getText());
            }
        });
    }

    public void signIn(final String email, final String password) {
        // This is set on the UI thread before the request; on the success path this method never
        // hides it again.
        progressView.setVisibility(View.VISIBLE);
        // execute() blocks, and Android forbids network calls on the main thread, hence the worker
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the recovered account's token is asked for: the merge is sent as the current user.
                    Response<OAuth> response = SoltatorSession.getInstance().getRestInterface()
                            .requestOAuthTokenLogin("password", email, password, SoltatorSession.CLIENT_ID, SoltatorSession.CLIENT_SECRET).execute();
                    // A successful status with a null body counts as failure, as do error statuses
                    // and thrown exceptions; all three fall through to the error display below.
                    if (response.isSuccessful() && response.body() != null) {
                        // SignInRecoveryTask runs on this worker thread, not on the UI thread.
                        new SignInRecoveryTask(SignInRecoveryActivity.this, response.body().getAccessToken()).run();
                        return;
                    }
                } catch (Exception e) {
                    android.util.Log.e("SignInRecoveryActivity", "Exception: " + e);
                }
                // Views may only be changed on the UI thread, so the error display is posted
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.txtEmailOrPasswordWasIncorrect)).setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();
    }
}
