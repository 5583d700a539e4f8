/*
 * Handles camera image files. It makes timestamped JPEG paths in a cache folder, fills them from a
 * Picasso download or a bitmap, decodes content URIs downsampled to a size limit, and copies a
 * file into the external media folder, where MediaStore and the media scanner learn of it.
 * createCameraImageFile and downloadImageToCache share the cache path from getLargeImageCacheDir.
 */
package app.support2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.soltator.CoreApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CameraImageHelper {
   public static final int DEFAULT_FLAGS = 0;

   /**
    * Copies the file into a "Soltator" folder under the first external media directory, then
    * registers the copy with MediaStore and the media scanner. If no such directory exists, it
    * only logs a warning and copies nothing.
    */
   public static void addImageToGallery(File file) throws IOException {
      // One timestamp serves both the file name, in whole seconds, and the date fields. For
      // example, 1700000000123 ms gives "1700000000.jpg", so two calls within one second target
      // the same file.
      long currentTimeMillis = System.currentTimeMillis();
      StringBuilder nameBuilder = new StringBuilder();
      nameBuilder.append(currentTimeMillis / 1000L);
      nameBuilder.append(".jpg");
      String fileName = nameBuilder.toString();
      File[] externalMediaDirs = CoreApplication.instance.getExternalMediaDirs();
      if(externalMediaDirs.length == 0) {
         Log.w("c1", "No external storage available...");
      } else {
         File mediaDir = externalMediaDirs[0];
         InputStream input = new FileInputStream(file);
         File galleryDir = new File(mediaDir, "Soltator");
         galleryDir.mkdirs();
         File target = new File(galleryDir, fileName);
         OutputStream output;
         // If the target can't be opened, for example because mkdirs failed, the already open
         // input is closed before the exception is rethrown.
         try {
            output = new FileOutputStream(target);
         } catch (IOException e) {
            input.close();
            throw e;
         }
         byte[] buffer = new byte[8192];

         // Copy errors are passed to the caller after both streams are closed
         try {
            // Copies in 8 KB chunks until read returns -1 at the end of the file.
            while(true) {
               int read = input.read(buffer, 0, buffer.length);
               if(read == -1) {
                  break;
               }

               output.write(buffer, 0, read);
            }
         } catch (Exception e) {
            input.close();
            output.close();
            throw e;
         }

         // Both streams are closed before the size is read below, so target.length() covers the
         // whole copy.
         input.close();
         output.flush();
         output.close();
         ContentValues values = new ContentValues();
         values.put("title", fileName);
         values.put("_display_name", fileName);
         values.put("description", "Soltator");
         values.put("date_added", currentTimeMillis / 1000L);
         values.put("date_modified", currentTimeMillis / 1000L);
         values.put("mime_type", "image/jpg");
         // This second put replaces the first, so the stored MIME type is image/jpeg.
         values.put("mime_type", "image/jpeg");
         File parentFile = target.getParentFile();
         // The folder path and name are lowercased, and the path's String hashCode becomes
         // bucket_id on API 29 and later.
         String bucketPath = parentFile.toString().toLowerCase();
         String bucketName = parentFile.getName().toLowerCase();
         // The bucket, date-taken and orientation columns are added only on Android 10 (API 29)
         // and later.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put("bucket_id", Integer.valueOf(bucketPath.hashCode()));
            values.put("bucket_display_name", bucketName);
            values.put("datetaken", Long.valueOf(currentTimeMillis));
            values.put("orientation", Integer.valueOf(1));
         }

         values.put("_size", Long.valueOf(target.length()));
         values.put("_data", target.getAbsolutePath());
         CoreApplication.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
         // The scanner gets the copy's path and the JPEG type, with a VintageListAdapter built
         // from the bucket path as its completion callback.
         MediaScannerConnection.scanFile(CoreApplication.instance, new String[]{target.getPath()}, new String[]{"image/jpeg"}, new VintageListAdapter(bucketPath));
      }

   }

   /**
    * Only the folder and the path are created, not the file itself, which the caller writes. The
    * name uses milliseconds, for example camera_1700000000123.jpg.
    */
   public static File createCameraImageFile() {
      long currentTimeMillis = System.currentTimeMillis();
      File directory = new File(getLargeImageCacheDir());
      if(!directory.exists()) {
         directory.mkdirs();
      }

      StringBuilder nameBuilder = new StringBuilder();
      nameBuilder.append("camera_");
      nameBuilder.append(currentTimeMillis);
      nameBuilder.append(".jpg");
      return new File(getLargeImageCacheDir(), nameBuilder.toString());
   }

   /**
    * Decodes in two passes: the first reads only the bounds to learn the size, and the second
    * decodes with a power-of-two sample size. Returns null when memory runs out or the data can't
    * be decoded.
    */
   public static Bitmap decodeSampledBitmap(ContentResolver resolver, Uri uri, int maxHeight, int maxWidth) throws FileNotFoundException {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      InputStream boundsStream = resolver.openInputStream(uri);
      try {
         BitmapFactory.decodeStream(boundsStream, null, options);
      } finally {
         closeQuietly(boundsStream);
      }
      int outWidth = options.outWidth;
      int outHeight = options.outHeight;
      int sampleSize = 1;
      if(outHeight > maxHeight || outWidth > maxWidth) {
         // Doubles while both scaled sides exceed their limits, so the loop stops once either side
         // fits. A 4000x3000 image with 1000x1000 limits gives 2 (2000x1500), then 4 (1000x750),
         // then stops. The other side can stay over its limit.
         while(outHeight / sampleSize > maxHeight && outWidth / sampleSize > maxWidth) {
            sampleSize *= 2;
         }
      }

      com.google.firebase.crashlytics.FirebaseCrashlytics crashReporter = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
      StringBuilder message = new StringBuilder();
      message.append("inSampleSize: ");
      message.append(sampleSize);
      // The chosen sample size is logged to Crashlytics as context for later crash reports.
      crashReporter.log(message.toString());
      options.inJustDecodeBounds = false;
      options.inSampleSize = sampleSize;

      Bitmap bitmap;
      InputStream imageStream = null;
      try {
         imageStream = resolver.openInputStream(uri);
         bitmap = BitmapFactory.decodeStream(imageStream, null, options);
      } catch (OutOfMemoryError e) {
         com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
         bitmap = null;
      } finally {
         closeQuietly(imageStream);
      }

      return bitmap;
   }

   private static void closeQuietly(InputStream stream) {
      if(stream != null) {
         try {
            stream.close();
         } catch (IOException e) {
         }
      }
   }

   public static String getLargeImageCacheDir() {
      StringBuilder path = new StringBuilder();
      path.append(CoreApplication.instance.getCacheDir());
      path.append("/Wines/Large/");
      return path.toString();
   }

   public static File downloadImageToCache(Uri uri) throws IOException {
      File file = createCameraImageFile();
      // Picasso's get() loads synchronously and throws on the main thread, so this method must run
      // in the background.
      saveBitmapAsJpeg(Picasso.get().load(uri).get(), file);
      return file;
   }

   public static void saveBitmapAsJpeg(Bitmap bitmap, File file) throws IOException {
      FileOutputStream stream = null;

      try {
         stream = new FileOutputStream(file);
         // Uses JPEG quality 85. Exceptions from opening or compressing propagate, while a failure
         // to close is ignored.
         bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
      } finally {
         if(stream != null) {
            try {
               stream.close();
            } catch (IOException e) {
               ;
            }
         }

      }

   }
}
