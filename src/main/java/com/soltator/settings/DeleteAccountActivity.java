/*
 * Walks the user through account deletion as a chain of dialogs, each shown by a fresh instance of
 * this activity. The step and an optional error text arrive as intent extras. launchStep builds
 * that intent and finishes the current instance, so moving to another step replaces the screen
 * rather than updating it. A missing step shows the first are-you-sure dialog, CONFIRM asks for
 * typed confirmation, and the last two steps report an error or the finished deletion. Button,
 * dismiss and cancel events go to listener classes, each given this activity and an integer code.
 */
package com.soltator.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;

import app.settings.listeners.DeleteAccountCancelListener;
import app.settings.listeners.DeleteAccountClickListener;
import app.settings.listeners.DeleteAccountConfirmListener;
import app.settings.listeners.DeleteAccountDismissListener;

import io.AnalyticsTracker;

import app.support2.SessionUtils;

import soltator.web.app.R;

public class DeleteAccountActivity extends BaseActivity
{
  public static final int NO_REQUEST = 0;

  /**
   * Filled from EXTRA_ERROR_MESSAGE; stays null when the extra is absent.
   */
  public String errorMessage;

  /**
   * Null when the intent carries no EXTRA_STEP, and a null step selects the default first dialog
   * in onCreate.
   */
  public Step step;

  public enum Step
  {
    ASK, CONFIRM, SHOW_ERROR_MESSAGE, SHOW_ACCOUNT_DELETED_CONFIRMATION
  }

  @Override public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Figure out what step to display.
    if (getIntent() != null)
    {
      // A missing extra gives null. An extra holding something other than a Step makes this cast
      // throw ClassCastException.
      step = (Step) getIntent().getSerializableExtra("EXTRA_STEP");
      errorMessage = getIntent().getStringExtra("EXTRA_ERROR_MESSAGE");
    }
    // Display the confirmation dialogs.
    if (Step.CONFIRM.equals(step))
    {
      // Inflated with a null parent because setView places the view in the dialog rather than
      // attaching it here.
      final View confirmDeleteView = LayoutInflater.from(this).inflate(R.layout.delete_account_input_layout, null);
      final EditText enteredValue = confirmDeleteView.findViewById(R.id.input);
      AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.App_Banner_Show,
          "Banner",
          "Account deletion confirmation");
      AlertDialog.Builder b = new AlertDialog.Builder(this);
      // The title ends with the word the user is asked to type, and the input field is passed to
      // the confirm listener.
      final String message = getString(R.string.to_delete_your_account_type) + " DELETE";
      b.setTitle(message).setView(confirmDeleteView).setNegativeButton(R.string.cancel, new DeleteAccountClickListener(this,
          2)).setPositiveButton(R.string.delete, new DeleteAccountConfirmListener(this, enteredValue)).setOnDismissListener(new DeleteAccountDismissListener(this,
          1)).setOnCancelListener(new DeleteAccountCancelListener(this, 1));

      b.create().show();
    }
    // Show an error message if something went wrong.
    else if (Step.SHOW_ERROR_MESSAGE.equals(step))
    {
      AlertDialog.Builder b = new AlertDialog.Builder(this);
      b.setTitle(R.string.error).setMessage(errorMessage).setPositiveButton(R.string.ok_cpital,
          new DeleteAccountClickListener(this, 3)).setOnDismissListener(new DeleteAccountDismissListener(this, 2)).setOnCancelListener(new DeleteAccountCancelListener(this, 2));
      b.create().show();
    }
    else if (Step.SHOW_ACCOUNT_DELETED_CONFIRMATION.equals(step))
    {
      AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.App_Banner_Show,
          "Banner",
          "Account has been deleted");
      AlertDialog.Builder b = new AlertDialog.Builder(this);
      b.setTitle(R.string.your_account_has_been_deleted).setPositiveButton(R.string.ok_cpital,
          new DeleteAccountClickListener(this, 4));
      // Because setCancelable(false) and setCanceledOnTouchOutside(false) are set, the OK button
      // is the only way out of this last dialog. The dialog has no cancel or dismiss listener.
      final Dialog dialog = b.create();
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
    }
    // Else display the default are you sure dialog.
    else
    {
      // Figure out how many wines the user has.
      final long wineCount = SessionUtils.countWines(CoreApplication.getUserId());

      // Build the dialog.
      AlertDialog.Builder b = new AlertDialog.Builder(this);
      // With zero wines the plain question is used. Otherwise the plural resource chooses its form
      // from the count cast to int and formats in the full long. For example, 3 wines selects the
      // form for 3 and fills in 3.
      final String message = wineCount == 0 ? getString(R.string.are_you_sure_you_want_to_delete_your_account) : getResources().getQuantityString(R.plurals.are_you_sure_you_want_to_delete_your_account_with_x_wines, (int) wineCount, wineCount);
      b.setTitle(message)
          .setNegativeButton(R.string.no, new DeleteAccountClickListener(this, 0))
          .setPositiveButton(R.string.yes, new DeleteAccountClickListener(this, 1))
          .setOnDismissListener(new DeleteAccountDismissListener(this, 0))
          .setOnCancelListener(new DeleteAccountCancelListener(this, 0))
      ;

      // Display the confirm dialog.
      b.create().show();
    }
  }

  public final void launchStep(Step step, String errorMessage)
  {
    // Starts a new instance of this activity for the given step and finishes this one, so the next
    // step's dialog replaces the one on screen.
    Intent intent = new Intent(this, DeleteAccountActivity.class);
    intent.putExtra("EXTRA_STEP", step);
    // A null message adds no extra, so the next instance reads errorMessage as null.
    if (errorMessage != null)
    {
      intent.putExtra("EXTRA_ERROR_MESSAGE", errorMessage);
    }
    startActivity(intent);
    finish();
  }
}
