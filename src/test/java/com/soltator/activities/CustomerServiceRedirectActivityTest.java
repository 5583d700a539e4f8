package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import soltator.web.app.R;

import testing.AppTest;

/** Help, from a customer service link (its article on the support site, a stand-in) or the main screen's menu. */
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

    /** Help from the main screen's menu: the contact form asks the support chat for an agent, and with none (the chat stand-in) says so. */
    @Test
    public void menuHelpSaysWhenNoAgentCanChat() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        action(main, R.id.action_faq_help);
        settle();
        assertEquals(app.getString(R.string.support_no_agents), ShadowToast.getTextOfLatestToast());
    }
}
