/*
 * Opens the price explanation screen from a vintage details activity through the onDebouncedClick
 * hook of its base click listener.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.core.DebouncedClickListener;

import com.soltator.activities.ExplainUserPricePopupActivity;
import com.soltator.activities.VintageDetailsActivity;

public class ExplainPricePopupClickListener extends DebouncedClickListener
{
    public final VintageDetailsActivity activity;

    public ExplainPricePopupClickListener(VintageDetailsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view)
    {
        // The intent is built on the activity's base context but started by the activity itself,
        // so the new screen joins that activity's task.
        this.activity.startActivity(new Intent(this.activity.getBaseContext(), ExplainUserPricePopupActivity.class));
    }
}
