package quiz;

import android.app.Activity;

import com.soltator.wine_adventure.activities.QuizActivity;

/**
 * Runs once a quiz challenge has been passed: the quiz screen reports success to the adventure
 * screen that opened it, which then shows the new progress.
 */
public final class ChallengeCompletedRunnable implements Runnable {

    public final QuizActivity activity;

    public ChallengeCompletedRunnable(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.setResult(Activity.RESULT_OK);
        }
    }
}
