package transformers;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** Pulls the neighbouring pages in by the given padding, so they peek in at the pager's edges. */
public class PagePaddingTransformer implements ViewPager2.PageTransformer {
    public final int padding;

    public PagePaddingTransformer(int padding) {
        this.padding = padding;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setTranslationX(-2 * padding * position);
    }
}
