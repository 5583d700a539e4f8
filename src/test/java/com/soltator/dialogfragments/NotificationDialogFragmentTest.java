/*
 * Tests that the notification dialog reports its outcome to the activity hosting it. HostActivity
 * implements the dialog's callbacks and records them: each confirm code goes into a list, and
 * cancels are counted. showDialog builds and resumes a host, shows the fragment, runs the pending
 * transaction and idles the main looper so that the dialog exists before a test touches it. One
 * test presses OK and expects the calling code back once, with the dialog closed. The other
 * cancels the dialog and expects one cancel and no confirm. The personal-note dialog test reuses
 * HostActivity.
 */
package com.soltator.dialogfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;
import static testing.AppTest.click;

@RunWith(RobolectricTestRunner.class)
public class NotificationDialogFragmentTest {

    /** A host screen that takes the dialog's answers. */
    public static class HostActivity extends FragmentActivity implements NotificationDialogFragment.NotificationCallbacks {
        /**
         * A list rather than a flag, so that tests can check both how many confirms arrived and
         * which calling code each one carried.
         */
        final List<Integer> confirmed = new ArrayList<>();
        /**
         * Stays 0 unless the dialog reports a cancel through onCancel.
         */
        int cancelled;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme must be set before super.onCreate builds the window; androidx AlertDialog
            // widgets need an AppCompat theme to inflate.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onConfirm(int callingCode) {
            confirmed.add(callingCode);
        }

        @Override
        public void onCancel() {
            cancelled++;
        }
    }

    private HostActivity showDialog(NotificationDialogFragment fragment) {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        fragment.show(activity.getSupportFragmentManager(), "notification");
        // Commits the show transaction at once, and the idle call below runs whatever it posts, so
        // the dialog is built and showing on return.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void okSendsTheCallingCodeToTheHostAndCloses() throws Exception {
        // The calling code 7 is passed in here and must come back unchanged through onConfirm.
        NotificationDialogFragment fragment = NotificationDialogFragment.newInstance("Saved", "Your wine is stored", 7);
        HostActivity activity = showDialog(fragment);

        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Your wine is stored", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.confirmed.size());
        assertEquals(7, (int) activity.confirmed.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancellingTellsTheHostWithoutConfirming() {
        NotificationDialogFragment fragment = NotificationDialogFragment.newInstance("Oops", "No connection", 3);
        HostActivity activity = showDialog(fragment);

        // Cancelling the dialog directly, as a back press does, involves neither button, so only
        // onCancel should fire.
        fragment.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.cancelled);
        assertTrue(activity.confirmed.isEmpty());
    }
}
