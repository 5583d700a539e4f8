/*
 * Posted after a failed thumbnail load, it animates the fragment's thumbnail toward the list's
 * last item.
 */
package com.soltator.fragments;

public class PostErrorAnimation implements Runnable
{
	public final ThumbnailCallback callback;

	public PostErrorAnimation(ThumbnailCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		QuickCompareFragment.animateToLastItem(callback.loader.fragment, callback.loader.fragment.thumbnail);
	}

}
