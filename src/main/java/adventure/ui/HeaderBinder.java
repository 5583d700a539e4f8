/*
 * Binds a chapter header showing the chapter number and name, then one of three states. A locked
 * chapter shows its dependency explanation in a button. A chapter with every challenge complete
 * shows the completed button. Otherwise a ViewAnimator is filled with a "challenges remaining"
 * text followed by one text per pending challenge description. Clicks on the animator and on the
 * completed button go through HeaderClickListener to the ChapterPage.Listener passed in. When
 * animation is enabled, each new holder also posts a DispatchRunnable for its animator 2000 ms
 * after creation.
 */
package adventure.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.HeaderBand;

import java.util.ArrayList;
import java.util.List;

import adventure.AdventureManager;
import app.adapter.AdapterConfig;
import app.callbacks.DispatchRunnable;
import app.chapter.ChapterPage;
import app.support2.ActivitySource;

public class HeaderBinder extends BinderBase {

    /**
     * Used by HeaderClickListener, through this binder, to scroll the chapter page.
     */
    public final ChapterPage.Listener listener;

    public HeaderBinder(AdapterConfig adapterConfig, Context context, FragmentManager fragmentManager, ActivitySource activitySource, ChapterPage.Listener listener) {
        super(adapterConfig, context, fragmentManager, activitySource);
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        HeaderBand band = (HeaderBand) items.get(position);

        viewHolder.chapterNumberView.setText(context.getString(R.string.chapter_x, band.chapterNumber));
        viewHolder.headingView.setText(band.chapter.name);

        viewHolder.dependencyButton.setVisibility(View.GONE);
        viewHolder.challengesButton.setVisibility(View.GONE);
        // Both buttons are hidden and the animator emptied on every bind, so a recycled holder
        // keeps nothing from the previous chapter.
        viewHolder.pendingChallengesAnimator.removeAllViews();

        // A locked chapter takes precedence, and its challenges are not examined at all.
        if (!band.chapter.unlocked) {
            viewHolder.dependencyButton.setVisibility(View.VISIBLE);
            viewHolder.dependencyButton.setText(band.chapter.dependencyExplanation);
        } else if (band.chapter.challenges != null) {
            AdventureManager manager = AdventureManager.getInstance();
            UserAdventure adventure = manager.getUserAdventure(band.adventureId);
            List<String> pendingChallenges = new ArrayList<>();
            int challengesCompleted = 0;
            for (Challenge challenge : band.chapter.challenges) {
                // Completed challenges are only counted, while pending ones keep their
                // descriptions in challenge order for the animator.
                if (AdventureManager.isChallengeCompleted(challenge.id, adventure)) {
                    challengesCompleted++;
                } else {
                    pendingChallenges.add(challenge.description);
                }
            }

            // An empty challenge list also counts as all complete, so the completed button is
            // shown.
            if (challengesCompleted == band.chapter.challenges.size()) {
                viewHolder.challengesButton.setVisibility(View.VISIBLE);
                viewHolder.challengesButton.setOnClickListener(new HeaderClickListener(this, 1));
            } else {
                // For example, 5 challenges with 2 complete give 3 remaining; the plural text is
                // filled with 3, and the animator gets 4 children: the count, then the three
                // descriptions.
                int challengesRemaining = band.chapter.challenges.size() - challengesCompleted;
                String text = context.getResources().getQuantityString(R.plurals.x_challenges_remaining, challengesRemaining, challengesRemaining);
                ViewAnimator flipper = viewHolder.pendingChallengesAnimator;
                TextView remainingView = (TextView) View.inflate(context, R.layout.text_view_pending_challenges, null);
                remainingView.setText(text);
                flipper.addView(remainingView);
                for (String s : pendingChallenges) {
                    ViewAnimator flipper2 = viewHolder.pendingChallengesAnimator;
                    TextView textView = (TextView) View.inflate(context, R.layout.text_view_pending_challenges, null);
                    // Description views have their compound drawables cleared, while the count
                    // view keeps whatever the layout defines.
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    textView.setText(s);
                    flipper2.addView(textView);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.header_binder_item, parent, false);
        HeaderViewHolder viewHolder = new HeaderViewHolder(view);
        // Click handling is attached once per holder, with type 0, rather than on every bind.
        viewHolder.pendingChallengesAnimator.setOnClickListener(new HeaderClickListener(this, 0));
        if (CoreApplication.isAnimationEnabled()) {
            // The runnable is posted once per created holder, and only when animations are
            // enabled.
            viewHolder.pendingChallengesAnimator.postDelayed(new DispatchRunnable(this, viewHolder.pendingChallengesAnimator), 2000L);
        }
        return viewHolder;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView chapterNumberView;
        public final TextView headingView;
        public final Button challengesButton;
        public final ViewAnimator pendingChallengesAnimator;
        public final Button dependencyButton;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            chapterNumberView = itemView.findViewById(R.id.chapter_number);
            headingView = itemView.findViewById(R.id.heading);
            dependencyButton = itemView.findViewById(R.id.dependency_explanation);
            challengesButton = itemView.findViewById(R.id.challenges_completed);
            pendingChallengesAnimator = itemView.findViewById(R.id.pending_challenges_animator);
        }
    }
}
