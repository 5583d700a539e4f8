/*
 * Shows one flurp card: the challenge's description and an action button handled by ClickHandler.
 * newInstance writes the adventure, challenge, type, position and total straight into the
 * fragment's fields rather than into an arguments bundle, and onCreateView reads the challenge
 * when the view is built.
 */
package com.soltator.wine_adventure.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.FlurpType;

import app.adventure.ui.ClickHandler;

/**
 * One flurp card of FlurpActivity: what happened in an adventure (its FlurpType) and the challenge
 * it is about. The button closes the flurps with RESULT_OK.
 */
public class FlurpFragment extends Fragment {

    public static int flurpRequestCode = 4713;

    public UserAdventure userAdventure;

    public Challenge challenge;

    public FlurpType flurp;

    /** The analytics name of the card's action. */
    public String action;

    public int index;

    public int total;

    public static FlurpFragment newInstance(UserAdventure userAdventure, Challenge challenge, FlurpType flurp, int index, int total) {
        FlurpFragment fragment = new FlurpFragment();
        fragment.userAdventure = userAdventure;
        fragment.challenge = challenge;
        fragment.flurp = flurp;
        fragment.index = index;
        fragment.total = total;
        // Every card starts with "close" as its action name.
        fragment.action = "close";
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flurp, container, false);
        TextView text = view.findViewById(R.id.flurp_text);
        // Without a challenge the text view keeps the layout's text.
        if (challenge != null) {
            text.setText(challenge.description);
        }
        view.findViewById(R.id.flurp_action).setOnClickListener(new ClickHandler(this));
        return view;
    }
}
