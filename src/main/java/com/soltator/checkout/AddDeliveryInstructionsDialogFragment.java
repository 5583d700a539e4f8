/*
 * Shows a dialog where the user types delivery instructions of at most 512 characters, with a live
 * count of the characters left. The OK button is enabled only while the text has non-whitespace
 * content. When OK is pressed, the text goes to the host activity if it implements
 * InstructionsListener, and also to a target fragment through onActivityResult. The view fields
 * and alertDialog are set in onCreateDialog. The text watcher and onStart then read them to keep
 * the counter and the button in step.
 */
package com.soltator.checkout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class AddDeliveryInstructionsDialogFragment extends DialogFragment
	implements DialogInterface.OnClickListener
{
	public EditText commentsInput;
	public TextView charCountView;
	public InstructionsListener listener;
	/**
	 * Stays null until onCreateDialog finishes building the dialog. updateConfirmButton checks it
	 * because the text watcher can fire before that.
	 */
	public AlertDialog alertDialog;
	
	public interface InstructionsListener {
		void onInstructionsEntered(String instructions);
	}
	
	/**
	 * Called on every text change and once from onStart. The button exists only after the dialog
	 * has been shown, so the null checks let early calls do nothing.
	 */
	public void updateConfirmButton() {
		if (alertDialog != null) {
			Button btn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
			if (btn != null && commentsInput != null) {
				btn.setEnabled(commentsInput.getText().toString().trim().length() > 0);
			}
		}
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// A host that does not implement the interface leaves listener null, and onClick then
			// skips the listener callback.
			listener = (InstructionsListener) context;
			
		} catch (ClassCastException e) { // no listener implemented
		}
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (listener != null) {
				listener.onInstructionsEntered(commentsInput.getText().toString());
			}
			
			// The result Intent is the activity's own launch intent with the text added to it, not
			// a new Intent.
			if (getTargetFragment() != null && getActivity() != null && getActivity().getIntent() != null) {
				Intent resultIntent = getActivity().getIntent();
				
				resultIntent.putExtra("delivery_instructions_text", commentsInput.getText().toString());
				getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, resultIntent);
			}
		}
		
		// Runs for both buttons, so Cancel closes the dialog without delivering anything.
		dismiss();
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The text already on record is passed in under the same extra key that onClick uses to
		// return it.
		String existingInstruction = getArguments().getString("delivery_instructions_text");
		
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.add_delivery_instructions, null);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.delivery_instructions);
		builder.setCancelable(false);
		builder.setView(view);
		builder.setPositiveButton(android.R.string.ok, this);
		builder.setNegativeButton(R.string.cancel, this);
		
		commentsInput = (EditText) view.findViewById(R.id.edtComments);
		charCountView = (TextView) view.findViewById(R.id.txtCharectersRemaining);
		// The watcher is attached before setText below, so prefilling fires afterTextChanged while
		// alertDialog is still null.
		commentsInput.addTextChangedListener(textWatcher);
		InputFilter[] fArray = new InputFilter[1];
		// The filter truncates input at 512 characters, and the counter subtracts the current
		// length from that same 512.
		fArray[0] = new InputFilter.LengthFilter(512);
		commentsInput.setFilters(fArray);
		
		String other = view.getContext().getResources().getString(R.string.other);
		// A stored value equal, ignoring case, to the localized "other" string is not shown as
		// text. The field starts empty and the counter reads 512.
		if (!other.equalsIgnoreCase(existingInstruction)) {
			commentsInput.setText(existingInstruction);
			commentsInput.setSelection(commentsInput.getText().length());
			
			if (existingInstruction.length() > 0) {
				// For example, a prefilled instruction of 12 characters shows 500 left.
				int remainingChars = 512 - existingInstruction.length();
				charCountView.setText(getResources().getQuantityString(R.plurals.characters_left_plural, remainingChars, remainingChars));
			}
		} else {
			charCountView.setText(getResources().getQuantityString(R.plurals.characters_left_plural, 512, 512));
		}
		
		alertDialog = builder.create();
		return alertDialog;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// DialogFragment's onStart shows the dialog, so the positive button can be looked up after
		// super.onStart().
		updateConfirmButton();
	}
	
	public final TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence seq, int start, int count, int after) {
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Whitespace-only text counts as empty, so three spaces still show 512 left, although
			// 509 characters of room remain.
			if (commentsInput.getText().toString().trim().length() > 0) {
				int remainingChars = 512 - s.length();
				charCountView.setText(getResources().getQuantityString(R.plurals.characters_left_plural, remainingChars, remainingChars));
			} else {
				charCountView.setText(getResources().getQuantityString(R.plurals.characters_left_plural, 512, 512));
			}
			updateConfirmButton();
		}
	};
}
