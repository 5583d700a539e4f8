/*
 * Lets a caller hand in a ViewPager2 page-change callback to be registered.
 */
package app.chat;

public interface PageChangeRegistrar {

    void setPageChangeListener(final androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback listener);
}
