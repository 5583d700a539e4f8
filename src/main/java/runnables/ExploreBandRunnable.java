package runnables;

import android.net.Uri;
import android.util.Log;

import app.explore.ElbeVikAdapter;
import app.explore.PostingCallback;

import java.io.IOException;

/**
 * Loads the explore results of a takeover band into the adapter's takeover explore band (run on the
 * adapter's executor); the band shows the image and description of the takeover.
 */
public final class ExploreBandRunnable implements Runnable {
    public final ElbeVikAdapter adapter;
    public final Uri exploreUri;
    public final String image;
    public final String description;

    public ExploreBandRunnable(ElbeVikAdapter adapter, Uri exploreUri, String image, String description) {
        this.adapter = adapter;
        this.exploreUri = exploreUri;
        this.image = image;
        this.description = description;
    }

    @Override
    public void run() {
        try {
            adapter.shopBand.loadExplore(exploreUri, image, description, new PostingCallback(adapter));
        } catch (IOException e) {
            Log.e("ExploreBandRunnable", "explore", e);
        }
    }
}
