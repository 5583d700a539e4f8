/*
 * Pre-downloads the label images of the current user's scans, once, and only while a connected
 * non-mobile network is up. execute checks connectivity, then a stored flag, queries the local
 * label scans that have an image id, and hands each image URL to Picasso. It then sets the flag,
 * so later runs return early. The two static helpers fetch a URI or a URL without touching
 * Picasso's memory cache, and FetchWineryReviewsJob reuses loadImage for reviewer images.
 */
package com.soltator.jobqueue;

import com.birbit.android.jobqueue.RetryConstraint;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;

import app.database.DaoOpenHelper;
import app.listeners.AppPreferenceWriter;
import app.support2.ImageUrls;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;

import java.util.List;

public class CacheLabelImagesJob extends ApiRetryJob {

    public CacheLabelImagesJob() {
        super(2, CacheLabelImagesJob.class.getSimpleName());
    }

    public static void loadImage(Uri uri) {
        final RequestCreator creator = Picasso.get().load(uri);
        // NO_CACHE skips the memory-cache lookup and NO_STORE keeps the decoded bitmap out of it,
        // so fetch only warms Picasso's download cache; the null callback means completion and
        // errors go unreported.
        creator.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE);
        creator.fetch(null);
    }

    public static void loadImageUrl(String imageUrl) {
        final RequestCreator creator = Picasso.get().load(imageUrl);
        creator.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE);
        creator.fetch(null);
    }

    @Override
    public void execute() throws Throwable {
        final ConnectivityManager connectivityMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean hasWifi = false;
        // Any connected network whose type is not TYPE_MOBILE counts, so hasWifi is also set by
        // networks other than Wi-Fi.
        for (Network network : connectivityMgr.getAllNetworks()) {
            final NetworkInfo networkInfo = connectivityMgr.getNetworkInfo(network);

            if (networkInfo.getType() != ConnectivityManager.TYPE_MOBILE && networkInfo.isConnected()) {
                hasWifi = true;
            }
        }

        if (!hasWifi) return;

        if (CoreApplication.INSTANCE.getPreferences().getBoolean("prefs_images_cached", false)) return;

        final org.greenrobot.greendao.query.QueryBuilder queryBuilder = DaoOpenHelper.getLabelScanDao().queryBuilder();
        queryBuilder.where(LabelScanDao.Properties.User_id.eq(CoreApplication.getUserId()),
                new org.greenrobot.greendao.query.WhereCondition[]{LabelScanDao.Properties.Image_id.isNotNull()});
        final List<LabelScan> labelScanList = (List<LabelScan>) queryBuilder.list();

        for (final LabelScan scan : labelScanList) {
            loadImageUrl(ImageUrls.forImageId(scan.getImage_id()));
        }

        // The flag is written as soon as the fetches are requested, not when they finish, so a
        // failed download is not repeated by a later run.
        AppPreferenceWriter.savePreference(CoreApplication.INSTANCE, "prefs_images_cached", true);
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable e, int runCount, int maxRunCount) {
        // Any throwable ends the job with no retry.
        return RetryConstraint.CANCEL;
    }
}
