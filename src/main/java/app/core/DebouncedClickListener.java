/*
 * Click listener that drops any click arriving within the interval (1000 ms by default) of the
 * previous click and passes the rest to onDebouncedClick.
 */
package app.core;

import android.view.View;

public abstract class DebouncedClickListener
  implements View.OnClickListener {
  public final long intervalMillis;
  public long lastClickTime;


  @Override
  public final void onClick(View view) {
    long curTime = System.currentTimeMillis();
    long mSinceLastClick = curTime - this.lastClickTime;
    // The time is recorded even for dropped clicks. With 1000 ms, clicks at 0, 800 and 1600 ms let
    // only the first through.
    this.lastClickTime = curTime;
    if (mSinceLastClick <= this.intervalMillis) {
      return;
    }

    onDebouncedClick(view);
  }

  public abstract void onDebouncedClick(View view);

  public DebouncedClickListener() {
    this(1000L);
  }

  public DebouncedClickListener(long interval) {
    this.intervalMillis = interval;
  }


}
