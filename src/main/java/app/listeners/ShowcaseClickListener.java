/*
 * Stateless shared click handler that forwards any click to the static
 * ProductShowcaseAdapter.listener. That listener must be set before a click, or a
 * NullPointerException follows.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ProductShowcaseAdapter;

public final class ShowcaseClickListener implements View.OnClickListener {
    public static final ShowcaseClickListener INSTANCE = new ShowcaseClickListener();

    @Override
    public final void onClick(View v) {
        int initFlag = ProductShowcaseAdapter.CreateAccountSlide.INIT_FLAG;
        ProductShowcaseAdapter.listener.onCreateAccount();
    }
}
