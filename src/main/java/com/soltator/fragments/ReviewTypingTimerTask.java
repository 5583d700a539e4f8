/*
 * Debounced typing step scheduled by ReviewTextWatcher: on a Timer thread it stamps slot 0 of the
 * shared lastEditTimes cell and submits the shared FilterRunnable with this edit's text.
 */
package com.soltator.fragments;

import android.text.Editable;

import java.util.TimerTask;

// Runs once typing has paused and starts the keyword filter for the current text
public class ReviewTypingTimerTask extends TimerTask {
    public final ReviewTextWatcher watcher;
    public final Editable editable;

    public ReviewTypingTimerTask(ReviewTextWatcher watcher, Editable editable) {
        this.watcher = watcher;
        this.editable = editable;
    }

    @Override public void run() {
        // Wall-clock milliseconds, written from the Timer thread rather than the main thread.
        watcher.lastEditTimes[0] = System.currentTimeMillis();
        watcher.fragment.binding.addReviewContainer.reviewNote.getSelectionStart();

        DecimalReviewFragment.FilterRunnable filterRunnable = watcher.filterRunnable;
        filterRunnable.text = editable;
        watcher.executor.submit(filterRunnable);
    }
}
