/*
 * Shows a survey dialog whose headline, message and action label come from a CensusSegmentConfig
 * in the arguments, along with a group name used in every analytics call. Creating the dialog
 * records a show event. Cancelling moves the next allowed display 30 days ahead and records a
 * "dismiss" action. Both buttons get click listeners built with this fragment; the positive one
 * also receives the activity and the config.
 */
package com.soltator.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.models.CensusSegmentConfig;
import com.soltator.views.R;

import app.click.DispatchingClickListener2;
import app.listeners.DispatchingClickListener;
import io.AnalyticsTracker;

import java.util.concurrent.TimeUnit;

public class CensusDialogFragment extends DialogFragment {

	public String groupName;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		if (getDialog() != null && getDialog().getWindow() != null) {
			// A transparent window background, so only the layout's own background is drawn around
			// the content.
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		super.onCancel(dialog);
		// Pushes the next display back before tracking the dismissal.
		postponeSurvey(30);
		trackSurveyAction("dismiss");
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {

		FragmentActivity activity = getActivity();
		LayoutInflater inflater = LayoutInflater.from(activity);

		View rootView = inflater.inflate(R.layout.census_dialog, null);


		// Both arguments are read here; a missing config throws at the first setText. groupName is
		// set before any analytics call reads it.
		CensusSegmentConfig config = (CensusSegmentConfig) getArguments().getSerializable("census segment config");
		groupName = getArguments().getString("group");

		TextView headline = (TextView) rootView.findViewById(R.id.census_headline);
		TextView text = (TextView) rootView.findViewById(R.id.census_text);
		Button button1 = (Button) rootView.findViewById(R.id.census_positive_button);
		Button button2 = (Button) rootView.findViewById(R.id.census_negative_button);
		headline.setText(config.headline);
		text.setText(config.message);
		button1.setText(config.action_button);

		button1.setOnClickListener(new DispatchingClickListener(this, activity, config));
		button2.setOnClickListener(new DispatchingClickListener2(this));

		// The show event is recorded each time the dialog is created, including when it is
		// recreated.
		AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.SURVEY_SHOW, "group", groupName);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setView(rootView);

		return builder.create();
	}

	public final void postponeSurvey(final int days) {
		// Stores an absolute time in milliseconds; for example, days = 30 stores the current time
		// plus 2,592,000,000 ms under "census next displayable".
		CoreApplication.settings.getPreferences()
		               .edit()
		               .putLong("census next displayable", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days))
		               .apply();
	}

	public final void trackSurveyAction(final String action) {
		AnalyticsTracker.getInstance()
		                .track(AnalyticsTracker.AnalyticsEvent.SURVEY_ACTION, "group", groupName, "Action", action);
	}
}
