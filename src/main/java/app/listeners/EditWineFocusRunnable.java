/*
 * Shows the activity's results list and, 500 ms later, selects its first row. The delay is posted
 * on the list view itself, so the selection runs on the UI thread.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.EditWineForWineListActivity;

public class EditWineFocusRunnable implements Runnable {
    public final EditWineForWineListActivity activity;

    public EditWineFocusRunnable(EditWineForWineListActivity editWineForWineListActivity) {
        this.activity = editWineForWineListActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.resultsList.setVisibility(View.VISIBLE);
        this.activity.resultsList.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                EditWineFocusRunnable.this.activity.resultsList.setSelection(0);
            }
        }, 500L);
    }
}
