/*
 * Drives a thumbnail animation in the quick-compare screen. When the animation starts, a
 * background thread scales and rounds the image view's bitmap into `thumbnail` while holding the
 * fragment's monitor. When it ends, the trailing list entry is removed, the thumbnail is cached by
 * compare id, the compare is added to the adapter and the animated view is reset. After 200 ms a
 * QuickCompare with id 0 is appended again as the new trailing entry. onAnimationStart must run
 * before onAnimationEnd, because the end step reads the thumbnail the start step produced.
 */
package app.callbacks3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.soltator.android.camera.R;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.fragments.QuickCompareFragment;
import com.soltator.views.PicassoHelper;

public class ThumbnailAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Written by the background thread while holding the fragment's monitor, and read on the main
     * thread after the empty synchronized block.
     */
    public Bitmap thumbnail;
    public final QuickCompareFragment fragment;
    public final ImageView view;

    public ThumbnailAnimatorListener(QuickCompareFragment fragment2, ImageView view2) {
        this.fragment = fragment2;
        this.view = view2;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Every step is skipped once the fragment is detached. That avoids resource lookups and
        // adapter changes on a fragment that is no longer attached.
        if (this.fragment.isAdded()) {
            int i = QuickCompareFragment.DEFAULT_POSITION;
            this.view.clearAnimation();
            // Waits until the thumbnail thread has released the fragment
            synchronized (this.fragment) {
            }
            // Removes the current trailing entry, which is added back after the new compare.
            if (this.fragment.adapter.getItemCount() > 0) {
                this.fragment.adapter.removeAt(this.fragment.adapter.getItemCount() - 1);
            }
            QuickCompare old = (QuickCompare) this.view.getTag();
            // The compare comes from the view's tag. Without a tag or a finished thumbnail, the
            // list is left with its trailing entry removed.
            if (!(old == null || this.thumbnail == null)) {
                long id = old.getId();
                // The cache key joins a fixed prefix and the compare id; for example, id 42 gives
                // "quickcompare42".
                PicassoHelper.lruCache.set("quickcompare" + id, this.thumbnail);
                this.fragment.adapter.addCompare(old);
                this.view.setVisibility(View.GONE);
                // Scale and translation are reset to their defaults, so the hidden view starts its
                // next animation from rest.
                this.view.setScaleX(1.0f);
                this.view.setScaleY(1.0f);
                this.view.setTranslationX(0.0f);
                this.view.setTranslationY(0.0f);
                this.fragment.recyclerView.smoothScrollToPosition(this.fragment.adapter.getItemCount() - 1);
                // The trailing entry is added back 200 ms later, after the smooth scroll toward
                // the new compare has started.
                this.fragment.recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ThumbnailAnimatorListener.this.fragment.adapter.addCompare(new QuickCompare(0L));
                    }
                }, 200);
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (this.fragment.isAdded()) {
            int i = QuickCompareFragment.DEFAULT_POSITION;
            this.view.setVisibility(View.VISIBLE);
            // Runs off the main thread. The fragment's monitor is what onAnimationEnd waits on.
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    synchronized (ThumbnailAnimatorListener.this.fragment) {
                        // Assumes the view holds a BitmapDrawable. Target width and height come
                        // from dimension resources, truncated to whole pixels.
                        Bitmap thumbnail = Bitmap.createScaledBitmap(((BitmapDrawable) ThumbnailAnimatorListener.this.view.getDrawable()).getBitmap(), (int) ThumbnailAnimatorListener.this.fragment.getResources().getDimension(R.dimen.quick_compare_thumb_width), (int) ThumbnailAnimatorListener.this.fragment.getResources().getDimension(R.dimen.quick_compare_thumb_height), false);
                        ThumbnailAnimatorListener thumbnailAnimatorListener = ThumbnailAnimatorListener.this;
                        thumbnailAnimatorListener.thumbnail = QuickCompareFragment.roundBitmapCorners(thumbnail, (int) thumbnailAnimatorListener.fragment.getResources().getDimension(R.dimen.quick_compare_thumb_corner));
                        // The intermediate scaled bitmap is recycled after roundBitmapCorners has
                        // used it. Only the rounded result is kept in `thumbnail`.
                        thumbnail.recycle();
                        int i = QuickCompareFragment.DEFAULT_POSITION;
                    }
                }
            };
            new Thread(r).start();
        }
    }
}
