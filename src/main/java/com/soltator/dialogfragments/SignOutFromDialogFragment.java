/*
 * Asks whether to disconnect one linked account and reports the answer, together with the account
 * type, to the host through SignOutFromCallbacks. The type comes from an "arg_type" argument
 * holding a SettingsActivity.AccountType ordinal, and the creator must set it because this class
 * has no factory. onCreateDialog and onClick both turn that ordinal back into the enum, and the
 * title is chosen from it. The host context must implement the callbacks, or onAttach throws.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.settings.SettingsActivity;

import crash.CrashReporter;

import soltator.web.app.R;

public class SignOutFromDialogFragment extends DialogFragment implements android.content.DialogInterface.OnClickListener {

     public interface SignOutFromCallbacks {
          void onDisconnectDismissed(SettingsActivity.AccountType clickedType);
          void onDisconnectConfirmed(SettingsActivity.AccountType clickedType);
     }

     public SignOutFromCallbacks listener;

     @Override
     public void onAttach(Context context) {
          super.onAttach(context);
          if (context instanceof SignOutFromCallbacks) {
               listener = (SignOutFromCallbacks) context;
          } else {
               throw new IllegalArgumentException("Activity must implement Callbacks");
          }
     }

     @Override
     public void onClick(final DialogInterface dialog, int which) {
          dialog.dismiss();
          // If the "arg_type" key is missing, getInt returns 0, which maps to the first account
          // type. An ordinal past the end of values() throws.
          SettingsActivity.AccountType type = SettingsActivity.AccountType.values()[getArguments().getInt("arg_type")];
          if (which == DialogInterface.BUTTON_POSITIVE) {
                    listener.onDisconnectConfirmed(type);
          } else {
               listener.onDisconnectDismissed(type);
          }
     }

     @Override
     public Dialog onCreateDialog(final Bundle savedInstanceState) {
          CrashReporter.getInstance().log("SignOutFromDialogFragment");
          final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
          builder.setCancelable(true);
          builder.setNegativeButton(R.string.cancel, this);
          builder.setPositiveButton(R.string.disconnect, this);
          // Each of the first three ordinals has its own disconnect title. Any higher ordinal
          // matches no case and leaves the dialog without a title.
          switch (SettingsActivity.AccountType.values()[getArguments().getInt("arg_type")].ordinal()) {
               case 0:
                    builder.setTitle(R.string.disconnect_from_facebook);
                    break;
               case 1:
                    builder.setTitle(R.string.disconnect_from_twitter);
                    break;
               case 2:
                    builder.setTitle(R.string.disconnect_from_googleplus);
                    break;
          }
          return builder.create();
     }
}
