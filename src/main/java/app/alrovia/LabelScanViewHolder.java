/*
 * Base row holder that turns a label scan's upload and match status into title and message text,
 * and on the first bind sets up the hosting activity's window transitions. bind keeps the scan in
 * labelScan for subclasses and shows an error title whenever the upload failed, whatever the match
 * status. A Matched scan instead opens vintage details when it can, finishes the activity and
 * returns before the transition setup. The activity must be a NonVintageLabelActivity, whose
 * transitionsInitialized flag limits the transition setup to one run.
 */
package app.alrovia;

import android.text.TextUtils;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.winedetails.NonVintageLabelActivity;

import androidx.core.view.ViewCompat;

import app.support2.VintageDetailsIntentBuilder;
import app.support2.ActivitySource;

import soltator.web.app.R;

public abstract class LabelScanViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView messageView;
    public final AppCompatActivity activity;

    /**
     * The scan from the latest bind; subclass click handlers read it later.
     */
    public LabelScan labelScan;

    public LabelScanViewHolder(View itemView, AppCompatActivity activity) {
        super(itemView);
        titleView = itemView.findViewById(R.id.wine_notification_text);
        messageView = itemView.findViewById(R.id.winemiddel_textView);
        // The title is tagged for the shared-element transition only when the layout contains it.
        if (titleView != null) {
            ViewCompat.setTransitionName(titleView, "WINE_TITLE");
        }
        this.activity = activity;
    }

    public void bind(LabelScan labelScan, UserVintage vintage) {
        this.labelScan = labelScan;

        // A missing scan or status counts as None, and a missing upload status counts as
        // Completed. For example, a null scan gives None and Completed, so the title becomes the
        // "not sure" text and only an explicit Failed upload shows the error title.
        MatchStatus matchStatus = MatchStatus.None;
        if (this.labelScan != null && this.labelScan.getMatch_status() != null) {
            matchStatus = this.labelScan.getMatch_status();
        }

        UploadStatus uploadStatus = UploadStatus.Completed;
        if (this.labelScan != null && this.labelScan.getUpload_status() != null) {
            uploadStatus = this.labelScan.getUpload_status();
        }

        // A failed upload overrides every match status, including Matched, so no navigation
        // happens and messageView is left untouched.
        if (uploadStatus.equals(UploadStatus.Failed)) {
            titleView.setText(R.string.oops_error);
        } else {
            // Failed leaves messageView visibility unchanged, so a reused holder keeps whatever
            // visibility it had before.
            switch (matchStatus) {
                // None and Unusable share the generic prompt that asks the user to help identify
                // the wine.
                case None:
                case Unusable:
                    titleView.setText(R.string.we_are_not_sure);
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(R.string.help_others_by_identifying);
                    break;
                case Analyzing:
                    titleView.setText(R.string.analyzing_dotdotdot);
                    // INVISIBLE rather than GONE keeps the message's space in the layout.
                    messageView.setVisibility(View.INVISIBLE);
                    break;
                case Matched:
                    // Details open only when the vintage has a vintage id and its scan has an id.
                    // In every Matched case the activity finishes and bind returns, so the
                    // transition setup below is skipped.
                    if (vintage != null && vintage.getVintage_id() != null && vintage.getLabelScan().getId() != null) {
                        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
                        builder.withUserVintage(vintage);
                        builder.source = ActivitySource.SCAN;
                        builder.launch();
                    }
                    activity.supportFinishAfterTransition();
                    return;
                // The text is left as it is, because FailedWineViewHolder sets the uploading text
                // itself for this status.
                case RetryFailedUpload:
                    break;
                case Created:
                    titleView.setText(R.string.uploading_photo_string);
                    messageView.setVisibility(View.INVISIBLE);
                    break;
                case Failed:
                    titleView.setText(R.string.oops_error);
                    break;
                case NotFound:
                    titleView.setText(R.string.unidentifiable_wine);
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(R.string.help_others_by_identifying);
                    break;
                case NotWine:
                    titleView.setText(R.string.not_wine);
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(R.string.only_wines);
                    break;
                case UnusableBlurry:
                    titleView.setText(R.string.photo_too_blurry);
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(R.string.photo_too_blurry_suggestion);
                    break;
                case UnusableDark:
                    titleView.setText(R.string.photo_too_dark);
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(R.string.photo_too_dark_suggestion);
                    break;
                case InProgress:
                    // A non-empty server match message replaces the default manual-matching title
                    // and text, and title and message fall back to their defaults independently.
                    if (this.labelScan.getMatch_message() != null && !TextUtils.isEmpty(this.labelScan.getMatch_message().title)) {
                        titleView.setText(this.labelScan.getMatch_message().title);
                    } else {
                        titleView.setText(R.string.awaiting_manual_matching);
                    }
                    if (this.labelScan.getMatch_message() != null && !TextUtils.isEmpty(this.labelScan.getMatch_message().longMessage)) {
                        messageView.setText(this.labelScan.getMatch_message().longMessage);
                    } else {
                        messageView.setText(R.string.you_are_waiting_in_line_for_manual_review);
                    }
                    messageView.setVisibility(View.VISIBLE);
                    break;
                case Offline:
                    titleView.setText(R.string.paused_label_heading);
                    messageView.setText(R.string.paused_message);
                    messageView.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // Unchecked cast: inside any other activity type this throws ClassCastException.
        NonVintageLabelActivity nonVintageLabelActivity = (NonVintageLabelActivity) activity;
        // Set up the activity's enter and return transitions once, then resume the postponed enter transition.
        if (!nonVintageLabelActivity.transitionsInitialized) {
            int duration = nonVintageLabelActivity.getResources().getInteger(android.R.integer.config_mediumAnimTime);

            TransitionSet enter = new TransitionSet();

            View rootView = nonVintageLabelActivity.findViewById(R.id.app_bar);

            // The toolbar transition animates the app bar as its own target, so the slide and fade
            // below exclude the app bar, the system bars and the FAB.
            transitions.ToolbarTransition targets = new transitions.ToolbarTransition(nonVintageLabelActivity.findViewById(R.id.toolbar));
            targets.addTarget(rootView);
            enter.addTransition(targets);

            // The remaining content slides up from the bottom while it fades in.
            Slide primary = new Slide(Gravity.BOTTOM);
            primary.excludeTarget(android.R.id.navigationBarBackground, true);
            primary.excludeTarget(android.R.id.statusBarBackground, true);
            primary.excludeTarget(R.id.fab, true);
            primary.excludeTarget(rootView, true);

            enter.addTransition(primary);

            Fade secondary = new Fade();
            secondary.excludeTarget(android.R.id.navigationBarBackground, true);
            secondary.excludeTarget(android.R.id.statusBarBackground, true);
            secondary.excludeTarget(R.id.fab, true);
            secondary.excludeTarget(rootView, true);
            enter.addTransition(secondary);

            enter.setDuration(duration);
            enter.excludeTarget(android.R.id.statusBarBackground, true);

            // The decor action bar container is looked up so the enter and return transitions can
            // leave it still.
            View decorView = nonVintageLabelActivity.getWindow().getDecorView();
            View decorViewActionBar = decorView.findViewById(androidx.appcompat.R.id.action_bar_container);
            enter.excludeTarget(decorViewActionBar, true);
            enter.excludeTarget(android.R.id.navigationBarBackground, true);

            nonVintageLabelActivity.getWindow().setEnterTransition(enter);

            // On return, the app bar slides out toward the top while fading, and the other content
            // slides out toward the bottom.
            TransitionSet exit = new TransitionSet();
            exit.excludeTarget(android.R.id.statusBarBackground, true);
            exit.excludeTarget(decorViewActionBar, true);
            exit.excludeTarget(android.R.id.navigationBarBackground, true);

            TransitionSet sharedRet = new TransitionSet();
            sharedRet.addTarget(rootView);
            sharedRet.addTransition(new Slide(Gravity.TOP));
            sharedRet.addTransition(new Fade());

            exit.addTransition(sharedRet);

            Slide bottomSlide = new Slide(Gravity.BOTTOM);
            bottomSlide.excludeTarget(rootView, true);
            bottomSlide.excludeTarget(android.R.id.navigationBarBackground, true);
            bottomSlide.excludeTarget(android.R.id.statusBarBackground, true);
            bottomSlide.excludeTarget(R.id.fab, true);

            exit.addTransition(bottomSlide);

            exit.setDuration(nonVintageLabelActivity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            nonVintageLabelActivity.getWindow().setReturnTransition(exit);

            // Shared elements, such as the WINE_TITLE text, use the same medium duration as the
            // window transitions.
            nonVintageLabelActivity.getWindow().getSharedElementEnterTransition().setDuration(nonVintageLabelActivity.getResources().getInteger(android.R.integer.config_mediumAnimTime));

            // The flag is set before the transition is resumed, so later binds of any row skip
            // this block and the postponed enter transition is started only once.
            nonVintageLabelActivity.transitionsInitialized = true;
            nonVintageLabelActivity.supportStartPostponedEnterTransition();
        }
    }
}
