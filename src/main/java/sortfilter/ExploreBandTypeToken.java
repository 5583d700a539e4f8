package sortfilter;

import android.graphics.drawable.Drawable;

/**
 * One option of a sort-and-filter section: its id, how many wines it matches, its icon, its label
 * and whether it is checked.
 */
public class ExploreBandTypeToken {

    public final Object id;
    public final int count;
    public final Integer iconResId;
    public final Drawable iconDrawable;
    public final String label;
    public boolean checked;

    public ExploreBandTypeToken(Object id, int count, int iconResId, boolean checked, String label) {
        this.id = id;
        this.count = count;
        this.iconResId = iconResId;
        this.iconDrawable = null;
        this.checked = checked;
        this.label = label;
    }

    public ExploreBandTypeToken(Object id, int count, Drawable iconDrawable, boolean checked, String label) {
        this.id = id;
        this.count = count;
        this.iconResId = null;
        this.iconDrawable = iconDrawable;
        this.checked = checked;
        this.label = label;
    }
}
