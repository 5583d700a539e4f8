/*
 * Routes clicks from adventure, quiz and explore screens through one listener class. Each
 * constructor overload fixes a kind from 0 to 11 and stores the owning object as target and the
 * clicked item as payload. onClick switches on kind and casts both fields back to the types that
 * overload accepted. Most branches start an activity, and several also log analytics. The quiz
 * branches share state on QuizActivity: kind 2 sets currentQuestionIndex when an option is picked,
 * and kind 0 reads it to show the next page or the results.
 */
package app.adventure.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.soltator.activities.VideoPlayActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.othermodels.Option;
import com.soltator.databasemanager.othermodels.Question;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.jsonModels.WineAdventure.ProgressBackend;
import com.soltator.models.BannerGrid;
import com.soltator.models.Explore;
import com.soltator.models.ExploreBand;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.activities.QuizActivity;
import com.soltator.wine_adventure.activities.WineAdventureActivity;
import com.soltator.wine_adventure.models.NextChallengeHintBand;
import com.soltator.wine_adventure.models.TakeQuizBand;
import com.soltator.winedetails.WineActionsFragment;

import org.greenrobot.eventbus.EventBus;

import fenrerex.CollapsibleAdapter;

import filters.PicassoRequest;

import io.AnalyticsTracker;

import adventure.AdventureManager;

import adventure.adapters.AdventureListAdapter;
import adventure.adapters.QuestionOptionsAdapter;

import adventure.ui.BannerGridBinder;
import adventure.ui.ExploreBandBinder;
import adventure.ui.ExploreBinder;
import adventure.ui.TakeQuizBinder;
import adventure.ui.VideoBinder;

import app.support2.ExploreResultsIntentBuilder;
import app.support2.WineSearchService;

import events.NextChapterEvent;

import quiz.ChallengeCompletedRunnable;

import sections.SectionAdapter;

import java.util.Date;

public final class WineAdventureClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors. Any new overload needs an unused number and a matching case,
     * because the switch has no default and an unknown kind does nothing.
     */
    public final int kind;
    /**
     * The object the click acts on, cast back in onClick according to kind.
     */
    public final Object target;
    /**
     * The clicked item, also cast per kind. For kind 9 it may be null, and it is passed on as
     * false.
     */
    public final Object payload;

    public WineAdventureClickListener(QuizActivity target, Adventure payload) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
    }

    public WineAdventureClickListener(NextChallengeHintBand target, Chapter payload) {
        this.kind = 7;
        this.target = target;
        this.payload = payload;
    }

    public WineAdventureClickListener(WineActionsFragment target, Review payload) {
        this.kind = 9;
        this.target = target;
        this.payload = payload;
    }

    public WineAdventureClickListener(PicassoRequest.FilterAdapter target, PicassoRequest.FilterAdapter.FilterViewHolder payload) {
        this.kind = 11;
        this.target = target;
        this.payload = payload;
    }

    public WineAdventureClickListener(SectionAdapter target, CollapsibleAdapter payload) {
        this.kind = 10;
        this.target = target;
        this.payload = payload;
    }

    public WineAdventureClickListener(AdventureListAdapter target, AdventureListAdapter.AdventureViewHolder payload) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
    }

    public WineAdventureClickListener(QuestionOptionsAdapter target, Option payload) {
        this.kind = 2;
        this.target = target;
        this.payload = payload;
    }

    public WineAdventureClickListener(BannerGridBinder.BannerViewHolder target, BannerGrid.Banner payload) {
        this.kind = 3;
        this.target = target;
        this.payload = payload;
    }

    public WineAdventureClickListener(ExploreBandBinder target, ExploreBand payload) {
        this.kind = 4;
        this.target = target;
        this.payload = payload;
    }

    public WineAdventureClickListener(ExploreBinder target, ExploreBinder.ExploreViewHolder payload) {
        this.kind = 5;
        this.target = target;
        this.payload = payload;
    }

    public WineAdventureClickListener(VideoBinder target, String payload) {
        this.kind = 6;
        this.target = target;
        this.payload = payload;
    }

    public WineAdventureClickListener(TakeQuizBinder target, TakeQuizBand payload) {
        this.kind = 8;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                QuizActivity activity = (QuizActivity) target;
                Adventure adventure = (Adventure) payload;
                // Both views are hidden first, and each path below decides whether to show them
                // again.
                activity.continueButton.setVisibility(View.GONE);
                activity.progressView.setVisibility(View.GONE);
                // An index in range means a question page is shown. Both -1 and questions.length
                // lead to the results branch.
                if (activity.currentQuestionIndex >= 0 && activity.currentQuestionIndex < activity.questions.length) {
                    activity.showPage(activity.currentQuestionIndex);
                    activity.counterView.setText(activity.getString(R.string.x_of_y, activity.currentQuestionIndex + 1, activity.questions.length));
                    // An already answered question keeps the button visible and advances the
                    // index. Example: with 5 questions and index 4 answered, the page shows "5 of
                    // 5" and the index becomes 5, so the next click reaches the results.
                    if (activity.answers.containsKey(activity.questions[activity.currentQuestionIndex])) {
                        activity.continueButton.setVisibility(View.VISIBLE);
                        activity.currentQuestionIndex++;
                    }
                } else {
                    activity.counterView.setText("");
                    // Page index questions.length, one past the last question, serves as the
                    // results page.
                    activity.showPage(activity.questions.length);
                    activity.resultsView.setVisibility(View.VISIBLE);
                    activity.progressView.setVisibility(View.VISIBLE);
                    // challengeCompleted stops completion from being recorded twice when the
                    // results are reached again. Completion needs at least answersRequired correct
                    // answers.
                    if (!activity.challengeCompleted && activity.countCorrectAnswers() >= activity.challenge.answersRequired) {
                        activity.challengeCompleted = true;
                        UserAdventure adventureInfo = AdventureManager.getInstance().getUserAdventure(activity.adventureId);
                        AdventureManager manager = AdventureManager.getInstance();
                        Challenge challenge = activity.challenge;
                        // The date is stamped on the challenge before its id is sent as progress.
                        challenge.completedDate = new Date();
                        manager.updateProgress(adventureInfo, new ProgressBackend(challenge.id));
                        activity.progressView.setPercentage(adventure.completedProgress);
                        // Posting to rootView runs the runnable on the UI thread after this click
                        // handler returns.
                        activity.rootView.post(new ChallengeCompletedRunnable(activity));
                    }
                }
                break;
            }
            case 1: {
                AdventureListAdapter adapter = (AdventureListAdapter) target;
                AdventureListAdapter.AdventureViewHolder holder = (AdventureListAdapter.AdventureViewHolder) payload;
                // The position is read at click time, so it follows items that moved after
                // binding.
                int position = holder.getAdapterPosition();
                UserAdventure adventure = adapter.adventures.get(position);
                // Entries without a loaded adventure are ignored.
                if (adventure.adventure == null) {
                    break;
                }
                Intent intent = new Intent(adapter.context, WineAdventureActivity.class);
                intent.putExtra("ARG_ADVENTURE_ID", adventure.adventure.id);
                adapter.context.startActivity(intent);
                break;
            }
            case 2: {
                QuestionOptionsAdapter optionsAdapter = (QuestionOptionsAdapter) target;
                Option option = (Option) payload;
                Question question = optionsAdapter.question;
                QuizActivity activity = (QuizActivity) optionsAdapter.listener;
                // Keying by question replaces any earlier choice for it, and the refresh shows the
                // new selection.
                activity.answers.put(question, option);
                activity.questionAdapter.notifyDataSetChanged();
                // Point at the question after the one just answered
                activity.currentQuestionIndex = -1;
                // The search uses equals. If no question matches, the index stays -1, which case 0
                // also treats as out of range.
                for (int i = 0; i < activity.questions.length; i++) {
                    if (activity.questions[i].equals(question)) {
                        activity.currentQuestionIndex = i + 1;
                        break;
                    }
                }
                // Answering the last question makes the index equal questions.length. Example:
                // with 5 questions, answering index 4 gives 5, so the button reads
                // see_your_results.
                activity.continueButton.setText(activity.currentQuestionIndex == activity.questions.length ? R.string.see_your_results : R.string.continue_button);
                activity.continueButton.setVisibility(View.VISIBLE);
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.ADVENTURE_CHAPTER_ACTION, "action", "answer_question_quiz", "adventure_id", activity.adventureId, "chapter_id", activity.chapterId);
                break;
            }
            case 3: {
                BannerGridBinder.BannerViewHolder holder = (BannerGridBinder.BannerViewHolder) target;
                BannerGrid.Banner bm = (BannerGrid.Banner) payload;
                // Any exception from parsing the link or starting the viewer is logged and
                // swallowed, so the click does nothing.
                try {
                    holder.outer.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bm.link)));
                } catch (Exception e) {
                    Log.e("a", "Exception", e);
                }
                break;
            }
            case 4: {
                ExploreBandBinder binder = (ExploreBandBinder) target;
                ExploreBand band = (ExploreBand) payload;
                // The band type label depends on whether the binder has an article id.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", binder.articleId != null ? "Today-editorial" : "Merchandizing explore band", "Article ID", binder.articleId, "Action", "Show all wines");
                Intent i = new Intent();
                // The target is named by a string, so renaming that activity breaks this branch
                // without a compile error.
                i.setClassName(binder.context, "com.soltator.activities.ExploreResultsActivity");
                i.setData(Uri.parse(adventure.ExploreLoader.buildExploreUrl(band.exploreQuery)));
                binder.context.startActivity(i);
                break;
            }
            case 5: {
                ExploreBinder binder = (ExploreBinder) target;
                ExploreBinder.ExploreViewHolder holder = (ExploreBinder.ExploreViewHolder) payload;
                // A position at or past the visible count is clamped to the last visible item.
                // Example: a count of 4 and a position of 6 give 3.
                int pos = holder.getAbsoluteAdapterPosition() >= binder.getVisibleCount() ? binder.getVisibleCount() - 1 : holder.getAbsoluteAdapterPosition();
                Explore wp = (Explore) binder.getItem(pos);
                // An item without a url only logs, and nothing opens.
                if(wp.url == null) {
                    Log.e("f", "No url - wtf !");
                } else {
                    Intent intent = new Intent();
                    intent.setClassName(binder.context, "com.soltator.activities.ExploreResultsActivity");
                    intent.setData(Uri.parse(wp.url));
                    binder.context.startActivity(intent);
                }
                break;
            }
            case 6: {
                VideoBinder binder = (VideoBinder) target;
                String url = (String) payload;
                Intent intent = new Intent(binder.context, VideoPlayActivity.class);
                intent.putExtra("EXTRA_NAME_VIDEO_URL", url);
                binder.context.startActivity(intent);
                break;
            }
            case 7: {
                NextChallengeHintBand band = (NextChallengeHintBand) target;
                Chapter nextChapter = (Chapter) payload;
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.ADVENTURE_CHAPTER_ACTION, "action", "next_chapter_hint", "adventure_id", band.adventureId, "chapter_id", band.currentChapter.id);
                // Moving to the next chapter is left to subscribers of NextChapterEvent on the
                // default bus.
                EventBus.getDefault().post(new NextChapterEvent(band.currentChapter.id, nextChapter.id, band.adventureId));
                break;
            }
            case 8: {
                TakeQuizBinder binder = (TakeQuizBinder) target;
                TakeQuizBand band = (TakeQuizBand) payload;
                Intent takeQuiz = new Intent(binder.context, QuizActivity.class);
                takeQuiz.putExtra("ARG_ADVENTURE_ID", band.adventureId);
                takeQuiz.putExtra("ARG_CHALLENGE", band.challenge);
                takeQuiz.putExtra("ARG_CHAPTER_ID", band.chapterId);
                binder.context.startActivity(takeQuiz);
                // Tracked after the quiz starts, using the same ids that were put in the extras.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.ADVENTURE_CHAPTER_ACTION, "action", "take_quiz", "adventure_id", band.adventureId, "chapter_id", band.chapterId);
                break;
            }
            case 9: {
                WineActionsFragment fragment = (WineActionsFragment) target;
                Review review = (Review) payload;
                // The third argument says whether a review was given. The sheet closes after the
                // callback returns.
                fragment.callback.onRatingSaved(null, true, review != null, true);
                fragment.dismiss();
                break;
            }
            case 10: {
                SectionAdapter sectionAdapter = (SectionAdapter) target;
                CollapsibleAdapter adapter = (CollapsibleAdapter) payload;
                // getAndSet(false) reads and clears the flag in one step, so refreshItem(0) runs
                // once per setting of the flag.
                if (sectionAdapter.expandPending.getAndSet(false)) {
                    sectionAdapter.refreshItem(0);
                }

                // showAll is set before notifying, so getItemCount() returns the full count used
                // in the range.
                adapter.showAll = true;
                // The first three items are already shown, and the rest are announced as inserted
                // from position 3. Example: 10 items gives an insertion of 7.
                adapter.notifyItemRangeInserted(3, adapter.getItemCount() - 3);
                break;
            }
            case 11: {
                PicassoRequest.FilterAdapter filterAdapter = (PicassoRequest.FilterAdapter) target;
                PicassoRequest.FilterAdapter.FilterViewHolder holder = (PicassoRequest.FilterAdapter.FilterViewHolder) payload;
                // Index 0 is the minimum price and index 1 the maximum.
                Float[] result = PicassoRequest.getPriceRange();
                Context context = filterAdapter.context;
                ExploreResultsIntentBuilder builder = new ExploreResultsIntentBuilder(context);
                // Position 0 sets natural and leaves wsa null. Any other position does the
                // reverse.
                builder.wsa = holder.getAdapterPosition() == 0 ? null : Boolean.TRUE;
                builder.natural = holder.getAdapterPosition() == 0 ? Boolean.TRUE : null;
                builder.priceMin = result[0];
                builder.priceMax = result[1];
                builder.openSpecialFilter = true;
                builder.launch();
                break;
            }
        }
    }
}
