/*
 * Shows the page named by the "web_url" extra in a WebView with JavaScript, DOM storage and the
 * app cache turned on, file access turned off and third-party cookies accepted. The loading
 * indicator is hidden whenever a page finishes loading. Links with an http or https scheme load in
 * place, and any other scheme goes to an external app if one can open it. Without the extra the
 * activity finishes at once.
 */
package com.soltator.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltator.views.R;
import com.soltator.views.databinding.ActivityWebviewBinding;

import app.ui.span.ClickHandler;

public class WebViewActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityWebviewBinding binding = ActivityWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        binding.toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        // The close icon acts as the toolbar's navigation button.
        binding.toolbar.setNavigationOnClickListener(new ClickHandler(this));

        final WebSettings settings = binding.webview.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setAppCachePath(getCacheDir().getPath());
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // These three settings keep pages from reading local files, including through file URLs.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webview, true);

        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                // Runs after every page load, including later navigations.
                binding.loading.hide();
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
                new StringBuilder().append("url: ").append(request.getUrl());

                // Non-web schemes are handed to whichever app can open them
                if (!"http".equals(request.getUrl().getScheme()) && !"https".equals(request.getUrl().getScheme())) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(request.getUrl());

                    // When no app can open the link, nothing happens, but returning true still
                    // stops the WebView from trying to load it.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                }

                // False lets the WebView load http and https links itself.
                return false;
            }
        });

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("web_url")) {
            // Renders the WebView on a hardware layer before loading starts.
            binding.webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            binding.webview.loadUrl(getIntent().getExtras().getString("web_url"));
        } else {

            // With no URL to show, the screen closes.
            supportFinishAfterTransition();
        }
    }
}
