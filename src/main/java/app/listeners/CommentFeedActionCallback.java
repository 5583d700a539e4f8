/*
 * Handles the comment screen's actions for CommentFeedActivity, and the mode chosen at
 * construction decides what onSuccess does. Mode 0 submits the comment input, posting a new
 * comment or saving an edit depending on whether editingComment is set. Mode 2 inserts a mention
 * trigger, and any other mode swaps the placeholder for the input field. Network replies go to
 * CommentPostCallback or CommentUpdateCallback, which take the same activity.
 */
package app.listeners;

import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.views.AnimationUtils;
import com.soltator.retrofit.SoltatorSession;

import java.util.Objects;

import app.support2.AppConstants;
import app.support2.ErrorLogger;
import app.support2.LoginGate;
import app.support2.MentionHelper;
import io.AnalyticsTracker;
import feed.BaseFeedAdapter;
import network.NetworkStatus;
import soltator.web.app.R;

/**
 * It is registered both as a login-gate callback and as a feed-adapter action callback, so
 * onSuccess can run after a login check or straight from an adapter action.
 */
public final class CommentFeedActionCallback implements LoginGate.LoginCallback, BaseFeedAdapter.ActionCallback {
    public final CommentFeedActivity activity;
    public final int mode;

    @Override
    public void onSuccess() {
        // Mode 2 still reaches its own label even though default is written before it; default
        // covers mode 1 and any other value.
        switch (this.mode) {
            case 0:
                // Posts a new comment, or saves the edit of the comment being edited
                CommentFeedActivity commentFeedActivity = this.activity;
                // Focus is cleared and the keyboard hidden before any check, so the keyboard
                // closes even when nothing gets sent.
                commentFeedActivity.commentInput.clearFocus();
                AppConstants.hideKeyboard(commentFeedActivity, commentFeedActivity.commentInput);
                CommentBasic commentBasic = commentFeedActivity.editingComment;
                if (commentBasic == null) {
                    String trim = commentFeedActivity.commentInput.getText().toString().trim();
                    // Input that is blank after trimming does nothing, with no error shown.
                    if (!TextUtils.isEmpty(trim)) {
                        // Offline submission shows not_online_message and sends nothing, and the
                        // input text is kept.
                        if (NetworkStatus.isOnline()) {
                            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.HOME_ACTIVATIONS_COMMENTS);
                            ActivityItemBase activityItemBase = commentFeedActivity.activityItem;
                            // For a reviewed item, when the user-id string differs from
                            // AppConstants.KEY, the preference key is built as user id plus the
                            // has_commented_first_review string. The stored default of true means
                            // this is the first such comment, so the user property is set once and
                            // the flag is then written as false. For example, user 42 gets the key
                            // "42" followed by the resource text.
                            if (activityItemBase != null && activityItemBase.verb == ActivityVerb.reviewed) {
                                String s = Long.toString(CoreApplication.getUserId());
                                String str = AppConstants.KEY;
                                if (!s.equals(str)) {
                                    String str2 = CoreApplication.getUserId() + commentFeedActivity.getString(R.string.has_commented_first_review);
                                    if (CoreApplication.instance.getPreferences().getBoolean(str2, true)) {
                                        AnalyticsTracker.setUserProperty(commentFeedActivity.getString(R.string.has_commented_first_review), true);
                                        CoreApplication.instance.getPreferences().edit().putBoolean(str2, false).apply();
                                    }
                                }
                            }
                            // Mentions are encoded before sending, and the reply is handled
                            // asynchronously by CommentPostCallback.
                            SoltatorSession.getInstance().getRestInterface().postActivityComment(commentFeedActivity.activityId, MentionHelper.getInstance().encodeMentions(trim)).enqueue(new CommentPostCallback(commentFeedActivity));
                            return;
                        }
                        ErrorLogger.showError(commentFeedActivity, R.string.not_online_message);
                        return;
                    }
                    return;
                }
                // The edit path reuses the trimmed-input and online checks but sends to
                // editActivityComment, identified by the activity item's id and the edited
                // comment's id.
                long j = commentBasic.id;
                String trim2 = commentFeedActivity.commentInput.getText().toString().trim();
                if (!TextUtils.isEmpty(trim2)) {
                    if (NetworkStatus.isOnline()) {
                        SoltatorSession.getInstance().getRestInterface().editActivityComment(commentFeedActivity.activityItem.id, j, MentionHelper.getInstance().encodeMentions(trim2)).enqueue(new CommentUpdateCallback(commentFeedActivity));
                        return;
                    } else {
                        ErrorLogger.showError(commentFeedActivity, R.string.not_online_message);
                        return;
                    }
                }
                return;
            default:
                // Reveals the input field in place of the placeholder view.
                CommentFeedActivity commentFeedActivity2 = this.activity;
                AnimationUtils.hideView(commentFeedActivity2.placeholderView);
                AnimationUtils.showView(commentFeedActivity2.commentInput);
                return;
            case 2:
                CommentFeedActivity commentFeedActivity3 = this.activity;
                int i = CommentFeedActivity.DEFAULT_VALUE;
                Objects.requireNonNull(commentFeedActivity3);
                // Inserts an "@" trigger into the input through MentionHelper, then focuses the
                // field so the user can type the name.
                MentionHelper.getInstance().insertMention(commentFeedActivity3.commentInput, 512, "@", false);
                commentFeedActivity3.commentInput.requestFocus();
                return;
        }
    }

    /**
     * Modes 0 and 2 have dedicated branches, and every other value shows the input.
     */
    public CommentFeedActionCallback(CommentFeedActivity commentFeedActivity, int i) {
        this.mode = i;
        this.activity = commentFeedActivity;
    }
}
