/*
 * Finishes the Picasso thumbnail load. On success or failure it posts the animation toward the
 * list and calls the parent listener's onBack, and on failure it first shows the file decoded
 * directly.
 */
package com.soltator.fragments;

import com.soltator.views.helpers.BitmapFromFile;

import com.squareup.picasso.Callback;

public class ThumbnailCallback implements Callback
{
	public final ThumbnailLoader loader;

	public ThumbnailCallback(final ThumbnailLoader loader)
	{
		this.loader = loader;
	}

	@Override
	public void onError(final Exception e)
	{
		// The directly decoded file gives the thumbnail an image for the animation even though
		// Picasso failed.
		loader.fragment.thumbnail.setImageBitmap(BitmapFromFile.getBitmapFromFile(loader.entry.file));
		loader.fragment.thumbnail.post(new PostErrorAnimation(this));
		loader.fragment.callback.onBack();
	}

	@Override
	public void onSuccess()
	{
		loader.fragment.thumbnail.post(new PostSuccessAnimation(this));
		loader.fragment.callback.onBack();
	}
}
