package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;
import com.soltator.database.FilterType;

/**
 * Tab row of the explore filters; each tab carries its FilterType as tag.
 */
public class FilterTabLayout extends TabLayout {

    /** Opens the filter of the tapped tab and tells how many of its values are chosen. */
    public interface IHelper {
        void onClick(TabLayout tabs, FilterType filterType);

        /** How many values of that filter are chosen now (shown on its tab). */
        int getSelectedNumberOfItems(FilterType filterType);
    }

    public FilterTabLayout(Context context) {
        super(context);
    }

    public FilterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
