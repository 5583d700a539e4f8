package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.listeners.ProductShowcaseClickListener;
import app.models.CodeHolder;
import app.models.KeyWrapper;
import app.models.NameHolder;
import app.models.ValueWrapper;
import callbacks.DialogCallback;
import callbacks.ResultCallback;
import app.support2.RegistrationFlow;
import login.SocialLogin;
import network.NetworkStatus;
import soltator.web.app.R;

/**
 * The showcase shown before sign-in: slides presenting the product, a try-us button that
 * registers right away and a login button that hands sign-in back to the caller.
 */
public class ProductShowcaseActivity extends BaseFragmentActivity implements ProductShowcaseAdapter.FragmentCallback,
        ProductShowcaseAdapter.CreateAccountListener, ProductShowcaseAdapter.SlideController, ResultCallback, DialogCallback {

    /** The views of activity_product_showcase. */
    public static class Binding {
        public final ViewPager pager;
        public final FrameLayout loadingOverlay;

        public Binding(ViewPager pager, FrameLayout loadingOverlay) {
            this.pager = pager;
            this.loadingOverlay = loadingOverlay;
        }
    }

    public Binding binding;
    public RegistrationFlow registrationHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_showcase);
        binding = new Binding(findViewById(R.id.pager), findViewById(R.id.loading_overlay));
        registrationHelper = RegistrationFlow.getInstance();
        ProductShowcaseAdapter.listener = this;
        ProductShowcaseAdapter.slideController = this;
        binding.pager.setAdapter(new ProductShowcaseAdapter(getSupportFragmentManager()));
        findViewById(R.id.try_us_button).setOnClickListener(new ProductShowcaseClickListener(this, 0));
        findViewById(R.id.login_button).setOnClickListener(new ProductShowcaseClickListener(this, 1));
    }

    @Override
    public void onDestroy() {
        if (ProductShowcaseAdapter.listener == this) {
            ProductShowcaseAdapter.listener = null;
            ProductShowcaseAdapter.slideController = null;
        }
        super.onDestroy();
    }

    @Override
    public void next() {
        ViewPager pager = binding.pager;
        if (pager.getCurrentItem() + 1 < pager.getAdapter().getCount()) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        }
    }

    @Override
    public void onCreateAccount() {
        Intent intent = new Intent(this, CreateNewAccountActivity.class);
        intent.putExtra("from", "ProductShowcaseActivity");
        startActivity(intent);
    }

    @Override
    public void onContinueClicked() {
        Intent intent = new Intent(this, SignInActivity.class);
        intent.putExtra("from", "ProductShowcaseActivity");
        startActivityForResult(intent, SplashActivity.SIGN_IN_REQUEST_CODE);
    }

    @Override
    public void onPrimaryActionClicked() {
        // The signed-out start screen holds the Facebook login.
        startActivity(new Intent(this, OOTB.class));
    }

    @Override
    public void onSecondaryActionClicked() {
        registrationHelper.signInWithGoogle(this, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        registrationHelper.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SplashActivity.SIGN_IN_REQUEST_CODE && resultCode == RESULT_OK) {
            onSuccess(); // signed in with e-mail: the launcher goes on to the home
        }
    }

    /** "Try us" made the account and signed in with it (StartupTask.REGISTRATION_TASK). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NameHolder registered) {
        onSuccess();
    }

    /** The account could not be made: the overlay goes and the user may try again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueWrapper failed) {
        binding.loadingOverlay.setVisibility(View.GONE);
        Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
    }

    /** The Google account picked (RegistrationFlow) signs in as on the sign-in screen: CodeHolder or KeyWrapper follows. */
    @Override
    public void onSelected(String token, String accountId) {
        SocialLogin.startGoogleLogin(accountId, token);
    }

    /** Google's sign-in was cancelled or refused (RegistrationFlow). */
    @Override
    public void onDismiss() {
        onError();
    }

    /** Signed in with Google, the user stored: the launcher goes on to the home. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CodeHolder signedIn) {
        onSuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KeyWrapper refused) {
        onError();
    }

    @Override
    public void onSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /** Google's sign-in was cancelled or refused, or the backend refused the account. */
    @Override
    public void onError() {
        Toast.makeText(this, getString(NetworkStatus.isOnline() ? R.string.google_plus_login_failed : R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
    }
}
