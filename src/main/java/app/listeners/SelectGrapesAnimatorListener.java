package app.listeners;

import android.view.View;

import com.soltator.activities.SelectGrapesActivity;
import androidx.core.view.ViewPropertyAnimatorListener;

public class SelectGrapesAnimatorListener implements ViewPropertyAnimatorListener {

    public final SelectGrapesActivity activity;

    public SelectGrapesAnimatorListener(SelectGrapesActivity selectGrapesActivity) {
        this.activity = selectGrapesActivity;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        // Only the end callback acts; start and cancel do nothing. GONE also frees the view's layout space.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
