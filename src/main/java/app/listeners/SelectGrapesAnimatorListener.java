package app.listeners;

import android.view.View;

import com.soltator.activities.SelectGrapesActivity;
import s2.d0_2;

public class SelectGrapesAnimatorListener implements d0_2 {

    public final SelectGrapesActivity activity;

    public SelectGrapesAnimatorListener(SelectGrapesActivity selectGrapesActivity) {
        this.activity = selectGrapesActivity;
    }

    @Override
    public void a(View view) {
    }

    @Override
    public void b(View view) {
        // Only callback b acts; a and c do nothing. GONE also frees the view's layout space.
        view.setVisibility(View.GONE);
    }

    @Override
    public void c(View view) {
    }
}
