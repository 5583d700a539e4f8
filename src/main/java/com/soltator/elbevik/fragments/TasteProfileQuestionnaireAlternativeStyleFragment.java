/*
 * Asks how often the user would pick an alternative wine style and reports the answer through a
 * listener taken from the host activity. onViewCreated builds the header from the style and page
 * position, then wires four option views with indices 0 to 3. bindOptions clears every option's
 * click handler and runs a bounce animation on the chosen view, with a FeedActionCallback that
 * carries the chosen frequency.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.soltator.elbevik.R;
import com.soltator.views.SpannableTextView;

import java.util.ArrayList;
import java.util.List;

import app.wine.VisitFrequency;
import app.wine.WineColor;

import listeners.AlternativeStyleClickListener;

import app.nortador.OnboardingHelper;

import feed.FeedActionCallback;

/**
 * Enables user to input alternative style likelihood
 */
public class TasteProfileQuestionnaireAlternativeStyleFragment extends Fragment {

	public static final int defaultValue = 0;

	public interface AlternativeStyleListener {
		void onAlternativeStyleSelected(@NonNull WineColor alternativeStyle, @NonNull VisitFrequency visitFrequency);
	}

	/**
	 * Set in onAttach only when the activity implements the interface; otherwise it stays null.
	 */
	public AlternativeStyleListener listener;
	public WineColor alternativeStyle;
	/**
	 * Filled in onViewCreated in the order often, sometimes, rarely, never, matching the indices 0
	 * to 3 given to their listeners.
	 */
	public List<View> optionViews = new ArrayList<>();

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		if (context instanceof AlternativeStyleListener) {
			listener = (AlternativeStyleListener) context;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_taste_profile_questionnaire_alternative_style, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Missing arguments or a missing style leave the header and options unbound.
		if (getArguments() == null) {
			return;
		}

		alternativeStyle = (WineColor) getArguments().getSerializable("alternative style");
		final int position = getArguments().getInt("position");

		if (alternativeStyle == null) {
			return;
		}

		final SpannableTextView headerText = view.findViewById(R.id.message);
		final int stringResId;

		// Position 1 uses the first header; any other position, such as 0 or 2, uses the second.
		if (position == 1) {
			stringResId = R.string.taste_profile_alternative_header_1;
		} else {
			stringResId = R.string.taste_profile_alternative_header_2;
		}

		// The style's title is lowercased before it is inserted into the header.
		headerText.setText(getString(stringResId, getString(alternativeStyle.titleRes).toLowerCase()));

		final View often = view.findViewById(R.id.often);
		final View sometimes = view.findViewById(R.id.sometimes);
		final View rarely = view.findViewById(R.id.rarely);
		final View never = view.findViewById(R.id.never);

		optionViews.add(often);
		optionViews.add(sometimes);
		optionViews.add(rarely);
		optionViews.add(never);

		final AlternativeStyleClickListener onClickListener = new AlternativeStyleClickListener(this, 0);
		often.setOnClickListener(onClickListener);

		final AlternativeStyleClickListener onClickListener1 = new AlternativeStyleClickListener(this, 1);
		sometimes.setOnClickListener(onClickListener1);

		final AlternativeStyleClickListener onClickListener2 = new AlternativeStyleClickListener(this, 2);
		rarely.setOnClickListener(onClickListener2);

		final AlternativeStyleClickListener onClickListener3 = new AlternativeStyleClickListener(this, 3);
		never.setOnClickListener(onClickListener3);
	}

	/**
	 * Removing every handler before the animation means a second tap, on the same option or
	 * another one, cannot start a second answer.
	 */
	public final void bindOptions(View view, VisitFrequency visitFrequency) {
		// Disable all options once one is picked
		for (View option : optionViews) {
			option.setOnClickListener(null);
		}
		FeedActionCallback callback = new FeedActionCallback(this, visitFrequency);
		OnboardingHelper.animateBounce(view, callback);
	}
}
