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
 * View binding of activity_main. The field names are the ones MainActivity reads: c app bar,
 * d add-friends button, e button container, f pager, g coordinator, h toolbar, i tabs.
 */
public final class ActivityMainBinding {
    public final CoordinatorLayout b;
    public final AppBarLayout c;
    public final FloatingActionButton d;
    public final FrameLayout e;
    /** The same view as e: the frame the screens show in, dimmed while a takeover banner loads. */
    public final FrameLayout contentFrame;
    public final CustomViewPager f;
    public final CoordinatorLayout g;
    public final Toolbar h;
    public final TabLayout i;

    public ActivityMainBinding(CoordinatorLayout root, AppBarLayout appBar, FloatingActionButton fabAddFriends,
                               FrameLayout fabContainer, CustomViewPager pager, CoordinatorLayout coordinatorLayout,
                               Toolbar toolbar, TabLayout tabs) {
        this.b = root;
        this.c = appBar;
        this.d = fabAddFriends;
        this.e = fabContainer;
        this.contentFrame = fabContainer;
        this.f = pager;
        this.g = coordinatorLayout;
        this.h = toolbar;
        this.i = tabs;
    }

    public View getRoot() {
        return b;
    }
}
