/*
 * Copies the large label image of one user vintage into the device gallery. The job keeps only the
 * vintage's local id and reloads the entity when it runs, then resolves the large image URI from
 * its label scan. A "file" URI is used in place, while any other URI is first downloaded to the
 * cache. The file is added to the gallery only when it exists and write-external-storage
 * permission is granted at run time.
 */
package com.soltator.jobqueue;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;

import java.io.File;
import java.io.IOException;

import app.database.DaoOpenHelper;

import app.support2.CameraImageHelper;
import app.support2.VintageHelper;

public class ExportWineImageJob extends Job
{
	public static final String LOG_TAG = ExportWineImageJob.class.getSimpleName();

	private static final long serialVersionUID = 2903313908703783269L;

	/**
	 * Only the key is kept; if the row is gone when the job runs, the load returns null and
	 * nothing is exported.
	 */
	public final long vintageLocalId;

	public ExportWineImageJob(UserVintage userVintage)
	{
		super(new Params(1));
		this.vintageLocalId = userVintage.getLocal_id();
	}

	@Override
	public void onAdded()
	{

	}

	@Override
	public void onCancel(int cancelReason, Throwable throwable)
	{
		Log.e(LOG_TAG, "cancelled");
	}

	@Override
	public void onRun() throws Throwable
	{
		final UserVintage vintage = DaoOpenHelper.getUserVintageDao().load(vintageLocalId);

        if (vintage != null)
		{
            WineImage image = vintage.getLabelScan().getWineImage();
            if (image != null)
            {
                Uri imageLargeUrl = VintageHelper.getLargeImageUri(image);

                if (imageLargeUrl != null)
                {
                    File imageFile = null;
                    boolean imageIsStoredLocally = "file".equals(imageLargeUrl.getScheme());

                        if (imageIsStoredLocally)
                        {
                            imageFile = new File(imageLargeUrl.getPath());
                        }
                        else
                        {
                            try {
                                imageFile = CameraImageHelper.downloadImageToCache(imageLargeUrl);
                            } catch (IOException e)
                            {
                                // A failed download ends the job quietly instead of throwing, so
                                // no retry is attempted.
                                return;
                            }
                        }

                        // Permission is checked when the job runs, not when it is queued; without
                        // it the image stays where it is and nothing is exported.
                        if (imageFile.exists() && androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                        {
                            CameraImageHelper.addImageToGallery(imageFile);
                        }
				}
			}
		}
	}

	@Override
	public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int i, int i1)
	{
		return null;
	}
}
