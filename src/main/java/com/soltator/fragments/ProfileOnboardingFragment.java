/*
 * Builds an onboarding screen for the OnboardingCategory passed under "onboarding type". It shows
 * a list from OnboardingAdapter plus either a two-color progress ring for BASIC or a level-up
 * image with level title texts for any other category. Each resume hands this fragment to a
 * ProfileOnboardingFragmentRunnable on a new single-thread executor. The public fields filled in
 * onViewCreated are what that runnable can reach, and they stay null when the arguments are
 * missing.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.CircularProgressIndicator;

import app.feed.OnboardingAdapter;
import app.callbacks3.ProfileOnboardingFragmentRunnable;
import app.support2.ProfileOnboarding.OnboardingCategory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import soltator.web.app.R;

public class ProfileOnboardingFragment extends Fragment {
    public static final int defaultIndex = 0;
    public OnboardingCategory onboardingType;
    public CircularProgressIndicator progressIndicator;
    public OnboardingAdapter onboardingAdapter;
    public ViewGroup confettiContainer;
    public TextView titleText;

    public ProfileOnboardingFragment() {
        super(R.layout.fragment_profile_onboarding);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh executor is made per resume. shutdown still lets the queued task run, after
        // which the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new ProfileOnboardingFragmentRunnable(this, 0));
        executor.shutdown();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) {
            return;
        }

        // If the key is absent the category is null, and BASIC.equals(null) is false, so the else
        // branch below applies.
        onboardingType = (OnboardingCategory) getArguments().getSerializable("onboarding type");

        confettiContainer = view.findViewById(R.id.confetti_container);
        progressIndicator = view.findViewById(R.id.circular_progress_indicator);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        onboardingAdapter = new OnboardingAdapter(getActivity(), onboardingType);
        recyclerView.setAdapter(onboardingAdapter);

        titleText = view.findViewById(R.id.title);
        TextView subtitleText = view.findViewById(R.id.subtitle);
        ImageView levelUpImage = view.findViewById(R.id.level_up);

        if (OnboardingCategory.BASIC.equals(onboardingType)) {
            // The ring gets the normal and bold cash colors. The number colors pair cash_bold with
            // smoke_bright.
            progressIndicator.setAdventureColors(new int[] {ContextCompat.getColor(getActivity(), R.color.cash), ContextCompat.getColor(getActivity(), R.color.cash_bold)});
            progressIndicator.setNumberColor(ContextCompat.getColor(getActivity(), R.color.cash_bold), ContextCompat.getColor(getActivity(), R.color.smoke_bright));
        } else {
            titleText.setText(R.string.profile_onboarding_level_title);
            subtitleText.setText(R.string.profile_onboarding_level_subtitle);
            progressIndicator.setVisibility(View.GONE);
            levelUpImage.setVisibility(View.VISIBLE);
        }
    }
}
