package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.soltator.checkout.CheckoutPaymentMethod;
import com.soltator.elbevik.R;
import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.squareup.picasso.Picasso;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks.MixedCaseClickListener;
import app.callbacks.ParallaxTargetCallback;
import app.click.DispatchingClickListener2;
import app.listeners.ClickActionRunnable;

/**
 * A mixed case of a merchant: its wines one page each, with the case price; checking out puts
 * every wine of the case in the merchant's cart and opens the order summary.
 */
public class MixedCaseActivity extends BaseMixedCaseActivity {
    public MixedCase mixedCase;
    /** Where the case was opened from, sent with the cart items. */
    public String source;
    public String preferredSource;
    public View progressBar;
    public View overlayView;
    public View bannerView;
    /** Keeps the background picture's loader while it loads. */
    public ParallaxTargetCallback parallaxTarget;
    public final Presenter presenter = new Presenter();

    /** Shows the case's wines again, after something changed them. */
    public final class Presenter {
        public void reload() {
            ViewPager2 pager = findViewById(R.id.view_pager);
            if (pager != null && pager.getAdapter() != null) {
                pager.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /** Runs once the cart answered: the case is shown again (see DispatchRunnable). */
    public static final class ReloadCallback {
        public final MixedCaseActivity outer;

        public ReloadCallback(MixedCaseActivity outer) {
            this.outer = outer;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mixed_case);
        progressView = findViewById(R.id.loading);
        parallaxView = findViewById(R.id.background);
        progressBar = findViewById(R.id.progress_bar);
        overlayView = findViewById(R.id.overlay);
        bannerView = findViewById(R.id.banner);
        mixedCase = (MixedCase) getIntent().getSerializableExtra("mixed_case");
        source = getIntent().getStringExtra("mixed_case_source");
        preferredSource = getIntent().getStringExtra("source");
        if (mixedCase == null || mixedCase.contents == null || mixedCase.contents.isEmpty()) {
            supportFinishAfterTransition();
            return;
        }
        String background = getIntent().getStringExtra("mixed_case_background");
        if (!TextUtils.isEmpty(background)) {
            parallaxTarget = new ParallaxTargetCallback(this);
            Picasso.get().load(background).into(parallaxTarget);
        }
        ViewPager2 pager = findViewById(R.id.view_pager);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Bundle arguments = new Bundle();
                arguments.putSerializable("mixed_case", mixedCase);
                arguments.putInt("position", position);
                arguments.putString("source", source);
                Fragment fragment = new MixedCaseFragment();
                fragment.setArguments(arguments);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return mixedCase.contents.size();
            }
        });
        findViewById(R.id.checkout).setOnClickListener(new MixedCaseClickListener(this, 0));
        findViewById(R.id.google_pay).setOnClickListener(new MixedCaseClickListener(this, 1));
        findViewById(R.id.close).setOnClickListener(new DispatchingClickListener2(this));
    }

    /** Puts the case in the merchant's cart, then checks out with the given payment. */
    public void startCheckout(CheckoutPaymentMethod method, boolean isGooglePay) {
        progressView.show();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new ClickActionRunnable(this, isGooglePay, method));
        executor.shutdown();
    }
}
