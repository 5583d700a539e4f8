package handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.salesforce.android.knowledge.ui.ArticleLink;

import app.config.LocaleConfig;
import app.support.SalesforceSupport;

/**
 * Opens a help article. The page callback holds the article and the activity; the site callback
 * gets the help site configuration and has the page callback open the article there.
 */
public class HelpPageCallback implements SalesforceSupport.CaseResultListener {
    public final ArticleLink article;
    public final Activity activity;
    public final HelpPageCallback pageCallback;

    public HelpPageCallback(ArticleLink article, Activity activity) {
        this.article = article;
        this.activity = activity;
        this.pageCallback = null;
    }

    public HelpPageCallback(Activity activity, HelpPageCallback pageCallback) {
        this.article = pageCallback.article;
        this.activity = activity;
        this.pageCallback = pageCallback;
    }

    /** The path of a help page, or null for a page without one. */
    public static String pathOf(int page) {
        return page > 0 ? "article/" + page : null;
    }

    @Override
    public void accept(LocaleConfig config) {
        if (pageCallback != null) {
            pageCallback.accept(config);
            return;
        }
        Uri uri = Uri.parse(config.communityUrl + "/" + config.locale + "/" + article.path);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
