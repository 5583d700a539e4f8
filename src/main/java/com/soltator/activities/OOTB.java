package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.support2.FacebookLoginHelper;
import app.support2.GoogleSignInHelper;

import soltator.web.app.R;

/**
 * The signed-out start screen: continue with Facebook, sign in with e-mail (SignInActivity) or
 * create an account (CreateNewAccountActivity). With "start_sign_in" the e-mail sign-in opens at
 * once (after a logout or for a deep link). GoogleSignInHelper resolves saved credentials into it.
 */
public class OOTB extends BaseActivity implements GoogleSignInHelper.SignInCallback {

    /** The views the sign-in helpers reach. */
    public static final class Binding {
        public final View root;
        public final FrameLayout progressLayout;

        public Binding(View root, FrameLayout progressLayout) {
            this.root = root;
            this.progressLayout = progressLayout;
        }
    }

    public Binding binding;
    public final FacebookLoginHelper facebookHelper = new FacebookLoginHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ootb);
        binding = new Binding(findViewById(R.id.ootb_root), (FrameLayout) findViewById(R.id.progress_layout));
        facebookHelper.registerCallback2(this);
        findViewById(R.id.continue_with_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.progressLayout.setVisibility(View.VISIBLE);
                startFacebookLogin(true, true);
            }
        });
        findViewById(R.id.ootb_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSignIn();
            }
        });
        findViewById(R.id.ootb_create_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OOTB.this, CreateNewAccountActivity.class));
            }
        });
        if (savedInstanceState == null && getIntent().getBooleanExtra("start_sign_in", false)) {
            openSignIn();
        }
    }

    public void openSignIn() {
        Intent intent = new Intent(this, SignInActivity.class);
        intent.putExtra("from", "OOTB");
        intent.setData(getIntent().getData());
        startActivity(intent);
    }

    public void startFacebookLogin(boolean rememberLogin, boolean isLogin) {
        facebookHelper.login(this, rememberLogin, isLogin);
    }

    public void onGoogleSignInFailed() {
        binding.progressLayout.setVisibility(View.GONE);
        Toast.makeText(this, R.string.oops_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (facebookHelper.callbackManager != null) {
            facebookHelper.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
