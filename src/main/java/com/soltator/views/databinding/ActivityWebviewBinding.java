/*
 * Inflates the webview screen's layout, or wraps a root that is already inflated, and keeps direct
 * references to its progress bar, toolbar and web view so callers skip repeated lookups. Both
 * inflate overloads end in bind, which casts the root and looks up each child once; the instance
 * does not change after that.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;

/** View binding of layout/activity_webview.xml: its root and the views with an id. */
public final class ActivityWebviewBinding {

    public final android.widget.LinearLayout rootView;
    public final androidx.core.widget.ContentLoadingProgressBar loading;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.webkit.WebView webview;

    private ActivityWebviewBinding(android.widget.LinearLayout rootView, androidx.core.widget.ContentLoadingProgressBar loading, androidx.appcompat.widget.Toolbar toolbar, android.webkit.WebView webview) {
        this.rootView = rootView;
        this.loading = loading;
        this.toolbar = toolbar;
        this.webview = webview;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false lets the root take its layout params
        // from parent. Attaching is then done by hand, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWebviewBinding bind(View root) {
        return new ActivityWebviewBinding((android.widget.LinearLayout) root,
                (androidx.core.widget.ContentLoadingProgressBar) root.findViewById(R.id.loading),
                (androidx.appcompat.widget.Toolbar) root.findViewById(R.id.toolbar),
                (android.webkit.WebView) root.findViewById(R.id.webview));
    }
}
