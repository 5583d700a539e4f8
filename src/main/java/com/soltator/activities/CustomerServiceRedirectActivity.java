package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.soltator.enums.CustomerServiceArticle;

import app.support2.SupportNavigator;

import app.support.SupportAudience;
import app.support.SupportBrand;

/**
 * Entry point for the customer service schemes (the links' and the unmatched preview's Help). It
 * always finishes right away, also for other schemes or missing data.
 */
public class CustomerServiceRedirectActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Uri data = getIntent().getData();
        if (data != null && ("vivinocustomerservice".equals(data.getScheme()) || "examplecustomerservice".equals(data.getScheme()))) {
            // When both parameters are present, only the article is opened.
            if (!TextUtils.isEmpty(data.getQueryParameter("article"))) {
                try {
                    String queryParameter = data.getQueryParameter("article");
                    SupportNavigator.openArticle(this, CustomerServiceArticle.valueOf(queryParameter));
                } catch (Exception unused) {
                    // Unknown article names are ignored
                }
            } else if (!TextUtils.isEmpty(data.getQueryParameter("section"))) {
                data.getQueryParameter("section");
                // Any non-empty section opens the default support screen.
                SupportNavigator.openSupportFormWithParams(this, SupportBrand.DEFAULT, SupportAudience.DEFAULT);
            }
        }
        supportFinishAfterTransition();
    }
}
