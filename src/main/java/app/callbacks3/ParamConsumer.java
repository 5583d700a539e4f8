/*
 * A Consumer whose behaviour depends on the constructor that built it. The LinkedHashMap form
 * copies each map entry it receives into that map, keyed by FlavorGroup. The Intent and Uri forms
 * take query parameter names and copy each name starting with "utm", with its value, into the
 * analytics super properties. The mode and target stay fixed after construction.
 */
package app.callbacks3;

import android.content.Intent;
import android.net.Uri;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.receivers.InstallReferrerBroadcastReceiver;

import io.AnalyticsTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import app.support2.ImageUrls;

public final class ParamConsumer implements Consumer {
    /**
     * 0 means a LinkedHashMap target, 1 an Intent and 2 a Uri; accept casts target to the matching
     * type.
     */
    public final int type;
    public final Object target;

    public ParamConsumer(Uri uri) {
        this.type = 2;
        this.target = uri;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                LinkedHashMap linkedHashMap = (LinkedHashMap) this.target;
                Map.Entry entry = (Map.Entry) obj;
                androidx.collection.LongSparseArray<String> labels = DecimalReviewFragment.reviewDrafts;
                // An entry whose key equals an existing one replaces that value but keeps its
                // original insertion position.
                linkedHashMap.put((FlavorGroup) entry.getKey(), (ArrayList) entry.getValue());
                return;
            case 1:
                Intent intent = (Intent) this.target;
                String str = (String) obj;
                boolean enabled = ImageUrls.ENABLED;
                // Copy utm query parameters into the analytics properties
                if (str.startsWith("utm")) {
                    // The value is read from the intent's data Uri; a parameter present without a
                    // value is stored as whatever getQueryParameter returns for it.
                    AnalyticsTracker.superProperties.put(str, intent.getData().getQueryParameter(str));
                    return;
                }
                return;
            default:
                Uri uri = (Uri) this.target;
                String str2 = (String) obj;
                int index = InstallReferrerBroadcastReceiver.DEFAULT_INDEX;
                // Same filter as the intent case and case-sensitive, e.g. "utm_source" is copied
                // with its value while "ref" or "UTM_source" is ignored.
                if (str2.startsWith("utm")) {
                    AnalyticsTracker.superProperties.put(str2, uri.getQueryParameter(str2));
                    return;
                }
                return;
        }
    }

    public ParamConsumer(Intent intent) {
        this.type = 1;
        this.target = intent;
    }

    public ParamConsumer(LinkedHashMap linkedHashMap) {
        this.type = 0;
        this.target = linkedHashMap;
    }
}
