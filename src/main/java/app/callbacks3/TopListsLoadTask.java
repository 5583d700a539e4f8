/*
 * Fetches the editorial top lists for the saved country and state on a background thread, saves
 * non-empty results and sorts them newest first on the fragment. Then, on the main thread, it has
 * the fragment show them and preloads their label images. A null result makes the fragment show a
 * network error; this happens for an unsuccessful response, a null body, an IOException or an
 * IllegalStateException. The fragment's loadTask reference is cleared when the task ends.
 */
package app.callbacks3;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.fragments.TopListsFragment;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import app.support2.ImageUrls;
import app.support2.TopListStore;
import app.support2.VintageHelper;

import com.soltator.jobqueue.CacheLabelImagesJob;

import network.NetworkStatus;

public class TopListsLoadTask extends AsyncTask<Void, Void, List<TopListBackend>> {
    public final TopListsFragment fragment;

    public TopListsLoadTask(TopListsFragment topListsFragment) {
        this.fragment = topListsFragment;
    }

    @Override
    public List<TopListBackend> doInBackground(Void... voidArr) {
        try {
            // A blocking execute is fine because doInBackground runs off the main thread; the
            // country defaults to "us" and the state to null.
            retrofit2.Response response = this.fragment.getGoSoltatorRestInterface().getTopLists(CoreApplication.getContext(), "editorial", CoreApplication.instance.getPreferences().getString("pref_key_country", "us"), CoreApplication.instance.getPreferences().getString("pref_key_state", null), false).execute();
            if (response.isSuccessful() && response.body() != null) {
                List<TopListBackend> topLists = (List) response.body();
                // An empty list is not saved, so the stored lists stay as they were, yet the
                // fragment's list is still replaced below.
                if (!topLists.isEmpty()) {
                    TopListStore.save(topLists);
                }
                // The fragment holds the same list that is returned, so sorting it also reorders
                // topLists.
                this.fragment.featuredTopLists = topLists;
                // A single date taken before sorting is used in every comparison, so lists without
                // an update date compare equal to one another.
                Date checkedDate = new Date();
                Collections.sort(this.fragment.featuredTopLists, new TopListDateComparator(this, checkedDate));
                int index = TopListsFragment.DEFAULT_INDEX;
                this.fragment.featuredTopLists.size();
                return topLists;
            }
        } catch (IOException e) {
        } catch (IllegalStateException e2) {
            int index = TopListsFragment.DEFAULT_INDEX;
            Log.e("TopListsFragment", "IllegalStateException: " + e2);
            // Only IllegalStateException is logged and reported to Crashlytics.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e2);
        }
        return null;
    }

    @Override
    public void onPostExecute(List<TopListBackend> list) {
        // A non-null list means the fetch succeeded, even if the list is empty.
        if (list != null) {
            // The lists are shown before image preloading starts, so display does not wait on it.
            this.fragment.loadTopLists();
            if (NetworkStatus.isConnected()) {
                // Preload the label image of every featured list
                for (TopList topList : this.fragment.featuredTopLists) {
                    TopListsFragment topListsFragment = this.fragment;
                    Objects.requireNonNull(topListsFragment);
                    WineImage wineImage = topList.getWineImage();
                    String location = null;
                    if (wineImage != null) {
                        Uri imageUri = VintageHelper.getImageUri(wineImage);
                        // Prefers the computed image URI and falls back to the image's stored
                        // location; location stays null when neither is set or the list has no
                        // image.
                        if (imageUri == null || TextUtils.isEmpty(imageUri.toString())) {
                            if (!TextUtils.isEmpty(wineImage.getLocation())) {
                                location = wineImage.getLocation();
                            }
                        } else {
                            location = imageUri.toString();
                        }
                    }
                    // Only a non-empty location is normalized; null or empty goes to loadImageUrl
                    // unchanged.
                    if (!TextUtils.isEmpty(location)) {
                        location = ImageUrls.normalize(location);
                    }
                    CacheLabelImagesJob.loadImageUrl(location);
                }
            }
        } else {
            TopListsFragment.showNetworkError(this.fragment);
        }
        // Cleared on both paths, so the fragment no longer holds a finished task.
        this.fragment.loadTask = null;
    }
}
