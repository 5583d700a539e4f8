/*
 * Runs the quiz of one challenge whose questions are copied into an array and shown as pages of a
 * horizontal RecyclerView, with one extra page after the last question for the result. Chosen
 * options are kept in a map from question to option, from which countCorrectAnswers builds the
 * result text. When the adventure is found in AdventureManager, the continue button gets a
 * WineAdventureClickListener and is clicked once at start; otherwise the first page is shown
 * directly when there are questions.
 */
package com.soltator.wine_adventure.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Option;
import com.soltator.databasemanager.othermodels.Question;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.views.AdventureProgressView;

import java.util.HashMap;
import java.util.Map;

import adventure.AdventureManager;
import adventure.adapters.QuestionOptionsAdapter;
import app.adventure.ui.ClickHandler;
import app.adventure.ui.WineAdventureClickListener;

/**
 * The quiz of one adventure challenge (ARG_CHALLENGE), one page a question and a last page with
 * the result. Answers are kept per question; continue moves on to the next page.
 */
public class QuizActivity extends AppCompatActivity {

    public static int quizRequestCode = 4712;

    public long adventureId;

    public long chapterId;

    public Challenge challenge;

    /**
     * Starts empty so length checks work when the challenge or its questions are missing; then the
     * list holds only the result page.
     */
    public Question[] questions = new Question[0];

    /**
     * One option per question: a second answer to the same question replaces the first, and
     * lookups rely on Question's equals and hashCode.
     */
    public final Map<Question, Option> answers = new HashMap<>();

    public int currentQuestionIndex;

    public boolean challengeCompleted;

    /**
     * True only while showPage moves and rebinds the pages.
     */
    public boolean answerLocked;

    public View rootView;

    public RecyclerView questionList;

    public RecyclerView.Adapter questionAdapter;

    public Button continueButton;

    public TextView counterView;

    public View resultsView;

    public AdventureProgressView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        // 0 when the extra is missing, which also makes the AdventureManager lookup below use id
        // 0.
        adventureId = getIntent().getLongExtra("ARG_ADVENTURE_ID", 0L);
        chapterId = getIntent().getLongExtra("ARG_CHAPTER_ID", 0L);
        challenge = (Challenge) getIntent().getSerializableExtra("ARG_CHALLENGE");
        if (challenge != null && challenge.questions != null) {
            // The array keeps the list's order, and that order is the page order.
            questions = challenge.questions.toArray(new Question[0]);
        }
        rootView = findViewById(R.id.quiz_root);
        counterView = findViewById(R.id.quiz_counter);
        resultsView = findViewById(R.id.quiz_results);
        progressView = findViewById(R.id.quiz_progress);
        continueButton = findViewById(R.id.continue_button);
        questionList = findViewById(R.id.quiz_questions);
        // Horizontal and not reversed, so page index i sits at adapter position i.
        questionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        questionAdapter = new QuestionPageAdapter();
        questionList.setAdapter(questionAdapter);
        findViewById(R.id.quiz_close).setOnClickListener(new ClickHandler(this));
        UserAdventure userAdventure = AdventureManager.getInstance().getUserAdventure(adventureId);
        if (userAdventure != null && userAdventure.adventure != null) {
            continueButton.setOnClickListener(new WineAdventureClickListener(this, userAdventure.adventure));
            // the first click shows the first question
            continueButton.performClick();
        } else if (questions.length > 0) {
            // With no adventure and no questions, nothing is scrolled to explicitly and the list
            // starts at its only page, the result.
            showPage(0);
        }
    }

    /** Shows page index: a question, or the results after the last question. */
    public void showPage(int index) {
        answerLocked = true;
        questionList.scrollToPosition(index);
        questionAdapter.notifyDataSetChanged();
        answerLocked = false;
    }

    /**
     * Counts only chosen options marked correct; unanswered questions and null options add
     * nothing, so with 3 answers of which 2 are correct the result is 2.
     */
    public int countCorrectAnswers() {
        int correct = 0;
        for (Option option : answers.values()) {
            if (option != null && option.correct) {
                correct++;
            }
        }
        return correct;
    }

    /** One page a question with its options, then the page with the result. */
    public class QuestionPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quiz_question, parent, false);
            // Each page takes the list's width so one question fills the screen; before the list
            // has been laid out its width is 0 and MATCH_PARENT is used instead.
            view.getLayoutParams().width = parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView text = holder.itemView.findViewById(R.id.quiz_question_text);
            RecyclerView options = holder.itemView.findViewById(R.id.quiz_question_options);
            // A fresh layout manager is set on every bind, because a recycled page may be bound to
            // another question.
            options.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            // Positions 0 to length minus 1 are questions; position length is the result page.
            if (position < questions.length) {
                text.setText(questions[position].text);
                options.setAdapter(new QuestionOptionsAdapter(questions[position], QuizActivity.this));
            } else {
                // With 5 questions of which 3 are answered correctly, x_of_y is filled with "3"
                // and 5.
                text.setText(getString(R.string.x_of_y, String.valueOf(countCorrectAnswers()), questions.length));
                // Clears options left from a question this recycled page showed before.
                options.setAdapter(null);
            }
        }

        @Override
        public int getItemCount() {
            // One page per question plus the result page, so at least 1 even with no questions.
            return questions.length + 1;
        }
    }
}
