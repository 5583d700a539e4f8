/*
 * Returning true from onTouch marks every event as handled, so the view's own touch handling is
 * skipped; the activity passed in is not kept.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.DorvoTroRankActivity;

public class DorvoTroRankTouchListener implements View.OnTouchListener
{
    public DorvoTroRankTouchListener(DorvoTroRankActivity activity)
    {
    }

    // Consumes every touch event
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
