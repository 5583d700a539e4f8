/*
 * Runs one comment-row action, chosen by the number given at construction. The profile actions
 * work with any adapter. Edit, reply, report and delete only run when the adapter's listener is a
 * CommentFeedActivity, and they are handed to it.
 */
package feed;

import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

/**
 * The actions of one comment row: 0 edit your own comment, 1 and 2 open the author's profile
 * (picture and name), 3 reply, 4 report, 5 delete. The comment actions go to the comments screen.
 */
public class CommentClickListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final CommentBasic comment;
    public final int action;

    public CommentClickListener(CommentAdapter adapter, CommentBasic comment, int action) {
        this.adapter = adapter;
        this.comment = comment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // These are handled before the host check, so a profile opens whatever screen hosts the
        // list. A comment without a user does nothing.
        if (action == 1 || action == 2) {
            if (comment.user != null) {
                adapter.onUserClicked(adapter.source, comment.user.getId());
            }
            return;
        }
        // Any other host ignores actions 0, 3, 4 and 5 without effect.
        if (!(adapter.listener instanceof CommentFeedActivity)) {
            return;
        }
        CommentFeedActivity screen = (CommentFeedActivity) adapter.listener;
        switch (action) {
            case 0:
                screen.editingComment = comment;
                // The input is shown before its text is set. The cursor then goes after the last
                // character (a 12-character text gets selection 12), so typing appends to the
                // comment.
                screen.showInput();
                screen.commentInput.setText(comment.text);
                screen.commentInput.setSelection(screen.commentInput.getText().length());
                screen.commentInput.requestFocus();
                break;
            case 3:
                screen.replyToComment(comment);
                break;
            case 4:
                screen.reportComment(comment);
                break;
            case 5:
                screen.deleteComment(comment);
                break;
            default:
                break;
        }
    }
}
