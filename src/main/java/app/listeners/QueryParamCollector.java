/*
 * Consumer that, for each parameter name it receives, appends the name and then that parameter's
 * value from the uri to a shared list. The list therefore alternates name, value.
 */
package app.listeners;

import android.net.Uri;

import com.soltator.activities.BaseActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class QueryParamCollector implements Consumer {
    public final List names;

    public final Uri uri;

    @Override
    public final void accept(Object obj) {
        List names = this.names;
        Uri uri = this.uri;
        String name = (String) obj;
        AtomicBoolean atomicBoolean = BaseActivity.firstCreateFlag;
        names.add(name);
        // getQueryParameter returns null for an absent parameter, so the name "b" on ?a=1 appends
        // "b" and then null.
        names.add(uri.getQueryParameter(name));
    }

    public QueryParamCollector(List names, Uri uri) {
        this.names = names;
        this.uri = uri;
    }
}
