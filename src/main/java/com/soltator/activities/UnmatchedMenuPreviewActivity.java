/*
 * Previews a menu photo that produced no match, letting the user retake it, discard it or open an
 * explanation of the wine list scanner. The image File passed in the extras is loaded with Picasso
 * into a shared-element view. The enter transition is postponed until that load succeeds or fails.
 * Discard, retake and the Back key all delete the server-side scan named by menu_id before
 * closing.
 */
package com.soltator.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.transition.Fade;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.camera.CameraMode;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.helpers.BitmapFromFile;

import java.io.File;

import io.AnalyticsTracker;

import app.navigation.ActivityNavigator;

import soltator.web.app.R;

public class UnmatchedMenuPreviewActivity extends BaseActivity {

   public ImageView userImage;
   public TextView notAlroVia;
   public ImageView retakeButton;
   public ImageView cancelButton;
   /**
    * A value of 0, the default when the extra is absent, means there is no scan, and
    * deleteMenuScan then sends nothing.
    */
   public int menuId;
   public static final int defaultCode = 0;

   @Override
   public void onBackPressed() {
      retakePhoto();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.unmatchedmenu_preview_layout);

      userImage = (ImageView) findViewById(R.id.userImage);
      notAlroVia = (TextView) findViewById(R.id.oopsNotAlroVia_txt);
      retakeButton = (ImageView) findViewById(R.id.cameraRetakeImg);
      cancelButton = (ImageView) findViewById(R.id.cameraCancelButton);

      retakeButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            retakePhoto();
         }
      });

      notAlroVia.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            Intent activity = new Intent(UnmatchedMenuPreviewActivity.this, AboutWineListScannerActivity.class);
            startActivity(activity);
         }
      });

      cancelButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Counts this discard and logs it; an analytics exception is caught and logged so the
            // scan is still deleted and the screen closed.
            AnalyticsTracker.AnalyticsEvent event = AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW__BUTTON_DISCARD;
            Integer eventOccurrences = AnalyticsTracker.incrementEventOccurrences(event);
            try {
               AnalyticsTracker.getInstance().track(event, "Event occurences", eventOccurrences);
            } catch (Exception e) {
               Log.e("UnmatchedMenuPreviewActivity", "error", e);
            }
            deleteMenuScan();
            supportFinishAfterTransition();
         }
      });

      // System bars are excluded from the fade so they do not flash during enter and return.
      Fade transition = new Fade();
      transition.excludeTarget(android.R.id.statusBarBackground, true);
      transition.excludeTarget(android.R.id.navigationBarBackground, true);
      getWindow().setEnterTransition(transition);
      getWindow().setReturnTransition(transition);

      // The name has to match the shared element of the starting activity for the image to animate
      // between screens.
      androidx.core.view.ViewCompat.setTransitionName(userImage, "EXTRA_IMAGE");

      // The enter transition waits for the image; the branches below resume it once it is loaded,
      // has failed or does not exist.
      supportPostponeEnterTransition();

      menuId = getIntent().getIntExtra("menu_id", 0);

      Bundle bundle = getIntent().getExtras();
      if (bundle != null) {
         final File imageFile = (File) bundle.getSerializable("image");

         if (imageFile.exists()) {
            RequestCreator request = Picasso.get().load(imageFile);
            request.fit();
            request.into(userImage, new com.squareup.picasso.Callback() {
               @Override
               public void onError(Exception e) {
                  // If Picasso fails, the file is decoded directly so the preview still shows
                  // something.
                  userImage.setImageBitmap(BitmapFromFile.getBitmapFromFile(imageFile));
                  supportStartPostponedEnterTransition();
               }

               @Override
               public void onSuccess() {
                  supportStartPostponedEnterTransition();
               }
            });
         } else {
            supportStartPostponedEnterTransition();
         }
      }
   }

   /**
    * Sends the delete without waiting; success and failure are both ignored.
    */
   public void deleteMenuScan() {
      if (menuId != 0) {
         // Delete the menu scan.
         SoltatorSession.getInstance().getRestInterface().deleteMenuScan(menuId).enqueue(new retrofit2.Callback<MenuScanFull>() {

            @Override
            public void onResponse(retrofit2.Call<MenuScanFull> call, retrofit2.Response<MenuScanFull> response) {

            }

            @Override
            public void onFailure(retrofit2.Call<MenuScanFull> call, Throwable t) {

            }
         });
      }

   }

   /**
    * Deletes the scan first. When opened with "fromsendto" it only closes. Otherwise, without
    * camera permission it opens the picture import screen, and with it the wine list camera,
    * closing itself in both cases.
    */
   public final void retakePhoto() {
      CameraMode mode = CameraMode.WINE_LIST;
      deleteMenuScan();
      if (getIntent().getBooleanExtra("fromsendto", false)) {
         supportFinishAfterTransition();
         return;
      }

      if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
         Intent importIntent = new Intent(UnmatchedMenuPreviewActivity.this, ImportPictureActivity.class);
         importIntent.putExtra("mode", mode);
         startActivity(importIntent);
      } else {
         ActivityNavigator.startCaptureCamera(this, mode);
      }
      supportFinishAfterTransition();
   }
}
