/*
 * Crops one image named by the intent extras inside an embedded UCropFragment, then sends the
 * cropped file either back to the caller or on to story posting. onCreate resolves the source uri,
 * builds a CropRequest with a fixed output file and crop options, and places the fragment. The
 * fragment then reports through loadingProgress and onCropFinish. When launched from settings, the
 * output uri is returned to the caller; otherwise PostUserStoryActivity is started, and its result
 * either finishes this screen or recreates it so the crop starts over. Missing or unusable extras
 * end the screen through finishWithoutCrop.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.views.AnimationUtils;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.UCropFragmentCallback;

import crop.CropRequest;
import app.listeners.CropPhotoClickListener;

import java.io.File;

import app.support2.ActivitySource;

public class CropPhotoActivity extends BaseActivity implements UCropFragmentCallback {
    public static final int RESULT_CANCELED = 0;
    public UCropFragment cropFragment;
    public boolean isGalleryImage;
    public View progressContainer;

    /**
     * Called by the crop fragment while it works; it shows or hides the progress overlay found in
     * onCreate.
     */
    @Override
    public void loadingProgress(boolean z) {
        if (z) {
            AnimationUtils.showView(this.progressContainer);
        } else {
            AnimationUtils.hideView(this.progressContainer);
        }
    }

    /**
     * The error extra is read as a Throwable. When it is present, it is logged and its own message
     * is shown; otherwise only the generic error string appears.
     */
    private void handleCropError(Intent intent) {
        Throwable th = (Throwable) intent.getSerializableExtra("com.yalantis.ucrop.Error");
        if (th != null) {
            Log.e("CropPhotoActivity", "handleCropError: ", th);
            CoreApplication.showMessage(th.getMessage());
            return;
        }
        CoreApplication.showMessageRes(R.string.error);
    }

    /**
     * Reports the platform cancel code, so a caller using startActivityForResult sees the crop as
     * abandoned.
     */
    public final void finishWithoutCrop() {
        setResult(Activity.RESULT_CANCELED);
        supportFinishAfterTransition();
    }

    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {
        // -1 is the platform RESULT_OK. A code of 96 carries the error extra handled by
        // handleCropError. Any other code is ignored and the screen stays open.
        int i = result.mResultCode;
        if (i != -1) {
            if (i == 96) {
                handleCropError(result.mResultData);
            }
            return;
        }
        Uri uri = (Uri) result.mResultData.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        if (uri == null) {
            CoreApplication.showMessageRes(R.string.error);
            return;
        }
        Intent intent = getIntent();
        // A caller marked as SETTINGS gets the cropped uri back in the result data. Every other
        // caller has the uri forwarded to PostUserStoryActivity with request code 8476, and
        // onActivityResult handles what comes back.
        if (ActivitySource.SETTINGS.equals(intent.getSerializableExtra("FROM_SCREEN"))) {
            Intent intent2 = new Intent();
            intent2.setData(uri);
            setResult(-1, intent2);
            supportFinishAfterTransition();
            return;
        }
        Intent intent3 = new Intent(this, PostUserStoryActivity.class);
        intent3.setData(uri);
        startActivityForResult(intent3, 8476);
        blurBackground(50);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // A cancel from the posting screen recreates this activity, so onCreate rebuilds the crop
        // from the same extras. OK is passed up and the screen finishes. Other codes leave the
        // screen as it is.
        if (i2 == Activity.RESULT_CANCELED) {
            recreate();
        } else if (i2 == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            supportFinishAfterTransition();
        }
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(512, 512);
        setContentView(R.layout.activity_crop_photo);
        findViewById(R.id.use).setOnClickListener(new CropPhotoClickListener(this, 0));
        View findViewById = findViewById(R.id.retake);
        findViewById.setOnClickListener(new CropPhotoClickListener(this, 1));
        this.progressContainer = findViewById(R.id.progressBarContainer);
        Intent intent = getIntent();
        Bundle extras = intent != null ? getIntent().getExtras() : null;
        if (extras != null) {
            // Source resolution, traced: a camera path such as "/x/a.jpg" becomes a File and then
            // a file uri, and the string is cleared so it is not parsed. With gallery_image true,
            // the string is parsed directly as a uri, for example a content uri. A null path ends
            // the screen in either branch.
            if (extras.containsKey("given_image_path")) {
                String string = extras.getString("given_image_path");
                File file = null;
                Uri uri = null;
                if (!extras.containsKey("gallery_image") || !extras.getBoolean("gallery_image")) {
                    if (string != null) {
                        file = new File(string);
                    }
                    if (file == null) {
                        finishWithoutCrop();
                        return;
                    }
                    string = null;
                } else {
                    // Gallery images are read from their content uri and cannot be retaken
                    this.isGalleryImage = true;
                    // INVISIBLE rather than GONE keeps the button's space in the layout.
                    findViewById.setVisibility(View.INVISIBLE);
                }
                if (file != null) {
                    uri = Uri.fromFile(file);
                } else if (string == null) {
                    finishWithoutCrop();
                    return;
                } else {
                    uri = Uri.parse(string);
                }
                // The output always goes to the same cache file, so each crop overwrites the
                // previous one.
                File file2 = new File(getCacheDir(), "feed_cropped_image.jpg");
                Uri fromFile = Uri.fromFile(file2);
                CropRequest cropRequest = new CropRequest(uri, fromFile);
                findViewById(R.id.cancel).setOnClickListener(v -> finishWithoutCrop());
                // Both ratio extras default to 1.0, so without them the crop frame is square.
                float floatExtra = getIntent().getFloatExtra("CROP_ASPECT_RATIO_X", 1.0f);
                float floatExtra2 = getIntent().getFloatExtra("CROP_ASPECT_RATIO_Y", 1.0f);
                cropRequest.options.putFloat("com.yalantis.ucrop.AspectRatioX", floatExtra);
                cropRequest.options.putFloat("com.yalantis.ucrop.AspectRatioY", floatExtra2);
                Bundle bundle2 = new Bundle();
                // The output is capped at 1000 for the maximum bitmap size and saved as JPEG at
                // quality 100. These extras are merged into the same options bundle as the aspect
                // ratio.
                bundle2.putInt("com.yalantis.ucrop.MaxBitmapSize", 1000);
                bundle2.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
                bundle2.putInt("com.yalantis.ucrop.CompressionQuality", 100);
                bundle2.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive", getColor(R.color.ruby));
                cropRequest.options.putAll(bundle2);
                cropRequest.intent.setClass(this, UCropActivity.class);
                cropRequest.intent.putExtras(cropRequest.options);
                // The options are copied into the intent and read back as its extras bundle, which
                // becomes the fragment arguments.
                Bundle extras2 = cropRequest.options = cropRequest.intent.getExtras();
                UCropFragment uCropFragment = new UCropFragment();
                uCropFragment.setArguments(extras2);
                this.cropFragment = uCropFragment;
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, this.cropFragment, "UCropFragment");
                // commitAllowingStateLoss lets the fragment be placed even if the activity state
                // has already been saved.
                transaction.commitAllowingStateLoss();
            } else {
                finishWithoutCrop();
            }
        } else {
            finishWithoutCrop();
        }
    }
}
