package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;

import testing.AppTest;

/** Job 54: a customer service link opens its help article on the support site (a stand-in). */
public class CustomerServiceRedirectActivityTest extends AppTest {

    @Test
    public void faqLinkOpensTheNamedArticle() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("vivinocustomerservice://faq?article=WINELIST_SCANNER"));
        link.setComponent(app.getPackageManager().resolveActivity(link, 0).getComponentInfo().getComponentName());
        assertEquals(CustomerServiceRedirectActivity.class.getName(), link.getComponent().getClassName());
        Intent article = next(open(CustomerServiceRedirectActivity.class, link));
        assertEquals(Intent.ACTION_VIEW, article.getAction());
        assertTrue(article.getData().toString().endsWith("/article/3"));
    }
}
