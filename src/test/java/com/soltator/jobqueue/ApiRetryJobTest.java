/*
 * Calls ApiRetryJob's retry decision directly, with no job queue running. An IOException gives
 * cancellation at once and posts an ErrorHolder on the default EventBus. Another throwable gets a
 * retry with a delay until the run count reaches the maximum. The test instance subscribes itself
 * to catch the posted error, so it registers and unregisters around the one test that needs it.
 */
package com.soltator.jobqueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.models.ErrorHolder;

/** When the app's backend jobs are run again: never after a failed call, with a doubling delay otherwise. */
@RunWith(RobolectricTestRunner.class)
public class ApiRetryJobTest {

    /**
     * Last ErrorHolder delivered by the bus; it stays null until one is posted.
     */
    private ErrorHolder reported;

    @Subscribe
    public void onError(ErrorHolder error) {
        reported = error;
    }

    @Test
    public void aFailedCallIsCancelledAtOnceAndReported() {
        EventBus.getDefault().register(this);
        try {
            // Run 1 of a maximum of 20 still cancels, so the cancel comes from the exception type
            // and not from the run limit.
            assertSame(RetryConstraint.CANCEL, new ApiRetryJob(new Params(1)).shouldReRunOnThrowable(new IOException("offline"), 1, 20));
            // EventBus's default thread mode calls the subscriber on the posting thread, so the
            // field is set before this check runs.
            assertNotNull(reported);
        } finally {
            // In finally, so the process-wide default bus lets go of this instance even when an
            // assertion above fails.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void otherFailuresBackOffDoublingUntilTheLimit() {
        ApiRetryJob job = new ApiRetryJob(new Params(1));
        RetryConstraint third = job.shouldReRunOnThrowable(new OutOfMemoryError(), 3, 5);
        assertTrue(third.shouldRetry());
        // For run 3 of 5 the asserted delay is 4000 ms.
        assertEquals(Long.valueOf(4000), third.getNewDelayInMs());
        // A run count equal to the maximum of 5 cancels instead of retrying.
        assertSame(RetryConstraint.CANCEL, job.shouldReRunOnThrowable(new OutOfMemoryError(), 5, 5));
    }
}
