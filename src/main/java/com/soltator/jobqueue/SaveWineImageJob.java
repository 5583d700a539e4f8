/*
 * Captures a photographed label as a new user vintage and writes its image files. The constructor
 * does database work at once on the caller's thread: it copies the bitmap and inserts a WineImage,
 * then a LabelScan for the current user, then a UserVintage linked to that scan, and posts
 * DurationHolder. onRun writes the full JPEG to imageFile and a 300x300 thumbnail of the same name
 * under the cache's Wines/Thumbs folder. It then posts FileEntry and CapturedPhoto and recycles
 * both bitmaps. Any throwable is reported through ErrorHolder and cancels the job; onCancel
 * deletes the inserted user vintage and posts VintageQueueEvent.
 */
package com.soltator.jobqueue;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.camera.CameraMode;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.Mode;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import app.database.DaoOpenHelper;

import app.events.VintageQueueEvent;

import app.support2.CameraImageHelper;

import app.models.CapturedPhoto;
import app.models.DurationHolder;
import app.models.ErrorHolder;
import app.models.FileEntry;

public class SaveWineImageJob extends Job
{
    private static final long serialVersionUID = -7592986816939910193L;
    public static final String LOG_TAG = SaveWineImageJob.class.getSimpleName();

    /**
     * An immutable copy made in the constructor, so the caller may recycle its own bitmap; this
     * copy is recycled at the end of onRun.
     */
    public final Bitmap bitmap;

    public final File imageFile;

    public final String source;

    /**
     * Row id returned by the user vintage insert; onCancel and the posted events use it.
     */
    public long vintageId;

    public SaveWineImageJob(Bitmap bitmap, File imageFile, String source)
    {
        super(new Params(1));
        this.bitmap = bitmap.copy(bitmap.getConfig(), false);
        this.imageFile = imageFile;

        this.source = source;
        WineImage wineImage = new WineImage();
        wineImage.setLocation("file://" + imageFile.getAbsolutePath());
        wineImage.setVariation_large(Uri.parse("file://" + CameraImageHelper.getLargeImageCacheDir() + imageFile.getName()));
        DaoOpenHelper.getWineImageDao().insert(wineImage);

        LabelScan labelScan = new LabelScan();
        labelScan.setUser_id(CoreApplication.getUserId());
        labelScan.setWineImage(wineImage);

        // The insert fills the label scan's local id, which the user vintage links to below.
        DaoOpenHelper.getLabelScanDao().insertOrReplace(labelScan);

        UserVintage userVintage = new UserVintage();
        userVintage.setUser_id(CoreApplication.getUserId());
        userVintage.setCreated_at(new Date());
        userVintage.setScanned_at(new Date());
        userVintage.setLocal_label_id(labelScan.getLocal_id());

        // The new row id is kept so cancellation can delete exactly this row.
        vintageId = DaoOpenHelper.getUserVintageDao().insert(userVintage);

        // Posted during construction, before the job is queued or run.
        EventBus.getDefault().post(new DurationHolder(userVintage.getLocal_id()));
    }

    @Override
    public void onAdded()
    {}

    /**
     * Job was cancelled - removes the user vintage inserted for it.
     */
    @Override
    public void onCancel(int cancelReason, Throwable throwable)
    {
        Log.e(LOG_TAG, "cancelled");

        // DB could be closed at this point
        if (DaoOpenHelper.getInstance().database != null)
        {
            DaoOpenHelper.getUserVintageDao().deleteByKey(vintageId);
        }

        // Posted even when the database was closed and nothing was deleted.
        EventBus.getDefault().post(new VintageQueueEvent(vintageId, 1));
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int i, int i2)
    {
        // Every throwable is reported and the job is cancelled rather than retried, which leads to
        // the onCancel cleanup.
        EventBus.getDefault().post(new ErrorHolder(throwable));
        return RetryConstraint.CANCEL;
    }

    @Override
    public void onRun() throws Throwable
    {
        imageFile.getAbsolutePath();
        File cacheDirectory = new File(CameraImageHelper.getLargeImageCacheDir());

        if (!cacheDirectory.exists())
        {
            cacheDirectory.mkdirs();
        }

        // Save large image
        try
        {
            // A failed save of the large image is logged and rethrown, so the job fails before
            // the thumbnail and both events.
            CameraImageHelper.saveBitmapAsJpeg(bitmap, imageFile);
        }
        catch (Exception e)
        {
            Log.e(LOG_TAG, "Exception: " + e);
            throw e;
        }

        // Save thumb
        Matrix thumbMatrix = new Matrix();

        final int size = 300;

        // Each side is scaled separately to 300, so the aspect ratio is not kept; for example
        // 1200x900 uses factors 0.25 and 0.333 and gives 300x300.
        thumbMatrix.postScale((float) size / bitmap.getWidth(), (float) size / bitmap.getHeight());

        // Create the scaled bitmap.
        final Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), thumbMatrix, true);

        String cacheDir = CoreApplication.instance.getCacheDir() + "/Wines/Thumbs/";
        final File wineCacheDirectory = new File(cacheDir);

        if (!wineCacheDirectory.exists())
        {
            wineCacheDirectory.mkdirs();
        }

        // The thumbnail reuses the image file's name, so both files can be matched by name.
        File newWineThumb = new File(wineCacheDirectory, imageFile.getName());

        FileOutputStream fileOutputStream = null;
        try
        {
            fileOutputStream = new FileOutputStream(newWineThumb);
            // JPEG quality 70 for the thumbnail.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
            fileOutputStream.flush();

            long s = newWineThumb.length();
            long kbytes = s / 1024;
        }
        catch (Exception e)
        {
            Log.e(LOG_TAG, "Exception: " + e);
            throw e;
        }
        finally
        {
            // The stream is closed even after a failed write; a close error is only logged, so it
            // never replaces the original exception.
            if (fileOutputStream != null)
            {
                try
                {
                    fileOutputStream.close();
                }
                catch (IOException e)
                {
                    Log.e(LOG_TAG, "IOException: " + e);
                }
            }
        }

        // Posted only once the thumbnail has been written above.
        EventBus.getDefault().post(new FileEntry(vintageId, newWineThumb));

        // Both bitmaps are recycled only after the thumbnail event; subscribers get files, not
        // bitmaps.
        scaledBitmap.recycle();
        bitmap.recycle();

        // Posted last, once both the large image and the thumbnail have been written.
        EventBus.getDefault().post(new CapturedPhoto(imageFile, vintageId, Mode.LISTED, CameraMode.SINGLE, source));
    }
}
