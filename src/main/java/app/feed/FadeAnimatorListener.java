/*
 * Listens to a fade of a WineFeedViewHolder's edit view and makes the toggle image unclickable for
 * as long as the animation runs, so it cannot be tapped mid-fade.
 */
package app.feed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class FadeAnimatorListener extends AnimatorListenerAdapter {

        public final WineFeedViewHolder host;
        public FadeAnimatorListener( VintageListAdapter vintageListAdapter, WineFeedViewHolder host) {

            this.host = host;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            host.toggleImage.setClickable(true);
            if (host.edit.getAlpha() == 0) {
                host.edit.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            host.toggleImage.setClickable(false);
            // The edit view is made visible at the start so a fade-in can be seen. At the end it
            // is set to GONE only if its alpha finished at 0, which is how a fade-out leaves it.
            host.edit.setVisibility(View.VISIBLE);
        }
    }
