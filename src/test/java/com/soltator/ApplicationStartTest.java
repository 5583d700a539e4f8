/*
 * Checks what the application class sets up when Robolectric creates it from the manifest: its
 * static instance, job queue, locale, user id and UUID, toasts, dark mode and WorkManager. The
 * tests read CoreApplication's statics, so they rely on the application being created before each
 * test runs.
 */
package com.soltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import androidx.work.WorkManager;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void manifestApplicationStartsAndFillsTheStatics() {
        Application application = RuntimeEnvironment.getApplication();
        // Robolectric creates the manifest's application, which fills CoreApplication's statics.
        assertTrue(application instanceof MyApplication);
        assertSame(application, CoreApplication.instance);
        assertTrue(CoreApplication.instance.isReady);
        assertNotNull(CoreApplication.jobManager);
        assertNotNull(CoreApplication.locale);
    }

    @Test
    public void userIdComesFromThePreferences() {
        // With no userId stored the id is 0.
        assertEquals(0L, CoreApplication.getUserId());
        // apply updates the in-memory preferences at once, so the next read sees 42 without
        // waiting for the disk write.
        CoreApplication.instance.getPreferences().edit().putLong("userId", 42L).apply();
        assertEquals(42L, CoreApplication.getUserId());
        // With id 42 stored, the session reports a login.
        assertTrue(CoreApplication.session.isLoggedIn());
        String uuid = CoreApplication.getDeviceUuid();
        assertEquals(uuid, CoreApplication.getUuid());
    }

    @Test
    public void messagesShowAsToastsAndDarkModeFollowsTheSetting() {
        CoreApplication.showMessage("Not found");
        assertEquals("Not found", ShadowToast.getTextOfLatestToast());
        // The toast just shown is also held in CoreApplication.toast.
        assertSame(ShadowToast.getLatestToast(), CoreApplication.toast);

        CoreApplication.instance.getPreferences().edit().putString("pref_key_dark_mode", "dark").apply();
        // A changed setting takes effect only when onDarkModeChanged is called: "dark" gives
        // MODE_NIGHT_YES and "system" follows the system.
        CoreApplication.onDarkModeChanged();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        CoreApplication.instance.getPreferences().edit().putString("pref_key_dark_mode", "system").apply();
        CoreApplication.onDarkModeChanged();
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }

    /** A job that only counts down, to see that the queue started with the application runs jobs. */
    public static class LatchJob extends Job {
        /**
         * Static with a count of 1, so the first run opens it for good and later instances cannot
         * count it down again.
         */
        static final CountDownLatch ran = new CountDownLatch(1);

        LatchJob() {
            // Params(1) sets the job's priority.
            super(new Params(1));
        }

        @Override
        public void onAdded() {
        }

        @Override
        public void onRun() {
            ran.countDown();
        }

        @Override
        protected void onCancel(int cancelReason, Throwable throwable) {
        }

        @Override
        protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
            // A run that throws is cancelled, not retried.
            return RetryConstraint.CANCEL;
        }
    }

    @Test
    public void theJobQueueRunsJobs() throws InterruptedException {
        CoreApplication.jobManager.addJobInBackground(new LatchJob());
        // Waits up to 10 seconds for the queue's own thread to run the job.
        assertTrue(LatchJob.ran.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void workManagerStartsOnDemandFromTheApplication() {
        // Because the application is a Configuration.Provider, WorkManager initialises on the
        // first getInstance.
        assertTrue(CoreApplication.instance instanceof androidx.work.Configuration.Provider);
        assertNotNull(WorkManager.getInstance(CoreApplication.instance));
    }
}
