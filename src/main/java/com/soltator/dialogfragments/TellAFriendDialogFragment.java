/*
 * Offers three ways to share, shown as a plain item list, and forwards the choice to the host
 * through TellAFriendCallbacks. Item positions 0, 1 and 2 map to mail, text message and Twitter,
 * in the order the label array is built. If the array or the checks in onClick change, the other
 * must change with them. The listener is set only when the host context implements the callbacks.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import crash.CrashReporter;

import soltator.web.app.R;

public class TellAFriendDialogFragment extends DialogFragment implements
		android.content.DialogInterface.OnClickListener {

	public TellAFriendCallbacks listener;

	public interface TellAFriendCallbacks {
		void onSendViaMail();
		void onSendViaText();
		void onSendViaTwitter();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof TellAFriendCallbacks) {
			this.listener = (TellAFriendCallbacks) context;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancel passes BUTTON_NEGATIVE, which is negative and matches none of the item positions,
		// so it only closes the dialog.
		dismiss();
		if (which == 0){
			listener.onSendViaMail();
		} else if(which == 1){
			listener.onSendViaText();
		} else if(which == 2){
			listener.onSendViaTwitter();
		}

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		CrashReporter.getInstance().log("TellAFriendDialogFragment");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.send_via);
		// The order of this array sets the positions that onClick tests.
		String[] array = new String[]{getString(R.string.mail), getString(R.string.text_message), getString(R.string.twitter)};
		builder.setItems(array, this);
		builder.setNegativeButton(R.string.cancel, this);
		return builder.create();
	}

}
