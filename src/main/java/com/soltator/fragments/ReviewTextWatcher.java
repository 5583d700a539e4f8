/*
 * Watches the review note. On each change it cancels the fragment's pending timer and, when the
 * text now ends with '@', checks the mention chip in both button rows. After each change it keeps
 * the encoded note within 512 characters and schedules ReviewTypingTimerTask 250 ms later on a
 * fresh Timer stored in the fragment. It also starts a user mention search, posts the note to the
 * view model and refreshes the counter.
 */
package com.soltator.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

public class ReviewTextWatcher implements TextWatcher {
    public final DecimalReviewFragment fragment;
    /**
     * The same one-slot cell the fragment shares with MultiTaskCallback.
     */
    public final long[] lastEditTimes;
    public final DecimalReviewFragment.FilterRunnable filterRunnable;
    public final ExecutorService executor;

    public ReviewTextWatcher(DecimalReviewFragment fragment,
                             long[] lastEditTimes,
                             DecimalReviewFragment.FilterRunnable filterRunnable,
                             ExecutorService executor) {
        this.fragment = fragment;
        this.lastEditTimes = lastEditTimes;
        this.filterRunnable = filterRunnable;
        this.executor = executor;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int baStart, int baCount, int baAfter) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int s1Start, int s1Count, int s1After) {
        Timer timer = fragment.timer;
        if (timer != null) {
            timer.cancel();
        }
        try {
            // Typing '@' switches both button rows to the mentions chip
            if (charSequence != null && charSequence.length() > 0 && charSequence.charAt(charSequence.length() - 1) == '@') {
                fragment.binding.reviewActions.decimalReviewButtons.mentionChip.setChecked(true);
                fragment.binding.stickyDecimalReviewButtons.mentionChip.setChecked(true);
            }
        } catch (Exception ignored) { }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String reviewText = fragment.getReviewText();
        // Example: pasting up to 530 encoded characters cuts the note to 512 and the counter reads
        // 0.
        if (reviewText.length() > 512) {
            fragment.truncateReviewText(512);
            reviewText = fragment.getReviewText();
        }
        final Timer newTimer = new Timer();
        fragment.timer = newTimer;
        final TimerTask typingTask = new ReviewTypingTimerTask(this, editable);
        // The wrapper cancels its own Timer after running so that the timer's thread ends.
        // Example: keystrokes 100 ms apart cancel each other's timers, so only the last task runs.
        newTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    typingTask.run();
                } finally {
                    newTimer.cancel();
                }
            }
        }, 250L);

        fragment.mentionsPopup.searchUsers(this.fragment.getActivity());

        fragment.viewModel.note.postValue(reviewText);

        this.fragment.onMentionSelected();
    }
}
