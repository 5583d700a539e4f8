/*
 * Shows one feed activity with its likes and a paged list of its comments, and lets the user reply
 * to, copy, delete or report a comment. onCreate wires the views and asks for the activity's
 * detail. Only when that detail arrives is adapterGroup built; loadLikes and the first
 * loadComments run after it. Until then adapterGroup is null, and loadComments returns early, so
 * scrolling asks for nothing. Later pages come from the scroll listener, and the loading flag lets
 * only one comments request run at a time. updateLoadingState clears that flag.
 */
package com.soltator.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.PicassoHelper;

import app.feed.ActivityItemAdapterGroup;
import app.listeners.CommentFeedClickListener;
import app.listeners.CommentsCallback;
import app.support2.ActivityViewTracker;
import app.support2.ErrorLogger;
import app.support2.MentionHelper;
import dates.DateStyle;
import feed.CommentAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Arrays;

import soltator.web.app.R;

/**
 * The comments of one feed activity ("activity_id"): the activity itself, the line of its likes (the first page of
 * them; its "others" opens LikesActivity) and its comments, paged pageSize at a time, and the input to add, edit or
 * reply to a comment.
 */
public class CommentFeedActivity extends BaseActivity implements CommentAdapter.CommentActionListener, PicassoHelper.BlurCallback {
    public static final int INIT_FLAG = 0;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Read from the "activity_id" extra, defaulting to 0 when it is missing; every request in this
     * class is made with it.
     */
    public long activityId;
    public ActivityItem activityItem;
    /**
     * Null until the detail request succeeds, and it stays null if that request fails;
     * loadComments checks it so nothing is requested against a missing adapter.
     */
    public ActivityItemAdapterGroup adapterGroup;
    public EditText commentInput;
    public View placeholderView;
    public ContentLoadingProgressBar loadingIndicator;
    public RecyclerView recyclerView;
    /**
     * replyToComment sets this back to null before it opens the input for a reply.
     */
    public CommentBasic editingComment;
    public Call pendingCall;
    public boolean endReached;
    /**
     * True from the moment a comments request is queued until updateLoadingState runs, so only one
     * page request is in flight at a time.
     */
    public boolean loading;
    public int offset;
    public final int pageSize = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_feed);
        activityId = getIntent().getLongExtra("activity_id", 0L);
        recyclerView = (RecyclerView) findViewById(R.id.comments_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentInput = (EditText) findViewById(R.id.comment_input);
        placeholderView = findViewById(R.id.comment_placeholder);
        loadingIndicator = (ContentLoadingProgressBar) findViewById(R.id.comments_loading);
        // The three controls share one listener class; the second argument (0, 1, 2) is how it
        // tells the placeholder, send and mention views apart.
        placeholderView.setOnClickListener(new CommentFeedClickListener(this, 0));
        findViewById(R.id.comment_send).setOnClickListener(new CommentFeedClickListener(this, 1));
        findViewById(R.id.comment_mention).setOnClickListener(new CommentFeedClickListener(this, 2));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down, that is,
                // when its end is on screen; loadComments' guards make repeated events while at
                // the end harmless.
                if (!view.canScrollVertically(1)) {
                    loadComments();
                }
            }
        });
        // Covers the detail request; handleError or onFailure hide it again, and otherwise it
        // stays up through the first comments page.
        loadingIndicator.show();
        SoltatorSession.getInstance().getRestInterface().getActivityDetail(activityId).enqueue(new Callback<ActivityItem>() {
            @Override
            public void onResponse(Call<ActivityItem> call, Response<ActivityItem> response) {
                // The answer can arrive after the screen has started closing; then nothing is
                // touched.
                if (isFinishing()) {
                    return;
                }
                // An unsuccessful status or an empty body hides the indicator and shows the
                // generic error; adapterGroup stays null, so no likes or comments load.
                if (!response.isSuccessful() || response.body() == null) {
                    handleError(CommentFeedActivity.this, response);
                    return;
                }
                activityItem = response.body();
                ActivityViewTracker.saveActivity(activityItem, null); // the story and its author, which the story row reads
                adapterGroup = new ActivityItemAdapterGroup(CommentFeedActivity.this, activityItem, null,
                        CommentFeedActivity.this, false, DateStyle.FULL);
                // When the group has no content adapter, the activity row is left out, but the
                // likes and comments still load below.
                if (adapterGroup.contentAdapter != null) {
                    adapterGroup.contentAdapter.items.add(activityItem); // the story (or rating) the comments are about
                }
                recyclerView.setAdapter(adapterGroup);
                // Both calls must follow setAdapter: loadLikes writes into adapterGroup's
                // infoAdapter, and loadComments returns while adapterGroup is null.
                loadLikes();
                loadComments();
            }

            @Override
            public void onFailure(Call<ActivityItem> call, Throwable t) {
                // adapterGroup remains null here as well, so later scrolls request no comments.
                loadingIndicator.hide();
                ErrorLogger.showError(CommentFeedActivity.this, R.string.not_online_message);
            }
        });
    }

    /** Fills the likes line with the first page of the activity's likes. */
    public void loadLikes() {
        SoltatorSession.getInstance().getRestInterface().getActivityLikes(activityId, 0, pageSize).enqueue(new Callback<LikeBasic[]>() {
            @Override
            public void onResponse(Call<LikeBasic[]> call, Response<LikeBasic[]> response) {
                if (!isFinishing() && response.isSuccessful() && response.body() != null) {
                    // The new likes are appended to whatever the info adapter already holds, and
                    // the whole group is refreshed because the likes line is one of its rows.
                    adapterGroup.infoAdapter.likes.addAll(Arrays.asList(response.body()));
                    adapterGroup.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<LikeBasic[]> call, Throwable t) {
                // offline: the line stays away
            }
        });
    }

    /** Asks for the next page unless one is on its way or the last page was reached. */
    public void loadComments() {
        // For example, a bottom-scroll while a page is in flight (loading true), after the end
        // (endReached true) or before the detail arrives (adapterGroup null) returns without a
        // request.
        if (loading || endReached || adapterGroup == null) {
            return;
        }
        // Set before the request is queued, so a scroll event that fires while it is in flight
        // stops at the check above.
        loading = true;
        loadingIndicator.show();
        SoltatorSession.getInstance().getRestInterface().getActivityComments(activityId, offset, pageSize)
                .enqueue(new CommentsCallback(this));
    }

    /** Called after each page: the next page may be asked for. */
    public static void updateLoadingState(CommentFeedActivity activity) {
        // Without this reset, loading stays true and loadComments never asks for another page.
        activity.loading = false;
        activity.loadingIndicator.hide();
    }

    public static void handleError(CommentFeedActivity activity, Response response) {
        activity.loadingIndicator.hide();
        showError(activity, response);
    }

    public static void showError(CommentFeedActivity activity, Response response) {
        // The response is not read: every failed status gets the same generic message.
        ErrorLogger.showError(activity, R.string.oops_error);
    }

    /** A tap on a comment puts its text in the input to answer it. */
    public void onCommentClicked(String text) {
        // The text argument is not used here; the input is only revealed and focused.
        showInput();
        commentInput.requestFocus();
    }

    public void replyToComment(CommentBasic comment) {
        editingComment = null;
        showInput();
        // The "@alias" mention is inserted only when the comment has a user; otherwise the input
        // just opens and takes focus.
        if (comment.user != null) {
            MentionHelper.getInstance().insertMention(commentInput, 512, "@" + comment.user.getAlias(), false);
        }
        commentInput.requestFocus();
    }

    public void copyCommentText(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the clipboard's current primary clip with the text, under the label "comment".
        clipboard.setPrimaryClip(ClipData.newPlainText("comment", text));
    }

    public void deleteComment(final CommentBasic comment) {
        SoltatorSession.getInstance().getRestInterface().deleteActivityComment(activityId, comment.id).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // On a failed status the comment stays in the list, and only the generic error is
                // shown.
                if (!response.isSuccessful()) {
                    showError(CommentFeedActivity.this, response);
                    return;
                }
                if (adapterGroup != null) {
                    CommentAdapter adapter = adapterGroup.actionAdapter;
                    // indexOf compares with equals; if the comment is no longer in the list, index
                    // is -1 and nothing changes.
                    int index = adapter.comments.indexOf(comment);
                    if (index >= 0) {
                        adapter.comments.remove(index);
                        // The comments are rows inside the grouped adapter, so the parent is the
                        // one notified.
                        adapter.parentAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ErrorLogger.showError(CommentFeedActivity.this, R.string.not_online_message);
            }
        });
    }

    /** The report sheet asks why the comment is reported and sends the report. */
    public void reportComment(CommentBasic comment) {
        // The report screen gets the entity type COMMENT and the comment's id; this screen gets no
        // result back and leaves the list as it is.
        startActivity(new Intent(this, UGCReportTypeWithBottomSheetBehaviour.class)
                .putExtra("ARG_ENTITY", UGCReportObjectType.COMMENT).putExtra("ARG_ENTITY_ID", comment.id));
    }

    public void showInput() {
        // Both replyToComment and onCommentClicked call this before focusing, so the input is
        // visible when it takes focus.
        placeholderView.setVisibility(View.GONE);
        commentInput.setVisibility(View.VISIBLE);
    }
}
