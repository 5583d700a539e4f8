/*
 * Static entry points that open Salesforce support screens from an activity: help articles by page
 * number, the contact form, and the case form through SupportFormLauncher.
 */
package app.support2;

import android.app.Activity;
import android.text.TextUtils;

import app.callbacks4.CaptureCallback;
import handlers.HelpPageCallback;
import com.salesforce.android.knowledge.ui.ArticleLink;
import app.support.ChatLauncher;
import app.support.SalesforceSupport;
import app.support.SupportAudience;
import app.support.SupportBrand;

/**
 * SupportNavigator is used to redirect user to different places at Salesforce support.
 */

public class SupportNavigator {

    public static void openHelpPage(Activity activity, int page) {


            // An empty or null path means the page number maps to no article, and nothing is
            // opened.
            String path = HelpPageCallback.pathOf(page);

            if(!TextUtils.isEmpty(path)) {
                ArticleLink.Builder helpPageBuilder = new ArticleLink.Builder(path);
                // The article link goes into one HelpPageCallback, which is wrapped again with the
                // activity before being handed to openSupportSite.
                final ArticleLink helpPageLoader = new ArticleLink(helpPageBuilder);
                HelpPageCallback pageCallback = new HelpPageCallback(helpPageLoader, activity);
                SalesforceSupport.openSupportSite(new HelpPageCallback(activity, pageCallback));
            }
    }

    /** Opens the help page of the article (pages are numbered from 1 in the article order). */
    public static void openArticle(Activity activity, com.soltator.enums.CustomerServiceArticle article) {
        openHelpPage(activity, article.ordinal() + 1);
    }

    public static void openContactForm(Activity activity) {
        // Passes null as the first argument, along with the activity and a new ChatLauncher.
        SalesforceSupport.openContactForm(null, activity, new ChatLauncher());
    }

    public static void openSupportForm(Activity activity) {
        // Uses the default brand and audience; openSupportFormWithParams builds the same callback
        // with caller-chosen values.
        SalesforceSupport.openSupportSite(new CaptureCallback(SupportBrand.DEFAULT, SupportAudience.DEFAULT,
                activity, new SupportFormLauncher(activity, 2)));
    }

    public static void openSupportFormWithParams(Activity activity,
                                                 SupportBrand brand,
                                                 SupportAudience audience) {
        SalesforceSupport.openSupportSite(new CaptureCallback(brand, audience,
                activity, new SupportFormLauncher(activity, 2)));
    }
}
