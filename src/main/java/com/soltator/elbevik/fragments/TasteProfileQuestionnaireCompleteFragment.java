/*
 * Final questionnaire screen that shows either the user's profile image or a message for users
 * without a taste profile, plus a search group whose visibility follows RecommendationStore. Both
 * clickable views use CompleteClickListener, with index 0 for the profile image and index 1 for
 * the search button. The host activity becomes the CompleteListener when it implements that
 * interface.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.elbevik.R;
import com.soltator.views.PicassoHelper;

import listeners.CompleteClickListener;

import app.nortador.RecommendationStore;

import location.LocationUtils;

public class TasteProfileQuestionnaireCompleteFragment extends Fragment {

	public static final int defaultValue = 0;

	public interface CompleteListener {
		void onContinue();
	}

	public CompleteListener listener;

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		if (context instanceof CompleteListener) {
			listener = (CompleteListener) context;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_taste_profile_questionnaire_complete, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Defaults to true when there are no arguments or the "taste profile" key is absent.
		boolean hasTasteProfile = true;

		if (getArguments() != null) {
			hasTasteProfile = getArguments().getBoolean("taste profile", true);
		}

		final ImageView imageView = view.findViewById(R.id.user_profile_image);
		final Group profileImageGroup = view.findViewById(R.id.profile_image_group);
		final TextView message = view.findViewById(R.id.message);
		final Group searchSoltatorGroup = view.findViewById(R.id.search_soltator_group);

		// The search group follows the store's search flag, which the onboarding skip action sets
		// to false.
		searchSoltatorGroup.setVisibility(RecommendationStore.getInstance().searchEnabled ? View.VISIBLE : View.GONE);

		if (hasTasteProfile) {
			// The image loads only when the current user, their image and its large variation are
			// all non-null; the click listener is attached either way.
			if (LocationUtils.getCurrentUser() != null && LocationUtils.getCurrentUser().getWineImage()
					!= null && LocationUtils.getCurrentUser().getWineImage().getVariation_large() != null) {

				final RequestCreator request = Picasso.get().load(
						LocationUtils.getCurrentUser().getWineImage().getVariation_large());

				// The image is sized to the view, center-cropped, and given the profile shape
				// transformation followed by the bordered one.
				request.transform(PicassoHelper.profileImageTransformation);
				request.fit();
				request.centerCrop();
				request.transform(PicassoHelper.borderedProfileImageTransformation);
				request.into(imageView, null);
			}

			imageView.setOnClickListener(new CompleteClickListener(this, 0));

		} else {
			// Without a taste profile, hide the profile image group and show the alternative message
			profileImageGroup.setVisibility(View.INVISIBLE);
			// INVISIBLE rather than GONE keeps the group's space, so the rest of the layout does
			// not shift.
			message.setText(R.string.taste_profile_complete_message_no_profile);
		}

		// The search button is wired in both branches, even when its group is hidden.
		final View searchButton = view.findViewById(R.id.search_soltator);
		searchButton.setOnClickListener(new CompleteClickListener(this, 1));
	}
}
