/*
 * Stateless click listener that forwards any click to the create-account handler held statically
 * by ProductShowcaseAdapter.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ProductShowcaseAdapter;

public final class ShowcaseClickListener2 implements View.OnClickListener
{
    /**
     * A single shared instance serves every caller, since the listener holds no fields.
     */
    public final static ShowcaseClickListener2 instance = new ShowcaseClickListener2();

    @Override
    public final void onClick(View v)
    {
        int activeSlide = ProductShowcaseAdapter.CreateAccountSlide.DEFAULT_VALUE;
        ProductShowcaseAdapter.listener.onCreateAccount();
    }
}
