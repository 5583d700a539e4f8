// Stand-in for GCM Network Manager (com.google.android.gms:play-services-gcm), not the real one.
package com.google.android.gms.gcm;

import android.os.Bundle;

/** A scheduled task's description; it writes its tag into the extras of the scheduling intent. */
public abstract class Task {
    private final String tag;

    protected Task(String tag) {
        this.tag = tag;
    }

    public void toBundle(Bundle bundle) {
        bundle.putString("tag", tag);
    }
}
