package app.support2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Opens a page of web content (an article, a survey, an announcement) in the app's web view
 * screen for its activity: set the content, add query parameters, then open.
 */
public class ResultState {
    /** The web view screen, started by name; it reads the page from "web_url". */
    public static final String WEB_VIEW_ACTIVITY = "com.soltator.activities.WebViewActivity";

    public Activity activity;
    public Uri.Builder url;
    public String title;
    public String type;
    public String tag;

    public ResultState(Activity activity) {
        this.activity = activity;
    }

    /** The page at url (title and type describe it; tag names the caller in the log). */
    public void setContent(String url, String title, String type, Object unused1, Object unused2, String tag) {
        this.url = TextUtils.isEmpty(url) ? null : Uri.parse(url).buildUpon();
        this.title = title;
        this.type = type;
        this.tag = tag;
    }

    public void configure(String url, String title, String type, Object unused1, Object unused2, String tag) {
        setContent(url, title, type, unused1, unused2, tag);
    }

    public void prepare(String url, String title, String type, Object unused1, Object unused2, String tag) {
        setContent(url, title, type, unused1, unused2, tag);
    }

    public void addQueryParameter(String key, String value) {
        if (url != null && value != null) {
            url.appendQueryParameter(key, value);
        }
    }

    /** Opens the page; does nothing without one or after release. */
    public void open() {
        if (url == null || activity == null || activity.isFinishing()) {
            return;
        }
        Log.d("ResultState", (tag != null ? tag + " " : "") + "opens " + url);
        Intent intent = new Intent().setClassName(activity, WEB_VIEW_ACTIVITY);
        intent.putExtra("web_url", url.build().toString());
        activity.startActivity(intent);
    }

    public void start() {
        open();
    }

    public void launch() {
        open();
    }

    /** Forgets the page and the activity (when the activity goes away). */
    public void release() {
        url = null;
        activity = null;
    }

    public void dispose() {
        release();
    }

    public void cancel() {
        url = null;
    }
}
