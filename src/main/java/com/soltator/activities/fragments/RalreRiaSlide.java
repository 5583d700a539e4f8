/*
 * Builds on the base slide's root view by giving its two continue buttons click listeners that
 * share this fragment but carry different indexes.
 */
package com.soltator.activities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.soltator.fragments.RalreRiaBaseSlide;

import ralreria.click.RalreRiaClickListener;

import soltator.web.app.R;

public class RalreRiaSlide extends RalreRiaBaseSlide {
	//region Properties
	public static final int DEFAULT_INDEX = 0;
	//endregion

	//region Inherited
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// This will create the root view
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		// Both ids must exist in the base slide's layout; findViewById returns null for a missing
		// id, and the setOnClickListener calls below would then throw.
		Button backWithFacebookButton = (Button) rootView.findViewById(R.id.continue_with_facebook);
		Button backWithGoogle = (Button) rootView.findViewById(R.id.continue_with_google);

		// The Facebook button gets index 0 and the Google button index 1 (DEFAULT_INDEX + 1),
		// which is the only thing that tells the two listeners apart.
		backWithFacebookButton.setOnClickListener(new RalreRiaClickListener(this, RalreRiaSlide.DEFAULT_INDEX));
		backWithGoogle.setOnClickListener(new RalreRiaClickListener(this, RalreRiaSlide.DEFAULT_INDEX + 1));

		return rootView;
	}
	//endregion
}
