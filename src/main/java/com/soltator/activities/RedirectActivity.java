/*
 * Resolves the incoming URI with ACTION_VIEW against this package's own activities and starts the
 * first match that is not this class. With no URI or no other match, it opens MainActivity with
 * CLEAR_TOP and SINGLE_TOP instead. It then sets RESULT_OK and finishes.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

/**
 * Opens the screen of this app that declares the deep link it is given (a VIEW filter in the
 * manifest), else the main screen, and closes.
 */
public class RedirectActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Uri data = getIntent().getData();
        Intent target = null;
        if (data != null) {
            Intent view = new Intent(Intent.ACTION_VIEW, data);
            // Restricting to this package keeps other apps and the chooser out of the lookup.
            view.setPackage(getPackageName());
            List<ResolveInfo> handlers = getPackageManager().queryIntentActivities(view, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo handler : handlers) {
                // This activity may match the same filter; skipping itself avoids starting itself
                // again in a loop.
                if (!handler.activityInfo.name.equals(getClass().getName())) {
                    view.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
                    target = view;
                    break;
                }
            }
        }
        if (target == null) {
            target = new Intent(this, MainActivity.class);
            // An existing MainActivity is brought forward and the screens above it are closed,
            // instead of a second copy being stacked.
            target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(target);
        setResult(RESULT_OK, null);
        supportFinishAfterTransition();
    }
}
