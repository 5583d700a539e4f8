package com.soltator.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.soltator.activities.fragments.RalreRiaSlide;

import app.listeners.ShowcaseClickListener;
import app.listeners.SlideClickListener;
import soltator.web.app.R;

/**
 * The product showcase slides: the presentation, the create-account slide and the
 * continue-with slide. Slide buttons reach the showing screen through the static listener and
 * slideController.
 */
public class ProductShowcaseAdapter extends FragmentStatePagerAdapter {

    /** The showing screen's answer to "continue with email". */
    public interface FragmentCallback {
        void onContinueClicked();

        /** Continue with Facebook. */
        void onPrimaryActionClicked();

        /** Continue with Google. */
        void onSecondaryActionClicked();
    }

    public interface CreateAccountListener {
        void onCreateAccount();
    }

    public interface SlideController {
        void next();
    }

    public static CreateAccountListener listener;
    public static SlideController slideController;

    public ProductShowcaseAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PresentSlide();
            case 1:
                return new CreateAccountSlide();
            default:
                return new RalreRiaSlide();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    /** Presents the product; its button moves on to the next slide. */
    public static class PresentSlide extends Fragment {
        public static final int DEFAULT_VALUE = 0;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Button next = new Button(inflater.getContext());
            next.setText(R.string.showcase_next);
            next.setOnClickListener(SlideClickListener.NEXT_SLIDE);
            return next;
        }
    }

    /** Offers to create an account. */
    public static class CreateAccountSlide extends Fragment {
        public static final int DEFAULT_VALUE = 0;
        public static final int INIT_FLAG = 1;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Button createAccount = new Button(inflater.getContext());
            createAccount.setText(R.string.create_account);
            createAccount.setOnClickListener(ShowcaseClickListener.INSTANCE);
            return createAccount;
        }
    }
}
