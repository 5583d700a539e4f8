/*
 * Holds the main screen's views, which the caller passes in already found; nothing is looked up
 * here. The constructor makes no checks, so each field is exactly the argument it was given, and
 * fabContainer and contentFrame are one view under two names.
 */
package soltator.web.app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.soltator.views.CustomViewPager;

import android.widget.FrameLayout;

/**
 * View binding of activity_main. Each field is named after its view's id in the layout; rootView is the root.
 */
public final class ActivityMainBinding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBar;
    public final FloatingActionButton fabAddFriends;
    public final FrameLayout fabContainer;
    /** The same view as fabContainer, made see-through while a takeover banner loads. */
    public final FrameLayout contentFrame;
    public final CustomViewPager pager;
    public final CoordinatorLayout tabanimMaincontent;
    public final Toolbar tabanimToolbar;
    public final TabLayout tabs;

    /**
     * Arguments map to fields by position: coordinatorLayout becomes tabanimMaincontent and
     * toolbar becomes tabanimToolbar, so the argument order must match the intended views.
     */
    public ActivityMainBinding(CoordinatorLayout root, AppBarLayout appBar, FloatingActionButton fabAddFriends,
                               FrameLayout fabContainer, CustomViewPager pager, CoordinatorLayout coordinatorLayout,
                               Toolbar toolbar, TabLayout tabs) {
        this.rootView = root;
        this.appBar = appBar;
        this.fabAddFriends = fabAddFriends;
        this.fabContainer = fabContainer;
        // Aliases fabContainer, so a change made through either field, such as alpha, shows
        // through the other.
        this.contentFrame = fabContainer;
        this.pager = pager;
        this.tabanimMaincontent = coordinatorLayout;
        this.tabanimToolbar = toolbar;
        this.tabs = tabs;
    }

    /**
     * Returns the root typed as View, although the field is a CoordinatorLayout.
     */
    public View getRoot() {
        return rootView;
    }
}
