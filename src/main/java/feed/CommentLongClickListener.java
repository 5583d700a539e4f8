/*
 * Shows a comment's popup menu on a long press and maps its item ids to actions. Reply, delete and
 * report reuse the row's own buttons, and copy goes to the comments screen.
 */
package feed;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

/**
 * A long press on a comment shows its menu: 1 reply, 2 copy the text, 3 delete, 4 report.
 */
public class CommentLongClickListener implements View.OnLongClickListener {
    public final CommentAdapter adapter;
    public final CommentBasic comment;
    public final PopupMenu menu;
    public final CommentAdapter.CommentViewHolder holder;

    public CommentLongClickListener(CommentAdapter adapter, CommentBasic comment, PopupMenu menu, CommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.menu = menu;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        // The menu listener is set anew on each long press, replacing the one before, so it acts
        // on this row's comment and holder.
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case 1:
                    // performClick runs whatever listener the button has, so the menu item and the
                    // button take the same path.
                    holder.replyButton.performClick();
                    return true;
                case 2:
                    // Copy only does something on a CommentFeedActivity host; elsewhere the item
                    // is still reported as handled.
                    if (adapter.listener instanceof CommentFeedActivity) {
                        ((CommentFeedActivity) adapter.listener).copyCommentText(comment.text);
                    }
                    return true;
                case 3:
                    holder.deleteButton.performClick();
                    return true;
                case 4:
                    holder.reportButton.performClick();
                    return true;
                default:
                    return false;
            }
        });
        menu.show();
        // Returning true consumes the long press, so the row's normal click does not follow it.
        return true;
    }
}
