/*
 * Shows the current note in an editable alert dialog and passes the trimmed text to save when Save
 * is tapped. save loads the local user vintage and stores the note. It then posts the changed
 * vintage on the EventBus and records an analytics event when a tracker is set. If the vintage has
 * an id, it sends the note asynchronously and ignores the reply.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.PersonalNoteUserVintageBody;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.SoltatorSession;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

import app.database.DaoOpenHelper;
import app.models.UserVintageList;
import app.network2.AnalyticsTracker;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Adds or edits the personal note of one of the user's wines. Saving stores the note on the local
 * user vintage, tells the lists, and sends it to the backend when the wine has a server id.
 */
public class AddEditPersonalNoteDialogFragment extends DialogFragment {

    public static final String ARG_LABEL_ID = "arg_label_id";
    public static final String ARG_USER_VINTAGE_ID = "arg_uservintage_id";
    public static final String ARG_PERSONAL_NOTE = "arg_personal_note";

    /** Set by the fragment component. */
    public AnalyticsTracker tracker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments act as an empty bundle: the note is then null, giving the Add title,
        // and the id is -1.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        String note = arguments.getString(ARG_PERSONAL_NOTE);
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_personal_note, null);
        EditText input = view.findViewById(R.id.personal_note);
        input.setText(note);
        // -1 marks an absent user vintage id, and save then returns without changing anything.
        final long localId = arguments.getLong(ARG_USER_VINTAGE_ID, -1L);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(TextUtils.isEmpty(note) ? R.string.add_personal_note : R.string.edit_personal_note)
                .setView(view)
                .setPositiveButton(R.string.save, (dialog, which) -> save(localId, input.getText().toString().trim()))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public void save(long localUserVintageId, String note) {
        // Nothing is saved either for the -1 marker or when no local row has that id.
        UserVintage userVintage = localUserVintageId != -1L ? DaoOpenHelper.getUserVintageDao().load(localUserVintageId) : null;
        if (userVintage == null) {
            return;
        }
        // An empty result, such as "   " after trimming, is stored as null, so saving an emptied
        // field clears the note.
        userVintage.setPersonal_note(TextUtils.isEmpty(note) ? null : note);
        DaoOpenHelper.getUserVintageDao().update(userVintage);
        // The single changed vintage is posted as a list, so list subscribers refresh without
        // reloading.
        EventBus.getDefault().post(new UserVintageList(Collections.singletonList(userVintage)));
        if (tracker != null) {
            tracker.trackEvent("Wine", "Personal note saved", null, 0);
        }
        // Without an id no request is sent, and the change stays local only.
        if (userVintage.getId() != null) {
            SoltatorSession.getInstance().getRestInterface()
                    .personalNoteUserVintage(userVintage.getId(), new PersonalNoteUserVintageBody(userVintage.getPersonal_note()))
                    .enqueue(new Callback<UserVintageBackend>() {
                        // Both outcomes are ignored, since the local copy was already updated
                        // before the request.
                        @Override
                        public void onResponse(Call<UserVintageBackend> call, Response<UserVintageBackend> response) {
                        }

                        @Override
                        public void onFailure(Call<UserVintageBackend> call, Throwable t) {
                        }
                    });
        }
    }
}
