package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.AccessToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.models.OptionalText;
import app.models.ValueHolder;
import app.support2.AppConstants;
import app.support2.FacebookLoginHelper;
import app.support2.GoogleSignInHelper;
import login.SocialLogin;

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

    public static final int SIGN_IN_REQUEST_CODE = 1;

    public Binding binding;
    public final FacebookLoginHelper facebookHelper = new FacebookLoginHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ootb);
        binding = new Binding(findViewById(R.id.ootb_root), (FrameLayout) findViewById(R.id.progress_layout));
        facebookHelper.registerCallback(this);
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
        startActivityForResult(intent, SIGN_IN_REQUEST_CODE);
    }

    public void startFacebookLogin(boolean rememberLogin, boolean isLogin) {
        facebookHelper.login(this, rememberLogin, isLogin);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** Facebook's profile arrived (MultiTaskCallback): the account of this Facebook user is signed in, as the sign-in screen does. */
    public void onFacebookProfileLoaded(JSONObject user) {
        SocialLogin.loginWithFacebook(user.optString("id"), AccessToken.getCurrentAccessToken().getToken());
    }

    /** Signed in with Facebook: the home (or the link the app was opened with) follows. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OptionalText event) {
        AppConstants.openNextScreen(this, getIntent().getData(), false);
    }

    /** The backend refused the Facebook sign-in. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder event) {
        binding.progressLayout.setVisibility(View.GONE);
        Toast.makeText(this, R.string.facebook_login_error, Toast.LENGTH_SHORT).show();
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
        // Signed in: the home (or the link the app was opened with) follows.
        if (requestCode == SIGN_IN_REQUEST_CODE && resultCode == RESULT_OK) {
            AppConstants.openNextScreen(this, getIntent().getData(), false);
        }
    }
}
