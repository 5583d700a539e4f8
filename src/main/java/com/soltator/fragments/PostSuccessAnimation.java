/*
 * Posted after a successful thumbnail load, it animates the fragment's thumbnail toward the list's
 * last item.
 */
package com.soltator.fragments;

public class PostSuccessAnimation implements Runnable
{
	public final ThumbnailCallback callback;

	public PostSuccessAnimation(ThumbnailCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		QuickCompareFragment.animateToLastItem(callback.loader.fragment, callback.loader.fragment.thumbnail);
	}
}
