/*
 * When the mention dialog is dismissed, cuts the review note back at the last '@' in the text
 * captured at construction, posts the shortened note to the view model and tells the fragment a
 * mention was handled.
 */
package app.callbacks3;

import android.content.DialogInterface;

import com.soltator.fragments.DecimalReviewFragment;

public final class MentionDismissListener implements DialogInterface.OnDismissListener {
    public final DecimalReviewFragment fragment;
    public final String text;

    public MentionDismissListener(final DecimalReviewFragment fragment, final String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        var fragment = this.fragment;
        String text = this.text;
        // lastIndexOf takes the latest '@'; for example, "hi @ann and @b" gives 12. Text with no
        // '@' gives -1, and then nothing happens.
        int atPosition = text.lastIndexOf('@');

        if (atPosition != -1) {
            fragment.truncateReviewText(atPosition);
            var viewModel = fragment.viewModel;
            var textView = fragment.binding.addReviewContainer.reviewNote;
            // The note is read after truncation, so the posted value is the note's current content
            // rather than the captured text.
            String string = textView.getText().toString();
            viewModel.note.postValue(string);
            fragment.onMentionSelected();
        }
    }
}
