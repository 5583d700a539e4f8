/*
 * Shows one adventure from AdventureManager: a header picture loaded with Picasso and, once
 * showStep is called, the chosen chapter as a list of bands. The initial step is clamped from the
 * adventure's completed progress, and showStep rebuilds the list from scratch each time: header
 * band, parsed chapter content, quiz bands, then the footer band. The list's adapter is a
 * BaseOptionsDialog with this activity as its callback, which lets scrollToItemType jump to the
 * first band of a given type.
 */
package com.soltator.wine_adventure.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.othermodels.Image;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.FooterChallengeInfoBand;
import com.soltator.wine_adventure.models.HeaderBand;
import com.soltator.wine_adventure.models.TakeQuizBand;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import adventure.AdventureManager;
import adventure.ChapterOpenTracker;
import app.adventure.ui.AdventureImageCallback;
import app.adventure.ui.ClickHandler;
import app.dialogs.BaseOptionsDialog;
import app.support2.ActivitySource;
import app.support2.ContentRenderer;
import app.support2.ImageUrls;

/**
 * One wine adventure: its header picture, and after the start button the chapter (step) the user
 * is at: its page lists the chapter's head, a quiz button for each challenge with questions and
 * the chapter's challenges. The adventure comes from AdventureManager by the id in ARG_ADVENTURE_ID.
 */
public class WineAdventureActivity extends AppCompatActivity implements BaseOptionsDialog.Callback {

    public static int adventureRequestCode = 4711;

    public long adventureId;

    public ImageView headerImage;

    public View firstAnimatedView;

    public View secondAnimatedView;

    /** The chapter to show after the start; null shows the first one. */
    public Integer currentStep;

    public TextView stepView;

    public RecyclerView chapterList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_adventure);
        adventureId = getIntent().getLongExtra("ARG_ADVENTURE_ID", 0L);
        headerImage = findViewById(R.id.adventure_header_image);
        // Same id as stepView below, so firstAnimatedView and stepView refer to one view.
        firstAnimatedView = findViewById(R.id.adventure_step);
        secondAnimatedView = findViewById(R.id.adventure_steps_container);
        stepView = findViewById(R.id.adventure_step);
        chapterList = findViewById(R.id.adventure_chapter);
        chapterList.setLayoutManager(new LinearLayoutManager(this));
        // If the adventure is not found, currentStep stays null and no header picture is loaded.
        UserAdventure userAdventure = AdventureManager.getInstance().getUserAdventure(adventureId);
        if (userAdventure != null && userAdventure.adventure != null) {
            if (userAdventure.progress != null && userAdventure.adventure.chapters != null) {
                // the chapter after the last completed one
                currentStep = Math.min(userAdventure.adventure.completedProgress, Math.max(0, userAdventure.adventure.chapters.size() - 1));
            }
            Image image = userAdventure.adventure.image;
            if (image != null && image.location != null) {
                // The callback routes back to onAdventureImageLoaded, which makes the header
                // visible.
                Picasso.get().load(ImageUrls.withDefaultScheme(image.location)).into(headerImage, new AdventureImageCallback(this, userAdventure.adventure));
            }
        }
        findViewById(R.id.adventure_start).setOnClickListener(new ClickHandler(this));
    }

    /**
     * Static entry point for the image callback, passing the call on to the given activity.
     */
    public static void onAdventureImageLoaded(WineAdventureActivity activity, Image image) {
        activity.onImageLoaded(image);
    }

    /** The header is shown once its picture has loaded or failed. */
    public void onImageLoaded(Image image) {
        headerImage.setVisibility(View.VISIBLE);
    }

    /**
     * Starts fully transparent before being made visible, so the view fades in instead of
     * appearing at once.
     */
    public void startViewAnimation(View view) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).start();
    }

    /** Shows the name of chapter step of the adventure. */
    public void showStep(int step) {
        // Stored before the checks, so even a step past the last chapter is remembered.
        currentStep = step;
        UserAdventure userAdventure = AdventureManager.getInstance().getUserAdventure(adventureId);
        if (userAdventure == null || userAdventure.adventure == null || userAdventure.adventure.chapters == null
                || step >= userAdventure.adventure.chapters.size()) {
            // Only the name is cleared; the list keeps whatever chapter it showed before.
            stepView.setText("");
            return;
        }
        Chapter chapter = userAdventure.adventure.chapters.get(step);
        stepView.setText(chapter.name);
        List<ChapterContentItemBase> items = new ArrayList<>();
        // The header gets a 1-based number: step 0 is shown as chapter 1.
        items.add(new HeaderBand(adventureId, chapter, step + 1));
        if (chapter.content != null) {
            items.addAll(ContentRenderer.parseChapterContent(chapter.content));
        }
        // Quiz bands appear only in unlocked chapters, and only for challenges that have at least
        // one question.
        if (chapter.unlocked && chapter.challenges != null) {
            for (Challenge challenge : chapter.challenges) {
                if (challenge.questions != null && !challenge.questions.isEmpty()) {
                    items.add(new TakeQuizBand(adventureId, chapter.id, challenge));
                }
            }
        }
        // The footer is always the last band, also when the chapter has no content or challenges.
        items.add(new FooterChallengeInfoBand(adventureId, chapter));
        // A new adapter is built on every call, carrying a tracker for this adventure and chapter
        // and this activity as its callback.
        BaseOptionsDialog page = new BaseOptionsDialog(this, getSupportFragmentManager(), new ChapterOpenTracker(adventureId, chapter.id),
                ActivitySource.ADVENTURE_CHAPTER, ActivitySource.ADVENTURE_CHAPTER.label, this);
        chapterList.setAdapter(page);
        // Items are handed over after the adapter is attached to the list.
        page.setItems(items);
    }

    @Override
    public void scrollToItemType(Adventure.ItemType type) {
        BaseOptionsDialog page = (BaseOptionsDialog) chapterList.getAdapter();
        // Without an adapter, or when no band of that type is present, the list does not scroll.
        Integer position = page != null ? page.positionOf(type) : null;
        if (position != null) {
            chapterList.smoothScrollToPosition(position);
        }
    }
}
