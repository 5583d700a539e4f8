/*
 * Builds the personal-note dialog, putting into its arguments only the values that are given.
 */
package com.soltator.dialogfragments;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * The personal-note dialog opened for a wine known by its vintage and local user vintage.
 */
public class AddEditPersonalNoteDialogFragmentSupport extends AddEditPersonalNoteDialogFragment {

    public static final String ARG_VINTAGE_ID = "arg_vintage_id";

    /**
     * Null ids and an empty note are left out of the bundle. The dialog then reads the user
     * vintage id as -1, so save does nothing, and the note as null, so the title is Add.
     */
    public static AddEditPersonalNoteDialogFragmentSupport newInstance(Long vintageId, Long localUserVintageId, Long labelId, String note) {
        AddEditPersonalNoteDialogFragmentSupport fragment = new AddEditPersonalNoteDialogFragmentSupport();
        Bundle arguments = new Bundle();
        if (vintageId != null) {
            arguments.putLong(ARG_VINTAGE_ID, vintageId);
        }
        if (localUserVintageId != null) {
            arguments.putLong(ARG_USER_VINTAGE_ID, localUserVintageId);
        }
        if (labelId != null) {
            arguments.putLong(ARG_LABEL_ID, labelId);
        }
        if (!TextUtils.isEmpty(note)) {
            arguments.putString(ARG_PERSONAL_NOTE, note);
        }
        fragment.setArguments(arguments);
        return fragment;
    }
}
