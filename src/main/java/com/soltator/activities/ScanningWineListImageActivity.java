/*
 * Shows a captured wine-list photo, runs a scan of it and sends the user to a result screen when
 * the scan is done. After the preview frame is first laid out, the photo is loaded into it and a
 * ScanWineListTask is posted. The scan itself is started in onCreate: either a ScanWineListTask on
 * a background thread or ML Kit text recognition when the "use_mlkit" preference is set. Results
 * come back through the EventBus handlers for Counter and MenuScanHolder, which replace menuScan,
 * and the scanStarted and uploadInProgress flags decide whether the UI advances at once or waits
 * for the Use button. While waiting, a chain of CountDownTimers steps through the preview texts,
 * and a ListView under the preview lists nearby places fetched from the backend for the current or
 * saved coordinates. EventBus delivery only happens between onStart and onStop.
 */
package com.soltator.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import com.google.mlkit.vision.text.internal.TextRecognizerImpl;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.camera.CameraMode;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.jobqueue.CacheLabelImagesJob;
import com.soltator.jobqueue.UploadMenuImageJob;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;
import com.soltator.views.helpers.BitmapFromFile;

import app.feed.NearbyPlacesAdapter;

import app.analytics2.AnalyticsTracker;
import animation.AnimationHelper;
import network.NetworkStatus;
import crash.CrashReporter;
import app.database.DaoOpenHelper;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import app.callbacks4.CaptureCallback;
import app.callbacks2.CallbackAdapter;
import app.models.MenuScanHolder;
import app.listeners.AppPreferenceWriter;
import app.listeners.MenuScanCallback;
import app.listeners.ScanWineListTask;
import app.listeners.ScanningListScrollRunnable;
import app.listeners.ScanningPlacesItemClickListener;
import app.listeners.ScanningScrollRunnable;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.google.mlkit.vision.text.TextRecognition;
import androidx.core.util.Pair;
import app.jobs.Counter;
import app.support2.CameraImageHelper;
import app.support2.LocationCallbacks;
import app.support2.LocationTracker;
import app.support2.PlaceSaver;
import app.support2.TextScanner;
import app.support2.ThumbnailLoader;
import app.support2.VintageHelper;
import com.google.mlkit.vision.common.InputImage;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * Acts as its own listener: clicks on the buttons, location fixes from LocationTracker, touches
 * (always consumed) and list scrolls (which fade the top status bar).
 */
public class ScanningWineListImageActivity extends BaseActivity implements View.OnClickListener, LocationCallbacks, View.OnTouchListener, AbsListView.OnScrollListener {
   /**
    * Out animation for previewTextFlipper, created once in onCreate.
    */
   public Animation slideOutAnimation = null;
   /**
    * In animation for previewTextFlipper, created lazily by onCreate or onPictureCaptured,
    * whichever runs first, and kept after that.
    */
   public Animation slideInAnimation = null; 
   /**
    * Becomes true when the user presses Use or taps the frame, or when a MenuScanHolder result
    * arrives first; once true, a later result refreshes the UI and clicks Use by itself.
    */
   public boolean scanStarted = false;
   /**
    * Set by uploadImage and cleared by showPreviewScanning and Retake; a Counter event only
    * refreshes the scanning UI while this is false.
    */
   public boolean uploadInProgress = false;
   /**
    * Cleared in onDestroy so that a delayed fetchMenuScanResults does nothing once the activity is
    * gone.
    */
   public boolean isActive = true;
   /**
    * Latitude and longitude both 0.0 mean no position is known, both in loadNearbyPlaces and
    * onLocationReceived.
    */
   public double latitude = 0.0d;
   public double longitude = 0.0d;
   /**
    * The current scan; an id of -1 marks an on-device recognition scan, a positive id a scan
    * stored on the server that cancelScan can delete.
    */
   public MenuScanFull menuScan;
   /**
    * Registered in onCreate for provider changes and unregistered in onDestroy.
    */
   public LocationProvidersReceiver locationReceiver;
   /**
    * The "from" intent extra; isSampleMode compares it with a fixed activity name.
    */
   public String fromSource;
   public static final int UNSET_VALUE = 0;
   public File highResImageFile;
   /**
    * The photo passed in as the "high_res_image" extra; onCreate finishes at once when it is
    * missing, so every other method can rely on it.
    */
   public File imageFile;
   /** The picture scaled down for upload (see ScanWineListTask). */
   public File scaledImageFile;
   /**
    * Its maxSize is set to the screen width; its cache is cleared and its placeholder bitmap
    * recycled in onDestroy.
    */
   public ThumbnailLoader thumbnailLoader;
   public RelativeLayout retakeButtonLayout;
   public ImageView retakeButtonImage;
   public ImageView useButton;
   public RelativeLayout previewLayout;
   /**
    * Holds the preview as its first header, then the nearby-places header, the place rows and
    * three footers, so the preview scrolls away with the list.
    */
   public ListView listView;
   public ProgressBar uploadingProgressBar;
   /**
    * Its places list is swapped by showNearbyPlaces; the coordinates it holds are updated on each
    * location fix.
    */
   public NearbyPlacesAdapter placesAdapter;
   /**
    * When set, its local id is passed to the result screen as the "location" extra.
    */
   public Place selectedPlace;
   public TextView previewText;
   public LayoutInflater layoutInflater;
   public RelativeLayout topStatusBarLayout;
   public ViewAnimator cameraButtonFlipper;
   public LinearLayout nearbyPlacesHeader;
   public LinearLayout poweredByFooter;
   public View showMoreFooter;
   public View notListedFooter;
   public TextView atLocationNameText;
   public ViewAnimator rightActionAnimator;
   public ImageView scanningFrameImage;
   public RelativeLayout bottomBar;
   public SpannableTextView nearbyPlacesPrompt;
   /**
    * Each child holds one scan-step text; startStepTimer shows child n and copies its text to the
    * top status bar.
    */
   public ViewFlipper previewTextFlipper;
   /**
    * Child 1 is shown for the finished states and for the offline state.
    */
   public ViewFlipper scanningViewFlipper;
   public TextView noConnectionText;
   public TextView noConnectionIndicatorText;
   public TextView chooseLocationText;
   public ImageView scanStepIndicator;
   public TextView topStatusBarText;
   /**
    * Created only once fine-location permission is granted, so it stays null until then and
    * showNearbyPlaces treats null as location being off.
    */
   public LocationTracker locationHelper;

   /**
    * Runs after the first layout pass, when the frame's measured size is known, and removes itself
    * first so later layouts do not reload the image or post another scan task.
    */
   public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
         // Removing a listener from an observer that is no longer alive throws, hence the check.
         if (ScanningWineListImageActivity.this.scanningFrameImage.getViewTreeObserver().isAlive()) {
            ScanningWineListImageActivity.this.scanningFrameImage.getViewTreeObserver().removeOnGlobalLayoutListener(ScanningWineListImageActivity.this.layoutListener);
         }

         final int w = ScanningWineListImageActivity.this.scanningFrameImage.getMeasuredWidth();
         final int h = ScanningWineListImageActivity.this.scanningFrameImage.getMeasuredHeight();

         // The image is resized to the measured frame and center-cropped; NO_CACHE makes Picasso
         // skip its memory cache, so the file is decoded from disk each time.
         RequestCreator request = Picasso.get().load(ScanningWineListImageActivity.this.imageFile);
         request.resize(w, h);
         request.centerCrop();
         request.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE);
         request.into(ScanningWineListImageActivity.this.scanningFrameImage, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
               // If Picasso fails, the bitmap is decoded straight from the file path and set on
               // the frame instead.
               ScanningWineListImageActivity.this.scanningFrameImage.setImageBitmap(BitmapFromFile.getBitmapFromPath(ScanningWineListImageActivity.this.imageFile.getAbsolutePath(), 3));
            }
         });
         Animation fadeInAnimation = AnimationHelper.fadeIn(350L, 0L);
         int height = ScanningWineListImageActivity.this.scanningFrameImage.getMeasuredHeight();
         int width = ScanningWineListImageActivity.this.getResources().getDisplayMetrics().widthPixels;
         // The size is read before the layout params are switched to match-parent (-1), so the
         // pivot uses the laid-out height.
         ScanningWineListImageActivity.this.scanningFrameImage.getLayoutParams().height = -1;
         ScanningWineListImageActivity.this.scanningFrameImage.getLayoutParams().width = -1;
         float scaleFactor = ScanningWineListImageActivity.this.scaleFactor;
         // Scales from 1.0 to scaleFactor around the horizontal screen center and a quarter of the
         // height; for a 1080 px wide screen and a 1440 px high frame the pivot is (540, 360).
         Animation scalingAnimation = new ScaleAnimation(1.0F, scaleFactor, 1.0F, scaleFactor, width / 2.0F, height / 4.0F);
         scalingAnimation.setDuration(350L);
         scalingAnimation.setFillAfter(true);
         // The shared set runs the fade and the scale together for 350 ms, and fill-after keeps
         // the frame at its final size once it ends.
         AnimationSet animationSet = new AnimationSet(true);
         animationSet.setDuration(350L);
         animationSet.setFillAfter(true);
         animationSet.setFillEnabled(true);
         animationSet.addAnimation(fadeInAnimation);
         animationSet.addAnimation(scalingAnimation);
         ScanningWineListImageActivity.this.scanningFrameImage.startAnimation(animationSet);
         // The Use button only reacts to clicks once the photo is on screen.
         ScanningWineListImageActivity.this.useButton.setOnClickListener(ScanningWineListImageActivity.this);
         (new Handler()).post(new ScanWineListTask(ScanningWineListImageActivity.this, 0));
      }
   };
   /**
    * Final scale of the frame after the first layout; onPictureCaptured shrinks it further, from
    * 0.8 to 0.65.
    */
   public float scaleFactor = 0.8F;
   /**
    * Index of the next scan step; advanceScanStep reads it and then increments it.
    */
   public int animationStep = 0;
   /**
    * Holds only the most recent step timer, which is the one onPause cancels.
    */
   public CountDownTimer countDownTimer;
   /**
    * A step timer that ends while this is false neither changes the text nor starts the next step,
    * and advanceScanStep does nothing while it is false.
    */
   public boolean countdownActive = false;
   /**
    * Set whenever location access becomes usable; a successful loadNearbyPlaces shows the list
    * only while this is set or when forced, then clears it.
    */
   public boolean needsLocationRefresh = false;
   /**
    * Refilled from the backend on each successful load; showNearbyPlaces may hand this same list
    * object to the adapter.
    */
   public ArrayList<Place> nearbyPlaces = new ArrayList<>();

   /**
    * A null or empty "from" extra means normal mode; sample mode hides the places list and keeps
    * Retake disabled.
    */
   public final boolean isSampleMode() {
      return !TextUtils.isEmpty(this.fromSource) && "AboutWineListScannerActivity".equalsIgnoreCase(this.fromSource);
   }

   /**
    * Enabling also resets the Retake background drawable; disabling only changes the enabled state
    * of the layout and the image.
    */
   public final void setRetakeEnabled(boolean enabled) {
      if (!enabled) {
         this.retakeButtonLayout.setEnabled(false);
         this.retakeButtonImage.setEnabled(false);
      } else {
         this.retakeButtonLayout.setEnabled(true);
         this.retakeButtonImage.setEnabled(true);
         this.retakeButtonImage.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.tabbar_btn_retake_state));
      }
   }

   /**
    * Starts the visible scan: logs the continue event, shrinks the frame and disables both
    * buttons. Online, it starts the step countdown; offline, it shows the no-connection texts
    * instead. One second later the headers and footers get their real height and the places list
    * is filled. When the "save_photo" preference is set, the photo is also added to the gallery.
    */
   public final void onPictureCaptured() {
      io.AnalyticsTracker tracker = AnalyticsTracker.getInstance();
      io.AnalyticsTracker.AnalyticsEvent continueEvent = io.AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW__BUTTON_CONTINUE;
      Integer continueOccurrences = io.AnalyticsTracker.incrementEventOccurrences(continueEvent);
      try {
         ArrayList<Object> eventArguments = new ArrayList<>();
         eventArguments.add("Event occurences");
         eventArguments.add(continueOccurrences);
         // The argument list is packed into one array and passed as the single element of the
         // Serializable array.
         tracker.trackEvent(continueEvent, new Serializable[]{eventArguments.toArray()});
      } catch (Exception e) {
         Log.e("b", "error", e);
      }

      // Continues from the 0.8 left by the layout animation down to 0.65, around the same pivot.
      ScaleAnimation scalingAnimation = new ScaleAnimation(scaleFactor, scaleFactor - 0.15F, scaleFactor, scaleFactor - 0.15F, getResources().getDisplayMetrics().widthPixels / 2.0F, (int)((float)scanningFrameImage.getMeasuredHeight()/4.f));
      scalingAnimation.setDuration(350L);
      scalingAnimation.setFillAfter(true);
      scanningFrameImage.startAnimation(scalingAnimation);
      useButton.setEnabled(false);
      setRetakeEnabled(false);
      // Only the displayed state depends on connectivity here; the scan already started in
      // onCreate is left as it is.
      if (NetworkStatus.isOnline()) {
         animationStep = 0;
         scanStepIndicator.setVisibility(View.GONE);
         previewText.setVisibility(View.INVISIBLE);
         previewTextFlipper.setVisibility(View.VISIBLE);
         uploadingProgressBar.setVisibility(View.VISIBLE);
         useButton.setVisibility(View.VISIBLE);
         if (slideInAnimation == null) {
            slideInAnimation = AnimationHelper.slideIn(350L, new LinearInterpolator());
            slideInAnimation.setFillAfter(true);
         }

         // countdownActive has to be set before advanceScanStep, which does nothing while it is
         // false.
         countdownActive = true;
         advanceScanStep();
         // Until the scan reports a positive scan time this only hides the preview text.
         updateScanStatus();
      } else {
         previewTextFlipper.setVisibility(View.GONE);
         uploadingProgressBar.setVisibility(View.GONE);
         scanStepIndicator.setVisibility(View.VISIBLE);
         noConnectionIndicatorText.setVisibility(View.VISIBLE);
         noConnectionText.setVisibility(View.VISIBLE);
         scanningViewFlipper.setDisplayedChild(1);
      }

      (new Handler()).postDelayed(new Runnable() {
         @Override
         public void run() {
            ScanningWineListImageActivity.this.resetFooterLayoutParams();
            ScanningWineListImageActivity.showNearbyPlaces(ScanningWineListImageActivity.this);
         }
      }, 1000L);

      if (CoreApplication.instance.getPreferences().getBoolean("save_photo", false)) {
         try {
            // A result of 0 is PERMISSION_GRANTED; without the permission the copy to the gallery
            // is skipped.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
               CameraImageHelper.addImageToGallery(imageFile);
            }
         } catch (IOException e) {
            Log.e("ScanningWineListImageActivity", "Exception: ", e);
         }
      }
   }

   /**
    * Opens the screen for a scan without matches, passing the photo, the menu id when a scan
    * exists and the "fromsendto" flag. The frame is the shared element of the transition, named
    * "EXTRA_IMAGE", and this activity finishes once the transition ends.
    */
   public final void openUnmatchedPreview() {
      AnalyticsTracker.getInstance2().trackScanResult("mismatch");
      Intent unmatchedIntent = new Intent(this, UnmatchedMenuPreviewActivity.class);
      unmatchedIntent.putExtra("image", imageFile);
      if (menuScan != null) {
         unmatchedIntent.putExtra("menu_id", menuScan.getId());
      }

      unmatchedIntent.putExtra("fromsendto", getIntent().getBooleanExtra("fromsendto", false));
      int viewWidth = scanningFrameImage.getMeasuredWidth();
      Pair<View, String> enterPair = new Pair<>(scanningFrameImage, "EXTRA_IMAGE");
      Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, enterPair).toBundle();
      androidx.core.app.ActivityCompat.startActivity(this, unmatchedIntent, options);
      supportFinishAfterTransition();
   }

   /**
    * Shows the same uploading state as the online branch of onPictureCaptured, clears
    * uploadInProgress and allows the countdown, but starts no timer itself.
    */
   public final void showPreviewScanning() {
      scanStepIndicator.setVisibility(View.GONE);
      previewText.setVisibility(View.INVISIBLE);
      previewTextFlipper.setVisibility(View.VISIBLE);
      uploadingProgressBar.setVisibility(View.VISIBLE);
      useButton.setVisibility(View.VISIBLE);
      uploadInProgress = false;
      countdownActive = true;
   }

   /**
    * Starts the timer for the current step and moves the index on. Step 0 waits 1 s, step 1 waits
    * 3 s and steps 2 to 10 wait 5 s each; each timer then shows the following child and calls back
    * here. The last text, child 11, therefore appears after 1 + 3 + 9 × 5 = 49 s. At step 11 no
    * branch matches, so the index only increments and the chain ends.
    */
   public final void advanceScanStep() {
      if (countdownActive) {
         if (animationStep == 0) {
            startStepTimer(1000, 1, 1);
         } else if (animationStep == 1) {
            startStepTimer(3000, 1, 2);
         } else if (animationStep == 2) {
            startStepTimer(5000, 1, 3);
         } else if (animationStep == 3) {
            startStepTimer(5000, 1, 4);
         } else if (animationStep == 4) {
            startStepTimer(5000, 1, 5);
         } else if (animationStep == 5) {
            startStepTimer(5000, 1, 6);
         } else if (animationStep == 6) {
            startStepTimer(5000, 1, 7);
         } else if (animationStep == 7) {
            startStepTimer(5000, 1, 8);
         } else if (animationStep == 8) {
            startStepTimer(5000, 1, 9);
         } else if (animationStep == 9) {
            startStepTimer(5000, 1, 10);
         } else if (animationStep == 10) {
            startStepTimer(5000, 1, 11);
         }

         ++animationStep;
      }
   }

   /**
    * Queues the upload as a background job that carries the current coordinates, then marks an
    * upload as pending.
    */
   public final void uploadImage(File imageFile) {
      CoreApplication.jobManager.addJobInBackground(new UploadMenuImageJob(imageFile, this.latitude, this.longitude, 0.0F));
      this.uploadInProgress = true;
   }

   /**
    * Picks one of three paths. A scan with an id other than -1 is fetched from the server and its
    * matches are opened. A scan with id -1 while "use_mlkit" is set runs ML Kit on the photo, with
    * CaptureCallback filling the two lists. In every other case, including a null menuScan,
    * openResults(null) leads to the unmatched preview. Nothing happens once the activity has been
    * destroyed.
    */
   public final void fetchMenuScanResults() {
      if (isActive) {
         if (menuScan != null && menuScan.getId() != -1) {
            SoltatorSession.getInstance().getApi().getMenuScan(this.menuScan.getId()).enqueue(new Callback<MenuScanFull>() {
               @Override
               public void onResponse(Call<MenuScanFull> apiCall, Response<MenuScanFull> response) {
                  // A response that arrives while the activity is finishing is dropped, so no new
                  // screen is started from it.
                  if (ScanningWineListImageActivity.this.isFinishing()) {
                     return;
                  }

                  if (response.isSuccessful()) {
                     // An unsuccessful HTTP status and a network failure both go through
                     // openResults(null) and end in the unmatched preview.
                     ScanningWineListImageActivity.this.openResults(new ArrayList<>(response.body().getMatches()));
                  } else {
                     ScanningWineListImageActivity.this.openResults((ArrayList)null);
                  }
               }

               @Override
               public void onFailure(Call<MenuScanFull> apiCall, Throwable throwable) {
                  if (ScanningWineListImageActivity.this.isFinishing()) {
                     return;
                  }

                  ScanningWineListImageActivity.this.openResults((ArrayList)null);
               }
            });
         } else if (menuScan == null || menuScan.getId() != -1 || !CoreApplication.instance.getPreferences().getBoolean("use_mlkit", false)) {
            this.openResults((ArrayList)null);
         } else {
            try {
               // Filled by CaptureCallback once recognition succeeds; recognition failures go to
               // CallbackAdapter.
               ArrayList matchesList = new ArrayList<>(10);
               ArrayList suggestionList = new ArrayList<>(10);

               // Reading the file can throw IOException, which is logged, and then recognition
               // does not start.
               InputImage inputImage = InputImage.fromFilePath(this.getBaseContext(), Uri.fromFile(this.imageFile));

               TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS).process(inputImage).addOnSuccessListener(new CaptureCallback(this, matchesList, suggestionList, inputImage)).addOnFailureListener(new CallbackAdapter(this));
            } catch (IOException e) {
               Log.e("ScanningWineListImageActivity", "IOException", e);
            }
         }
      }
   }

   /**
    * Saves every vintage found in the matches and prefetches its label image, then opens the
    * result screen if at least one match has a vintage, or the unmatched preview otherwise. A null
    * or empty list counts as no match. For example, with three matches where only the second has a
    * vintage, that vintage is saved and all three matches go to the result screen.
    */
   public final void openResults(ArrayList<MenuScanMatch<VintageBackend>> menuScanMatches) {
      boolean anyVintageMatch = false;
      if (menuScanMatches != null && !menuScanMatches.isEmpty()) {
         for (MenuScanMatch<VintageBackend> match : menuScanMatches) {
            if (match.getVintage() != null) {
               anyVintageMatch = true;
               VintageHelper.saveVintage(match.getVintage(), false);
            }
            final VintageBackend vintageBackend = match.getVintage();
            if (vintageBackend != null) {
               WineImageBackend image = vintageBackend.image;
               if (image != null && VintageHelper.getLabelImage(image.variations) != null) {
                  // Label images are cached by a job so the result screen can show them.
                  CacheLabelImagesJob.loadImage(VintageHelper.getLabelImage(vintageBackend.image.variations));
               }
            }
         }
      }

      if (!anyVintageMatch) {
         this.openUnmatchedPreview();
      } else {
         Intent intent = new Intent(this, WineListResultActivity.class);
         if (this.selectedPlace != null) {
            intent.putExtra("location", this.selectedPlace.getLocal_id());
         }

         if (this.menuScan != null) {
            intent.putExtra("MenuScanFull", this.menuScan.getId());
         }

         // The whole list is passed, including matches that have no vintage.
         intent.putParcelableArrayListExtra("MenuScanMatches", menuScanMatches);
         intent.putExtra("high_res_image", this.imageFile);
         this.startActivity(intent);
         // The caller gets RESULT_CANCELED here, while Retake returns RESULT_OK.
         this.setResult(Activity.RESULT_CANCELED);
         this.supportFinishAfterTransition();
      }
   }

   /**
    * Does nothing in sample mode. With no tracker or with both providers off, it asks the user to
    * enable location. Before the scan has started only the header is shown. After it has started,
    * up to 10 places are listed: with 14 places, the first 10 are shown along with the show-more
    * footer; with none, a no-places text is shown.
    */
   public static void showNearbyPlaces(ScanningWineListImageActivity activity) {
      if (!activity.isSampleMode()) {
         activity.nearbyPlacesHeader.setVisibility(View.VISIBLE);
         activity.showMoreFooter.setVisibility(View.GONE);
         activity.notListedFooter.setVisibility(View.GONE);
         activity.poweredByFooter.setVisibility(View.GONE);
         if (activity.locationHelper == null || !activity.locationHelper.isGpsEnabled() && !activity.locationHelper.isNetworkProviderEnabled()) {
            activity.nearbyPlacesPrompt.setText(activity.getString(R.string.enable_location_services));
            activity.listView.post(new ScanningScrollRunnable(activity));
         } else if (activity.scanStarted) {
            if (activity.nearbyPlaces != null && !activity.nearbyPlaces.isEmpty()) {
               activity.poweredByFooter.setVisibility(View.VISIBLE);
               if (activity.nearbyPlaces.size() > 10) {
                  try {
                     // The sub-list is copied because it is a view on nearbyPlaces, and clearing
                     // that list on the next load would make such a view fail.
                     List<Place> places = activity.nearbyPlaces.subList(0, 10);
                     ArrayList<Place> truncated = new ArrayList<>();
                     truncated.addAll(places);
                     activity.placesAdapter.places = truncated;
                     activity.showMoreFooter.setVisibility(View.VISIBLE);
                  } catch (Exception e) {
                     Log.e("ScanningWineListImageActivity", "Exception", e);
                  }
               } else {
                  // Here the adapter shares the very list that loadNearbyPlaces clears and refills
                  // on its next successful response.
                  activity.placesAdapter.places = activity.nearbyPlaces;
                  activity.showMoreFooter.setVisibility(View.GONE);
               }

               activity.notListedFooter.setVisibility(View.VISIBLE);
               activity.placesAdapter.notifyDataSetChanged();
               activity.nearbyPlacesPrompt.setText(activity.getString(R.string.select_one_of_the_nearby_places_below));
               // The list is scrolled from a posted runnable so that it runs after the adapter
               // change has been laid out.
               activity.listView.post(new ScanningListScrollRunnable(activity));
               activity.resetFooterLayoutParams();
            } else if (activity.nearbyPlaces != null && activity.nearbyPlaces.isEmpty()) {
               activity.nearbyPlacesPrompt.setText(activity.getString(R.string.no_known_locations_nearby));
            }
         }
      }

   }

   /**
    * Stores the fix here and in the adapter; places are reloaded only when a refresh is pending
    * and the position is not 0,0.
    */
   @Override
   public void onLocationReceived(Location location) {
      this.latitude = location.getLatitude();
      this.longitude = location.getLongitude();
      this.placesAdapter.latitude = this.latitude;
      this.placesAdapter.longitude = this.longitude;
      if (this.latitude != 0.0 || this.longitude != 0.0) {
         if (this.needsLocationRefresh) {
            this.loadNearbyPlaces(false);
         }
      }
   }

   /**
    * Handles the Use, Retake, Cancel, location-name, preview-frame and location-prompt views.
    */
   @Override
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.cameraUseButton:
            io.AnalyticsTracker.AnalyticsEvent useEvent = io.AnalyticsTracker.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_USE;
            Integer useOccurrences = io.AnalyticsTracker.incrementEventOccurrences(useEvent);
            try {
               io.AnalyticsTracker.getInstance().trackEvent(useEvent, "Event occurences", useOccurrences);
            } catch (Exception e) {
               Log.e("b", "error", e);
            }
            // The "first_scan" preference is written once, on the first Use press.
            if (!CoreApplication.instance.getPreferences().getBoolean("first_scan", false)) {
               AnalyticsTracker.getInstance();
               AnalyticsTracker.LoginMethod.CAMERA_SCAN.toString();
               AppPreferenceWriter.savePreference(CoreApplication.instance, "first_scan", true);
            }

            // Use stays disabled until updateScanStatus enables it again, so repeated taps are
            // ignored.
            view.setEnabled(false);
            this.previewText.setText("");
            if (this.scanningFrameImage != null) {
               this.scanningFrameImage.setEnabled(false);
               this.scanningFrameImage.setClickable(false);
            }

            // The first press starts the scan UI; a press after the scan has started opens the
            // results, or the unmatched preview when hasMatchedVintages is false.
            if (!this.scanStarted) {
               this.scanStarted = true;
               this.showPreviewScanning();
               this.onPictureCaptured();
            } else if (this.hasMatchedVintages()) {
               this.fetchMenuScanResults();
            } else {
               this.openUnmatchedPreview();
            }
            break;
         case R.id.cameraRetakeBtn:
            AnalyticsTracker.getInstance();
            io.AnalyticsTracker.AnalyticsEvent retakeEvent = io.AnalyticsTracker.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_RETAKE;
            Integer retakeOccurrences = io.AnalyticsTracker.incrementEventOccurrences(retakeEvent);
            try {
               io.AnalyticsTracker.getInstance().trackEvent(retakeEvent, "Event occurences", retakeOccurrences);
            } catch (Exception e) {
               Log.e("b", "error", e);
            }
            // Retake deletes any server-side scan, returns RESULT_OK and reopens image capture;
            // when the screen was opened with "fromsendto" it only finishes.
            this.retakeButtonLayout.setEnabled(false);
            this.retakeButtonLayout.setOnClickListener(null);

            scanStarted = false;
            cancelScan();
            useButton.setEnabled(false);
            setRetakeEnabled(false);
            CameraMode mode = CameraMode.WINE_LIST;
            uploadInProgress = false;

            setResult(Activity.RESULT_OK);
            if (getIntent().getBooleanExtra("fromsendto", false)) {
               supportFinishAfterTransition();
               return;
            }

            // A non-zero result means the camera is not granted, so the import-picture screen
            // opens instead of the camera; the camera gets the flash state this activity was
            // given.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
               Intent intent = new Intent(this, ImportPictureActivity.class);
               intent.putExtra("mode", mode);
               startActivity(intent);
            } else {
               boolean flashOn = getIntent() != null && getIntent().getBooleanExtra("KeyFlashStatus", false);
               CrashReporter.getInstance().customKeys.put("Retake", "false");
               Intent intent = new Intent(this, CaptureCameraActivity.class);
               intent.putExtra("arg_mode", mode);
               intent.putExtra("KeyFlashStatus", flashOn);
               startActivity(intent);
            }

            supportFinishAfterTransition();
            break;
         case R.id.cameraCancelButton:
            // The discard event is logged only before a scan starts; the cancel event, the
            // server-side delete and the no-animation finish happen every time.
            if (!scanStarted) {
               io.AnalyticsTracker.AnalyticsEvent discardEvent = io.AnalyticsTracker.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_DISCARD;
               Integer discardOccurrences = io.AnalyticsTracker.incrementEventOccurrences(discardEvent);
               try {
                  io.AnalyticsTracker.getInstance().trackEvent(discardEvent, "Event occurences", discardOccurrences);
               } catch (Exception e) {
                  Log.e("b", "error", e);
               }
            }

            try {
               io.AnalyticsTracker.getInstance().trackEvent(io.AnalyticsTracker.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_CANCEL);
            } catch (Exception e) {
               Log.e("b", "error", e);
            }
            cancelScan();
            this.setResult(Activity.RESULT_CANCELED);
            this.supportFinishAfterTransition();
            overridePendingTransition(0, 0);
            break;
         case R.id.atTheLocationName_txt:
            listView.post(new Runnable() {
               @Override
               public void run() {
                  // The position counts the preview and nearby-places header views as list items.
                  listView.smoothScrollToPosition(3);
               }
            });
            break;
         case R.id.scanningframeImage:
            // Tapping the frame starts the scan like Use does, but without showPreviewScanning or
            // the Use analytics.
            scanStarted = true;
            previewText.setText("");
            view.setEnabled(false);
            view.setClickable(false);

            onPictureCaptured();
            break;
         case R.id.txtSelectOneOfTheNearbyPlaces:
            String enableLocationText = nearbyPlacesPrompt.getText().toString();
            // Acts only while the prompt shows the enable-location text: if fine location is
            // denied (-1) it is requested with code 20, which onRequestPermissionsResult checks;
            // otherwise the location settings screen opens.
            if (getString(R.string.enable_location_services).contains(enableLocationText)) {
               if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == -1) {
                  ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 20);
               } else {
                  startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
               }
            }
         default:
            break;
      }
   }

   /**
    * Builds the screen and starts the scan. Without a "high_res_image" extra it finishes at once
    * and sets up nothing. Otherwise it inflates the preview as a list header, sizes it from the
    * screen and starts either the upload task or on-device recognition. It then loads nearby
    * places and, when permission allows, starts location tracking.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.scanning_winelist_image_activity);
      isActive = true;
      layoutInflater = (LayoutInflater) getSystemService("layout_inflater");
      Bundle extras = getIntent().getExtras();
      // The photo comes in as a Serializable File extra.
      if (extras != null && extras.containsKey("high_res_image")) {
         this.imageFile = (File) extras.getSerializable("high_res_image");
      }

      if (this.imageFile == null) {
         this.supportFinishAfterTransition();
      } else {
         this.fromSource = this.getIntent().getStringExtra("from");
         this.listView = (ListView) this.findViewById(R.id.listView);
         this.listView.setOnScrollListener(this);
         this.rightActionAnimator = (ViewAnimator) this.findViewById(R.id.right_action_animator);
         // Inflated without a parent because it is added to the list as a header view further
         // down.
         this.previewLayout = (RelativeLayout) this.layoutInflater.inflate(R.layout.scanning_activity_preview_scan_winelist, null);
         this.previewLayout.setOnTouchListener(null);
         // The nearby-places header and the footers start hidden and later get a one-pixel height
         // until resetFooterLayoutParams runs.
         this.nearbyPlacesHeader = (LinearLayout) this.layoutInflater.inflate(R.layout.scanning_activity_nearbyplaces_headerview, this.listView, false);
         this.nearbyPlacesHeader.setVisibility(View.GONE);
         this.notListedFooter = this.layoutInflater.inflate(R.layout.scanning_activity_nearby_places_not_listed_footerview, this.listView, false);
         this.showMoreFooter = this.layoutInflater.inflate(R.layout.scanning_activity_nearby_places_showmore_footerview, this.listView, false);
         this.poweredByFooter = (LinearLayout) this.layoutInflater.inflate(R.layout.powered_by_four_square_footer, this.listView, false);
         this.poweredByFooter.setVisibility(View.GONE);
         this.notListedFooter.setVisibility(View.GONE);
         this.notListedFooter.setTag(R.layout.scanning_activity_nearby_places_not_listed_footerview, "notListFooterView");
         this.showMoreFooter.setVisibility(View.GONE);
         this.scanningFrameImage = (ImageView) this.previewLayout.findViewById(R.id.scanningframeImage);
         this.scanningViewFlipper = (ViewFlipper) this.previewLayout.findViewById(R.id.scanningview_flipper);
         this.previewText = (TextView) this.previewLayout.findViewById(R.id.preview_txt);
         this.previewTextFlipper = (ViewFlipper) this.previewLayout.findViewById(R.id.previewtxt_viewFlipper);
         this.scanStepIndicator = (ImageView) this.previewLayout.findViewById(R.id.scanStep_img_indicator);
         this.uploadingProgressBar = (ProgressBar) this.previewLayout.findViewById(R.id.imageUploadingBar);
         this.bottomBar = (RelativeLayout) this.findViewById(R.id.bottom_bar);
         this.cameraButtonFlipper = (ViewAnimator) this.findViewById(R.id.camerabtn_view_flipper);
         this.retakeButtonLayout = (RelativeLayout) this.cameraButtonFlipper.findViewById(R.id.cameraRetakeBtn);
         this.retakeButtonLayout.setOnClickListener(this);
         this.useButton = (ImageView) this.findViewById(R.id.cameraUseButton);
         if (this.getIntent().getBooleanExtra("arg_use", false)) {
            this.useButton.setEnabled(false);
         }

         ImageView cancelButton = (ImageView) this.findViewById(R.id.cameraCancelButton);
         cancelButton.setOnClickListener(this);


         this.retakeButtonImage = (ImageView) this.cameraButtonFlipper.findViewById(R.id.cameraRetakeImg);
         Date currentDate = new Date();
         long currentTime = currentDate.getTime();
         currentTime /= 1000L;
         ArrayList<Place> places = new ArrayList<>();
         this.placesAdapter = new NearbyPlacesAdapter(this, places);
         this.topStatusBarLayout = (RelativeLayout) findViewById(R.id.topStatusBarLayout);
         this.topStatusBarLayout.setVisibility(View.GONE);
         this.topStatusBarText = (TextView) findViewById(R.id.txtTopStatusBar);
         this.listView.setOnItemClickListener(new ScanningPlacesItemClickListener(this));
         this.atLocationNameText = (TextView) this.previewLayout.findViewById(R.id.atTheLocationName_txt);
         this.atLocationNameText.setOnClickListener(this);
         this.atLocationNameText.setVisibility(View.INVISIBLE);
         this.noConnectionIndicatorText = (TextView) this.previewLayout.findViewById(R.id.noconnection_indicator_txt);
         this.noConnectionText = (TextView) this.previewLayout.findViewById(R.id.noconnection_txt);
         this.nearbyPlacesPrompt = (SpannableTextView) this.nearbyPlacesHeader.findViewById(R.id.txtSelectOneOfTheNearbyPlaces);
         this.nearbyPlacesPrompt.setOnClickListener(this);
         this.locationReceiver = new LocationProvidersReceiver();
         this.registerReceiver(this.locationReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));
         this.chooseLocationText = (TextView) this.previewTextFlipper.findViewById(R.id.choose_a_location_txt);
         // In sample mode the choose-a-location text is removed from the step flipper and the
         // preview text is the sample label.
         if (this.isSampleMode()) {
            this.previewText.setText(this.getString(R.string.sample_wine_list));
            this.previewTextFlipper.removeView(this.chooseLocationText);
         } else {
            this.previewText.setText(this.getString(R.string.preview));
         }

         String cacheDir = CameraImageHelper.getLargeImageCacheDir();
         File dir = new File(cacheDir);
         Context context = this.getApplicationContext();

         this.thumbnailLoader = new ThumbnailLoader(context, R.drawable.transparent);
         this.thumbnailLoader.maxSize = this.getResources().getDisplayMetrics().widthPixels;
         ViewTreeObserver treeObserver = this.scanningFrameImage.getViewTreeObserver();
         // The listener loads the photo and posts the scan task once the frame has been measured.
         if (treeObserver.isAlive()) {
            treeObserver.addOnGlobalLayoutListener(this.layoutListener);
         }

         if (this.isSampleMode()) {
            this.setRetakeEnabled(false);
         } else {
            this.setRetakeEnabled(true);
         }

         this.previewText.setVisibility(View.INVISIBLE);
         this.previewText.setVisibility(View.GONE);
         this.previewText.setTextColor(this.getResources().getColor(R.color.smoke_light));
         if (this.slideInAnimation == null) {
            this.slideInAnimation = AnimationHelper.slideIn(350L, new LinearInterpolator());
            this.slideInAnimation.setFillAfter(true);
         }

         if (this.slideOutAnimation == null) {
            this.slideOutAnimation = AnimationHelper.slideOut(350L, new LinearInterpolator());
            this.slideOutAnimation.setInterpolator(new LinearInterpolator());
            this.slideOutAnimation.setDuration(350L);
         }

         this.previewTextFlipper.setInAnimation(this.slideInAnimation);
         this.previewTextFlipper.setOutAnimation(this.slideOutAnimation);
         // Without "use_mlkit", ScanWineListTask runs on a new thread; with it, menuScan gets id
         // -1 and ML Kit text recognition runs with MenuScanCallback as the receiver.
         if (!CoreApplication.instance.getPreferences().getBoolean("use_mlkit", false)) {

            ScanWineListTask task = new ScanWineListTask(this, 1);
            (new Thread(task)).start();
         } else {
            // The handler is called directly because EventBus registration only happens in
            // onStart, which runs after onCreate.
            this.onEventMainThread(new Counter(-1));
            TextScanner.recognizeText(getBaseContext(), Uri.fromFile(imageFile), new MenuScanCallback(this));
         }

         int width = this.getResources().getDisplayMetrics().widthPixels;
         int height = this.getResources().getDisplayMetrics().heightPixels;
         Resources resources = this.getResources();
         int statusBarHeight = 0;
         // The status-bar height comes from the platform dimension resource; when it cannot be
         // found, 0 is subtracted.
         int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
         if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
         }

         height -= statusBarHeight;
         // The bottom bar takes what is left below a 4:3 area of screen width; with 1080 × 1920
         // and a 63 px status bar, height is 1857, 1080 × 1.3333333 gives 1439 and the bar gets
         // 418 px.
         int bottomBarHeight = height - (int) ((double) width * 1.3333333D);
         RelativeLayout.LayoutParams bottomBarLayoutParams = (RelativeLayout.LayoutParams) this.bottomBar.getLayoutParams();
         bottomBarLayoutParams.height = bottomBarHeight;
         this.bottomBar.invalidate();
         this.listView.addHeaderView(this.previewLayout);
         if (!this.isSampleMode()) {
            this.listView.addHeaderView(this.nearbyPlacesHeader);
            this.listView.addFooterView(this.notListedFooter);
            this.listView.addFooterView(this.showMoreFooter);
            this.listView.addFooterView(this.poweredByFooter);
         }

         // The preview header fills the rest minus 25 dp; in the 1080 × 1920 example, if 25 dp
         // converts to 66 px, that is 1857 − 418 − 66 = 1373 px.
         final int previewLayoutHeight = height
            - bottomBarHeight
            - (int) ViewUtils.dipToPixelNew(this, 25.0F);
         previewLayout.setLayoutParams(new AbsListView.LayoutParams(-1, previewLayoutHeight));
         previewLayout.invalidate();
         listView.setAdapter(placesAdapter);
         // One LayoutParams object of width -1 (match-parent) and height 1 px is shared by all
         // four views until resetFooterLayoutParams replaces it.
         AbsListView.LayoutParams zeroHeightParams = new AbsListView.LayoutParams(-1, 1);
         nearbyPlacesHeader.setLayoutParams(zeroHeightParams);
         notListedFooter.setLayoutParams(zeroHeightParams);
         showMoreFooter.setLayoutParams(zeroHeightParams);
         poweredByFooter.setLayoutParams(zeroHeightParams);

         // Without forceLoad or a pending refresh, this first load only fills nearbyPlaces and the
         // database, and does not show the list.
         loadNearbyPlaces(false);
         int permission = androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
         // 0 is PERMISSION_GRANTED; the pending refresh makes the first successful load show the
         // list.
         if(permission == 0) {
            needsLocationRefresh = true;
            this.locationHelper = new LocationTracker(this, this);
         }

         rightActionAnimator.setDisplayedChild(2);
         cameraButtonFlipper.setDisplayedChild(1);

         // Records in preferences that the wine-list scanner has been used.
         AppPreferenceWriter.savePreference(CoreApplication.instance, "WINE_LIST_SCANNER_USED", true);
      }
   }

   /**
    * Clearing isActive stops pending result fetches. The placeholder recycle and the receiver
    * unregister are each wrapped in try so that one failure does not stop the rest of the
    * teardown.
    */
   @Override
   public void onDestroy() {
      this.isActive = false;
      if (this.thumbnailLoader != null) {
         this.thumbnailLoader.clearCache();
         try {
            this.thumbnailLoader.placeholderBitmap.recycle();
         } catch (Exception e) {
            Log.e("g1", "Exception: ", e);
         }
      }

      try {
         if (this.locationReceiver != null) {
            this.unregisterReceiver(this.locationReceiver);
         }
      } catch (Exception e) {
         Log.e("ScanningWineListImageActivity", "Exception", e);
      }

      super.onDestroy();
   }

   /**
    * Replaces menuScan with a new, empty MenuScanFull whose id is the counter value (-1 for
    * on-device scans). Once the scan has started and no upload is pending, the scanning UI is
    * shown and the places list is force-loaded.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onEventMainThread(Counter count) {
      this.menuScan = new MenuScanFull();
      this.menuScan.setId(count.count);
      if (this.scanStarted && !this.uploadInProgress) {
         this.showPreviewScanning();
         this.loadNearbyPlaces(true);
      }

   }

   /**
    * Key code 4 is the Back key; it deletes any server-side scan and finishes with
    * RESULT_CANCELED.
    */
   @Override
   public boolean onKeyUp(int keyCode, KeyEvent event) {
      if (keyCode == 4) {
         this.cancelScan();
         this.setResult(Activity.RESULT_CANCELED);
         this.supportFinishAfterTransition();
         return true;
      } else {
         return super.onKeyUp(keyCode, event);
      }
   }

   /**
    * Cancelling the timer keeps its onFinish from touching the views while the activity is paused.
    */
   @Override
   public void onPause() {
      if (this.countDownTimer != null) {
         this.countDownTimer.cancel();
      }

      super.onPause();
   }

   /**
    * Request code 20 comes from the location prompt; once permission is granted, tracking starts
    * and a refresh is marked pending.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == 20 && androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
         needsLocationRefresh = true;
         this.locationHelper = new LocationTracker(this, this);
      }

   }

   /**
    * Fades the top status bar in as the preview header scrolls up, in tenth-steps of the frame
    * height, and shows it fully once the preview has left the top. For example, with a 1000 px
    * frame scrolled 650 px up, 650 ≥ 600 gives an alpha of 0.6. While the step texts are not
    * visible the bar stays transparent.
    */
   @Override
   @SuppressLint({"NewApi"})
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      if (this.topStatusBarLayout != null) {
         if (this.previewTextFlipper == null || this.previewTextFlipper.getVisibility() != View.VISIBLE) {
            this.topStatusBarLayout.setAlpha(0.0F);
            return;
         }

         float previewTextTopStatusBarAlpha = 0.0F;
         if (firstVisibleItem == 0) {
            int previewHeight = this.scanningFrameImage.getHeight();
            if (previewHeight > 0) {
               int firstVisiblePosition = this.listView.getFirstVisiblePosition();
               // This branch only runs when firstVisibleItem is 0, so the child index matches the
               // first visible row.
               View v = this.listView.getChildAt(firstVisiblePosition);
               int transparency;
               if (v == null) {
                  transparency = 0;
               } else {
                  transparency = v.getTop();
               }


               if (Math.abs(transparency) >= previewHeight * 0.75F) {
                  previewTextTopStatusBarAlpha = 1.0F;
               } else if (Math.abs(transparency) >= previewHeight * 0.7F) {
                  previewTextTopStatusBarAlpha = 0.7F;
               } else if (Math.abs(transparency) >= previewHeight * 0.6F) {
                  previewTextTopStatusBarAlpha = 0.6F;
               } else if (Math.abs(transparency) >= previewHeight * 0.5F) {
                  previewTextTopStatusBarAlpha = 0.5F;
               } else if (Math.abs(transparency) >= previewHeight * 0.4F) {
                  previewTextTopStatusBarAlpha = 0.4F;
               } else if (Math.abs(transparency) >= previewHeight * 0.3F) {
                  previewTextTopStatusBarAlpha = 0.3F;
               } else if (Math.abs(transparency) >= previewHeight * 0.2F) {
                  previewTextTopStatusBarAlpha = 0.2F;
               } else if (Math.abs(transparency) >= previewHeight * 0.1F) {
                  previewTextTopStatusBarAlpha = 0.1F;
               }
            }
         } else {
            previewTextTopStatusBarAlpha = 1.0F;
         }

         this.topStatusBarLayout.setAlpha(previewTextTopStatusBarAlpha);
      }
   }

   /**
    * Scroll-state changes need no handling here.
    */
   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
   }

   /**
    * Returns true, so any view using this listener consumes every touch it receives.
    */
   @Override
   public boolean onTouch(View v, MotionEvent event) {
      return true;
   }

   /**
    * The LocationCallbacks members below do nothing on this screen.
    */
   @Override
   public void onCancel() {
   }

   @Override
   public void onRetry() {
   }

   @Override
   public void onLatLngNotFound() {
   }

   @Override
   public void onLocationConsentDisagreed() {
   }

   @Override
   public void onCoordinatesChanged(double latitude, double longitude) {
   }

   @Override
   public void onSearchButtonEnabled() {
   }

   @Override
   public void onSearchButtonDisabled() {
   }

   @Override
   public void onDismiss() {
   }

   /**
    * Registration here and unregistration in onStop limit both result handlers to the time the
    * activity is started.
    */
   @Override
   public void onStart() {
      super.onStart();
      EventBus.getDefault().register(this);
   }

   @Override
   public void onStop() {
      EventBus.getDefault().unregister(this);
      super.onStop();
   }

   /**
    * Starts a timer whose tick interval equals its length, so only onFinish matters. With mode 1
    * and the countdown still active it shows child step, copies that child's text to the top
    * status bar and continues the chain through advanceScanStep. If the child is missing or is not
    * a TextView, the exception is logged and the chain still continues.
    */
   public final void startStepTimer(final int duration, final int mode, final int step) {
      countDownTimer = new CountDownTimer((long)duration, (long)duration) {
         @Override
         public void onTick(long millisUntilFinished) {
         }

         @Override
         public void onFinish() {
            if (mode == 1 && ScanningWineListImageActivity.this.countdownActive) {
               ScanningWineListImageActivity.this.previewTextFlipper.setDisplayedChild(step);

               try {
                  int positionToUse = step;
                  ScanningWineListImageActivity.this.topStatusBarText.setText(((TextView) ScanningWineListImageActivity.this.previewTextFlipper.getChildAt(positionToUse)).getText());
               } catch (Exception e) {
                  Log.e("ScanningWineListImageActivity", "Exception : ", e);
               }

               ScanningWineListImageActivity.this.advanceScanStep();
            }

         }
      }.start();
   }

   /**
    * Until the scan reports a positive scan time, only the preview text is hidden. A scan with
    * matches shows the done indicator and then waits for Use if the user has scrolled the list, or
    * fetches the results by itself after 1 s if the list is still at the top. A scan without
    * matches shows the complete texts and enables Use. In sample mode Retake stays disabled in
    * every case.
    */
   public final void updateScanStatus() {
      if (this.menuScan == null || this.menuScan.getScanTime() <= 0.0F) {
         this.previewText.setVisibility(View.INVISIBLE);
         return;
      }

      if (this.hasMatchedVintages()) {
         int firstVisiblePositionTemp = this.listView.getFirstVisiblePosition();
         this.scanStepIndicator.setVisibility(View.VISIBLE);
         this.scanStepIndicator.setImageResource(2131231264);
         this.noConnectionIndicatorText.setVisibility(View.VISIBLE);
         this.previewTextFlipper.setVisibility(View.GONE);
         this.uploadingProgressBar.setVisibility(View.GONE);
         this.scanningViewFlipper.setDisplayedChild(1);
         View v = this.listView.getChildAt(firstVisiblePositionTemp);
         int transparency = 0;
         if (v != null) {
            transparency = v.getTop();
         }

         // A scrolled list means the user is looking at places, so the results wait for a press of
         // Use.
         if (firstVisiblePositionTemp != 0 || transparency != 0) {
            this.useButton.setEnabled(true);
            this.useButton.setOnClickListener(this);
            this.noConnectionIndicatorText.setText(this.getString(R.string.ready));
            this.noConnectionText.setText(this.getString(R.string.continue_to_the_results));
         } else {
            this.noConnectionIndicatorText.setText(this.getString(R.string.voila));
            this.noConnectionText.setText("");
            (new Handler()).postDelayed(new Runnable() {
               @Override
               public void run() {
                  ScanningWineListImageActivity.this.fetchMenuScanResults();
               }
            }, 1000L);
         }
      } else {
         this.scanStepIndicator.setVisibility(View.GONE);
         this.previewTextFlipper.setVisibility(View.GONE);
         this.uploadingProgressBar.setVisibility(View.GONE);
         this.scanningViewFlipper.setDisplayedChild(1);
         this.noConnectionIndicatorText.setVisibility(View.VISIBLE);
         this.noConnectionIndicatorText.setText(this.getString(R.string.complete));
         this.noConnectionText.setVisibility(View.VISIBLE);
         this.noConnectionText.setText(this.getString(R.string.continue_for_more_info));
         this.useButton.setEnabled(true);
         this.useButton.setOnClickListener(this);
      }

      if (this.isSampleMode()) {
         this.setRetakeEnabled(false);
      }

   }

   /**
    * Only scans with a positive id exist on the server, so on-device scans (-1) are never sent;
    * the delete response is ignored.
    */
   public final void cancelScan() {
      if (this.menuScan != null && this.menuScan.getId() > 0) {
         SoltatorSession.getInstance().getApi().deleteMenuScan(this.menuScan.getId()).enqueue(new Callback<MenuScanFull>() {
            @Override
            public void onResponse(Call<MenuScanFull> apiCall, Response<MenuScanFull> response) {
            }

            @Override
            public void onFailure(Call<MenuScanFull> apiCall, Throwable throwable) {
            }
         });
      }

   }

   /**
    * Gives the nearby-places header and the footers a shared wrap-content height (-2) in place of
    * their one-pixel placeholder.
    */
   public final void resetFooterLayoutParams() {
      AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, -2);
      this.nearbyPlacesHeader.setLayoutParams(layoutParams);
      this.notListedFooter.setLayoutParams(layoutParams);
      this.showMoreFooter.setLayoutParams(layoutParams);
      this.poweredByFooter.setLayoutParams(layoutParams);
   }

   /**
    * Loads nearby places unless in sample mode, falling back to the "lat" and "lng" preferences
    * when no fix has arrived, and doing nothing while the position is still 0,0. The query is the
    * two values joined by a comma, such as "48.85,2.35". Each place is saved to the database, and
    * the list is shown only when forced or when a refresh is pending. Failures are ignored.
    */
   public final void loadNearbyPlaces(final boolean forceLoad) {
      if (!this.isSampleMode()) {
         if (this.latitude == 0.0 && this.longitude == 0.0) {
            this.latitude = Double.parseDouble(CoreApplication.instance.getPreferences().getString("lat", "0.0"));
            this.longitude = Double.parseDouble(CoreApplication.instance.getPreferences().getString("lng", "0.0"));
         }

         if (this.latitude != 0.0 || this.longitude != 0.0) {
            SoltatorSession.getInstance().getApi().getNearByPlaces(String.format(Locale.US, "%s,%s", this.latitude, this.longitude), null).enqueue(new Callback<List<PlaceBackend>>() {
               @Override
               public void onResponse(Call<List<PlaceBackend>> call, Response<List<PlaceBackend>> response) {
                  if (response.isSuccessful()) {
                     List<PlaceBackend> entries = response.body();
                     // The old places are dropped before the new ones are added, so the list
                     // mirrors the latest response.
                     nearbyPlaces.clear();
                     // All places are synced in one transaction; it is ended in finally, and
                     // marked successful only if every sync completed.
                     DaoOpenHelper.beginTransactionChecked();

                     try {
                        for (PlaceBackend placeBackend : entries) {
                           PlaceSaver.syncPlace(placeBackend, false);
                           nearbyPlaces.add(placeBackend);
                        }

                        DaoOpenHelper.markTransactionSuccessful();
                     } finally {
                        DaoOpenHelper.endTransaction();
                     }

                     // Clearing the flag means later location fixes do not reload until a provider
                     // or permission change sets it again.
                     if (needsLocationRefresh || forceLoad) {
                        needsLocationRefresh = false;
                        ScanningWineListImageActivity.showNearbyPlaces(ScanningWineListImageActivity.this);
                     }
                  }

               }

               @Override
               public void onFailure(Call<List<PlaceBackend>> call, Throwable throwable) {
               }
            });
         }

      }
   }

   /**
    * True for an on-device scan (id -1) or for a server scan with a positive id and at least one
    * match that has a vintage. A null scan or an id of 0 gives false.
    */
   public final boolean hasMatchedVintages() {
      boolean hasVintage = false;
      if (this.menuScan != null && this.menuScan.getId() > 0 && !this.menuScan.getMatches().isEmpty()) {
         for (MenuScanMatch<VintageBackend> match : this.menuScan.getMatches()) {
            if (match.getVintage() != null) {
               hasVintage = true;
               break;
            }
         }
      }
      return this.menuScan != null && this.menuScan.getId() == -1 || hasVintage;
   }

   /**
    * Stores the finished scan. If the user has already started, the status is refreshed and Use is
    * clicked programmatically, which leads to the results or the unmatched preview. If not,
    * scanStarted is set so that a later Use press goes straight to that step.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onEventMainThread(MenuScanHolder holder) {
      this.menuScan = holder.menuScan;
      if (this.scanStarted) {
         this.updateScanStatus();
         this.useButton.performClick();
      } else {
         this.scanStarted = true;
      }

   }

   /**
    * Listens for location provider changes. When a tracker exists and either provider is on, it
    * marks a refresh pending and asks for updates, so the next fix reloads the places.
    */
   public class LocationProvidersReceiver extends BroadcastReceiver {
      private LocationProvidersReceiver() {
      }

      @Override
      public void onReceive(Context context, Intent intent) {

         if (ScanningWineListImageActivity.this.locationHelper != null && (ScanningWineListImageActivity.this.locationHelper.isGpsEnabled() || ScanningWineListImageActivity.this.locationHelper.isNetworkProviderEnabled())) {
            ScanningWineListImageActivity.this.needsLocationRefresh = true;
            ScanningWineListImageActivity.this.locationHelper.requestLocationUpdates();
         }

      }

   }
}
