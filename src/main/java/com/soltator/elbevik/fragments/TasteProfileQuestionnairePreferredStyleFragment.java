/*
 * First questionnaire step: the user taps one of three style views (red, white, sparkling), each
 * wired to a StyleClickListener with index 0, 1 or 2. setupSelection then clears the click
 * listeners on all three views and plays a bounce on the tapped view with a FeedActionCallback
 * that carries the chosen colour. The host context becomes the OnStyleSelectedListener if it
 * implements that interface.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.soltator.elbevik.R;

import java.util.ArrayList;
import java.util.List;

import app.wine.WineColor;

import questionnaire.StyleClickListener;

import app.nortador.OnboardingHelper;

import feed.FeedActionCallback;

public class TasteProfileQuestionnairePreferredStyleFragment  extends Fragment {

    /**
     * Stays null when the host does not implement the interface.
     */
    public OnStyleSelectedListener listener;

    public interface OnStyleSelectedListener {
        void onStyleSelected(WineColor wineColor);
    }

    /**
     * Filled in onViewCreated in index order: red, white, sparkling.
     */
    public List<View> styleViews = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnStyleSelectedListener) {
            listener = (OnStyleSelectedListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_taste_profile_questionnaire_preferred_style, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View redView = view.findViewById(R.id.red);
        View whiteView =  view.findViewById(R.id.white);
        View sparklingView =  view.findViewById(R.id.sparkling);
        styleViews.add(redView);
        styleViews.add(whiteView);
        styleViews.add(sparklingView);
        redView.setOnClickListener(new StyleClickListener(this, 0));
        whiteView.setOnClickListener(new StyleClickListener(this, 1));
        sparklingView.setOnClickListener(new StyleClickListener(this, 2));
    }

    public final void setupSelection(View view, WineColor color) {
        for (View s : styleViews) {
            // Clearing every listener before the animation keeps further taps from starting
            // another selection while the bounce plays.
            s.setOnClickListener(null);
        }

        OnboardingHelper.animateBounce(view, new FeedActionCallback(this, color));
    }
}
