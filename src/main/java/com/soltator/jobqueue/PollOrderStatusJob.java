/*
 * Each run fetches the order once and posts StatusResult when its status is Cancelled, Confirmed
 * or New. Any other status throws, and shouldReRunOnThrowable answers with a new attempt 3000 ms
 * later until runCount reaches maxRetryCount. At that point the job is cancelled, and onCancel
 * posts StatusResult with a null status.
 */
package com.soltator.jobqueue;

import com.birbit.android.jobqueue.RetryConstraint;

import android.util.Log;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.retrofit.SoltatorSession;

import app.models.StatusResult;

/**
 * Polls a purchase order until its status is New, Confirmed or Cancelled.
 */
public class PollOrderStatusJob extends ApiRetryJob
{
	public static final String LOG_TAG = PollOrderStatusJob.class.getSimpleName();

	public String orderId;

	public PollOrderStatusJob(final String orderId)
	{
		super(PollOrderStatusJob.class.getSimpleName(), 3000L);
		this.orderId = orderId;
	}

	@Override
	public void onCancel(int cancelReason, Throwable throwable)
	{
		Log.w(LOG_TAG, "Order status never became NEW");
		// A null status tells subscribers that polling gave up; successful polls use the same
		// event type with a real status.
		postEvent(new StatusResult(orderId, null));
	}

	@Override
	public int getRetryLimit()
	{
		return 3;
	}

	@Override
	public void execute() throws Throwable
	{
		final retrofit2.Response response = SoltatorSession.getInstance().getRestInterface().getPurchaseOrder(orderId).execute();
			// An unsuccessful response returns without throwing, so the job ends without a retry
			// and without any event.
			if (response.isSuccessful())
			{
				final PurchaseOrder purchaseOrder = (PurchaseOrder) response.body();
				switch (purchaseOrder.status)
				{
					case Cancelled:
					case Confirmed:
					case New:
						postEvent(new StatusResult(orderId, purchaseOrder.status));
						break;
                    default:
                        // Throwing is what schedules another poll through shouldReRunOnThrowable.
                        throw new Throwable("Status still not NEW...");
				}
			}
	}

	@Override
	public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRetryCount)
	{
		// Do not retry once the retry limit is reached.
		if (runCount >= maxRetryCount)
		{
			return RetryConstraint.CANCEL;
		}

			// Return that we would like to try again after the backoff time.
			RetryConstraint retryConstraint = new RetryConstraint(true);
			retryConstraint.setNewDelayInMs(3000L);
			return retryConstraint;
	}
}
