package com.soltator.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SearchView;

/** The app's search field: a search view that is always open (never shown as an icon only). */
public class SoltatorSearchView2 extends SearchView {

    public SoltatorSearchView2(Context context) {
        this(context, null);
    }

    public SoltatorSearchView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIconifiedByDefault(false);
    }
}
