/*
 * Handles the Retrofit result of a comment request sent from a CommentFeedActivity, writing
 * straight into that activity's public fields. A successful response clears the pending call and
 * the comment input, then puts the returned comment into the action adapter's list in place of the
 * entry with the same id, so only that row is redrawn. An unsuccessful response goes to the
 * activity's error display. A network failure clears the pending call and shows the offline
 * message.
 */
package app.listeners;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.support2.ErrorLogger;
import soltator.web.app.R;

import feed.CommentAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentUpdateCallback implements Callback<CommentBasic> {

    public final CommentFeedActivity activity;

    public CommentUpdateCallback(CommentFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CommentBasic> call, Response<CommentBasic> response) {
        if (response.isSuccessful()) {
            // Cleared first, so the pending call is reset even when the method returns early
            // below.
            activity.pendingCall = null;
            CommentBasic comment = response.body();
            activity.commentInput.setText("");
            if (activity.adapterGroup == null) {
                return;
            }
            CommentAdapter adapter = activity.adapterGroup.actionAdapter;
            // Scans at most getItemCount() entries of adapter.comments and stops at the first id
            // match; with no match the list and the view stay unchanged.
            int itemCount = adapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                CommentBasic itemComment = adapter.comments.get(i);
                if (itemComment.id == comment.id) {
                    adapter.comments.set(i, comment);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        } else {
            // Unlike the success and failure paths, this path leaves pendingCall as it was.
            CommentFeedActivity.showError(activity, response);
            new Throwable(response.raw().message());
        }
    }

    /**
     * Network failures clear pendingCall and show the error to the user.
     */
    @Override
    public void onFailure(Call<CommentBasic> call, Throwable t) {
        activity.pendingCall = null;
        ErrorLogger.showError(activity, R.string.not_online_message);
    }
}
