/*
 * Click handler for the post-story screen with two modes chosen at construction. Code 0 shows the
 * story image for the clicked view. Any other code inserts an "@" mention into the review note
 * field through MentionHelper.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.PostUserStoryActivity;

import java.util.Objects;

import app.support2.MentionHelper;

public final class PostStoryClickListener implements View.OnClickListener {
    public final int action;
    public final PostUserStoryActivity activity;

    public PostStoryClickListener(PostUserStoryActivity postUserStoryActivity, int i2) {
        this.action = i2;
        this.activity = postUserStoryActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PostUserStoryActivity postUserStoryActivity = this.activity;
                int i2 = PostUserStoryActivity.INITIAL_STATE;
                postUserStoryActivity.showStoryImage(view);
                return;
            default:
                PostUserStoryActivity postUserStoryActivity2 = this.activity;
                int i3 = PostUserStoryActivity.INITIAL_STATE;
                // This throws a NullPointerException at once if the activity reference is null,
                // before MentionHelper is reached.
                Objects.requireNonNull(postUserStoryActivity2);
                MentionHelper.getInstance().insertMention(postUserStoryActivity2.reviewNoteField, 512, "@", false);
                return;
        }
    }
}
