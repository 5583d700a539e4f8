package app.listener;

import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragment;

/**
 * The fragment component's injector of the personal-note dialog.
 */
public interface ListenerHost {
    void injectAddEditPersonalNoteDialogFragment(AddEditPersonalNoteDialogFragment fragment);
}
