/*
 * A Runnable posted to the thumbnail view that loads the captured file into it with Picasso. The
 * image is resized to the view's measured size, centre-cropped, shown without a fade and loaded
 * without the memory cache. ThumbnailCallback then continues with the animation.
 */
package com.soltator.fragments;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.models.FileEntry;

public class ThumbnailLoader implements Runnable
{
	public final QuickCompareFragment fragment;
	public final FileEntry            entry;

	public ThumbnailLoader(final QuickCompareFragment fragment, final FileEntry entry)
	{
		this.fragment = fragment;
		this.entry = entry;
	}

	@Override public void run()
	{
		int width = fragment.thumbnail.getMeasuredWidth();
		int height = fragment.thumbnail.getMeasuredHeight();

		RequestCreator request = Picasso.get().load(entry.file);
		request.noFade();
		request.resize(width, height);
		request.centerCrop();
		// NO_CACHE skips both reading from and storing in Picasso's memory cache, so each load
		// decodes the file again.
		request.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE);
		request.into(fragment.thumbnail, new ThumbnailCallback(this));
	}

}
