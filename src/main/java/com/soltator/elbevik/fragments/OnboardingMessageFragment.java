/*
 * Shows one onboarding message page and forwards its button taps to a navigator found in the
 * activity's fragment tree. newInstance packs the step, a last-page flag and an index into the
 * arguments. onAttach resolves the navigator, and onViewCreated uses the index to pick both the
 * image and the text from the step. The skip button is shown and wired only on the last page.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;

import java.util.List;

import listeners.OnboardingButtonListener;

import app.wine.OnboardingStep;

/**
 * Onboarding fragments that contain USP's
 */
public class OnboardingMessageFragment extends Fragment {

	public OnboardingNavigator navigator;

	public interface OnboardingNavigator {
		void next();

		void skip();
	}

	/**
	 * The same index later selects from both drawableIds and messageIds, so both lists need an
	 * entry at that index.
	 */
	public static OnboardingMessageFragment newInstance(OnboardingStep message, boolean lastPage, int drawableIndex) {
		final OnboardingMessageFragment onboardingMessageFragment = new OnboardingMessageFragment();
		final Bundle bundle = new Bundle();
		bundle.putSerializable("onboarding message", message);
		bundle.putBoolean("last page", lastPage);
		bundle.putInt("drawable index", drawableIndex);
		onboardingMessageFragment.setArguments(bundle);
		return onboardingMessageFragment;
	}

	/**
	 * Searches each top-level fragment's children for the one in the onboarding container that
	 * implements OnboardingNavigator; the first match wins, and if the context is not a
	 * BaseActivity or nothing matches, navigator stays null.
	 */
	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		if (context instanceof BaseActivity) {
			final List<Fragment> fragments = ((BaseActivity) context).getSupportFragmentManager().getFragments();
			for (Fragment fragment : fragments) {
				final Fragment nested = fragment.getChildFragmentManager().findFragmentById(R.id.onboarding_messages_fragment_container_view);
				if (nested instanceof OnboardingNavigator) {
					navigator = (OnboardingNavigator) nested;
					break;
				}
			}
		}
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_onboarding_message, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Missing arguments or a missing step leave the layout unbound, with no text, image or
		// click handlers.
		if (getArguments() == null) {
			return;
		}

		final OnboardingStep message = (OnboardingStep) getArguments().getSerializable("onboarding message");
		if (message == null) {
			return;
		}

		final boolean lastPage = getArguments().getBoolean("last page");
		final int drawableIndex = getArguments().getInt("drawable index");

		final ImageView imageView = view.findViewById(R.id.image);
		final TextView textView = view.findViewById(R.id.message);
		final Button button = view.findViewById(R.id.button);
		final Button skipButton = view.findViewById(R.id.remind);

		imageView.setImageResource(message.drawableIds.get(drawableIndex));
		textView.setText(message.messageIds.get(drawableIndex));
		button.setText(message.buttonLabel);

		// The main button uses listener index 0 and the skip button index 1, both bound to this
		// fragment.
		final OnboardingButtonListener next = new OnboardingButtonListener(this, 0);
		button.setOnClickListener(next);

		skipButton.setVisibility(lastPage ? View.VISIBLE : View.GONE);

		if (lastPage) {
			final OnboardingButtonListener skip = new OnboardingButtonListener(this, 1);
			skipButton.setOnClickListener(skip);
		}
	}
}
