/*
 * Handles one page of comments for the comment feed. A non-empty page is appended to the
 * activity's action adapter and advances the paging offset. An empty page or an unsuccessful
 * response marks the feed as ended. Every path hides the loading indicator and calls
 * CommentFeedActivity.updateLoadingState, and the activity's offset, endReached and adapter are
 * state that this callback changes.
 */
package app.listeners;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import feed.CommentAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class CommentsCallback implements Callback<CommentBasic[]> {

    public final CommentFeedActivity activity;

    public CommentsCallback(CommentFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CommentBasic[]> call, Response<CommentBasic[]> response) {
        activity.loadingIndicator.hide();
        if (response.isSuccessful()) {
            CommentBasic[] tempComments = response.body();
            // A null or empty body is treated as the end of the feed, not as an error.
            if (tempComments != null && tempComments.length > 0) {
                ArrayList comments = new ArrayList<>(Arrays.asList(tempComments));

                // If adapterGroup is null the page is dropped, but the offset still advances
                // below.
                if (activity.adapterGroup != null) {
                    CommentAdapter actionAdapter = activity.adapterGroup.actionAdapter;
                    actionAdapter.comments.addAll(comments);
                    // commentIds gets each comment's user id at most once. Comments with a null
                    // user are added to the list but not recorded here.
                    for (CommentBasic comment : (ArrayList<CommentBasic>) comments) {
                        if (comment.user != null
                                && !actionAdapter.commentIds
                                                 .contains(comment.user.getId())) {
                            actionAdapter.commentIds.add(comment.user.getId());
                        }
                    }
                    activity.adapterGroup.actionAdapter.parentAdapter.notifyDataSetChanged();
                }
            } else {
                activity.endReached = true;
                CommentFeedActivity.updateLoadingState(activity);
                return;
            }
        } else {
            Throwable error = new Throwable("");
            activity.loadingIndicator.hide();
            CommentFeedActivity.updateLoadingState(activity);
            activity.endReached = true;
            CommentFeedActivity.updateLoadingState(activity);
            return;
        }
        // Reached only after a non-empty page. For example, offset 20 with pageSize 20 moves to 40
        // for the next request.
        activity.offset = activity.offset + activity.pageSize;
        CommentFeedActivity.updateLoadingState(activity);
    }

    @Override
    public void onFailure(Call<CommentBasic[]> call, Throwable t) {
        // A transport failure leaves offset and endReached unchanged, so the next load asks for
        // the same page again.
        activity.loadingIndicator.hide();
        CommentFeedActivity.updateLoadingState(activity);
    }
}
