/*
 * Handles a "Read more" tap on a top list in the editorial section. It logs the action and shows a
 * ReadMoreDialogFragment carrying the list's name, description, update date and author alias.
 * Dialogs are cached per position in the holder's fragments array, so later taps at a position
 * reuse the same dialog instance.
 */
package app.market.sections;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.elbevik.ReadMoreDialogFragment;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;

import io.AnalyticsTracker;

import java.io.Serializable;
import java.util.Date;

public class ReadMoreClickListener implements View.OnClickListener {

    public final EditorialSection owner;
    public final TopListBackend topList;
    public final int position;
    public final EditorialSection.TopListsPayload holder;

    public ReadMoreClickListener(EditorialSection owner, TopListBackend topList, int position, EditorialSection.TopListsPayload holder) {
        this.owner = owner;
        this.topList = topList;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The properties alternate between key and value, and the band position is sent as a boxed
        // Integer.
        Serializable[] properties = {"Band type", "Editorial", "Action", "Read more", "Name", topList.getName(),
                "Position of the band", position};
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, properties);
        FragmentManager fm = owner.activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        // An existing dialog with the same tag is removed in the same transaction before the new
        // one is shown. The transaction is added to the back stack, so Back reverses it.
        Fragment prev = owner.activity.getSupportFragmentManager().findFragmentByTag("ReadMoreDialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        DialogFragment[] fragments = holder.fragments;
        // position must be a valid index into fragments, or ArrayIndexOutOfBoundsException is
        // thrown; a null author yields a null user_alias.
        if (fragments[position] == null) {
            String name = topList.getName();
            String description = topList.getDescription();
            Date updatedAt = topList.getUpdated_at();
            UserBackend author = topList.author;
            Bundle bundle = new Bundle();
            bundle.putString("title", name);
            bundle.putString("text", description);
            bundle.putSerializable("date", updatedAt);
            bundle.putString("user_alias", author != null ? author.getAlias() : null);
            ReadMoreDialogFragment dialog = new ReadMoreDialogFragment();
            dialog.setArguments(bundle);
            fragments[position] = dialog;
        }
        // Skips show() when the cached dialog is already added, so the same fragment instance is
        // never added twice.
        if (!holder.fragments[position].isAdded()) {
            holder.fragments[position].show(ft, "ReadMoreDialogFragment");
        }
    }
}
