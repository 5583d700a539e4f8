/*
 * Shows the label scan of one locally stored vintage in a ScanningFragment and sends the
 * fragment's outcomes on to other screens. onCreate loads the vintage named by the local_wine_id
 * extra, checks that its image can be shown, and adds the fragment only on first creation. After
 * recreation, the restored fragment is found by its container id. While started, the activity is
 * registered with EventBus: a ScanIntent opens the unmatched preview, a VintageActivityBinding
 * opens vintage details, and a TextHolder shows an error dialog. restartCamera, the ScanningHost
 * callback, closes the screen, opening the picture importer first when camera permission is
 * missing.
 */
package com.soltator.camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.ScanningFragment;

import androidx.core.content.ContextCompat;
import app.database.DaoOpenHelper;
import app.camera.FinishActivityOnClickListener;
import app.models.ScanIntent;
import app.models.TextHolder;
import app.models.VintageActivityBinding;
import app.support2.ActivitySource;
import app.support2.VintageDetailsIntentBuilder;
import app.support2.VintageHelper;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class ScanPreviewActivity extends BaseActivity implements ScanningFragment.ScanningHost {

    /**
     * Set in onCreate both on first creation and on recreation; the TextHolder handler reads its
     * views.
     */
    public ScanningFragment scanningFragment;

    @Override
    public void restartCamera() {
        // A screen opened with the fromsendto extra just closes, with no importer opened.
        if (getIntent().getBooleanExtra("fromsendto", false)) {
            finish();
            return;
        }

        // Without camera permission, the importer opens in SINGLE mode before this screen closes;
        // with permission, the screen only closes.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            final Intent scanCommentIntent = new Intent(this, ImportPictureActivity.class);
            scanCommentIntent.putExtra("mode", CameraMode.SINGLE);

            startActivity(scanCommentIntent);
        }

        finish();
    }

    @Override
    public void onScanDismissed() {
    }

    /**
     * This host supplies no image file; the fragment gets the vintage instead.
     */
    @Override
    public File getImageFile() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_importscan);
        if (savedInstanceState == null) {
            // -1 is the id read when the extra is absent.
            Long wineId = getIntent().getLongExtra("local_wine_id", -1L);

            UserVintage vintage = DaoOpenHelper.getUserVintageDao().load(wineId);
            final com.soltator.databasemanager.vivinomodels.WineImage imagePath = vintage != null ? vintage.getLabelScan().getWineImage() : null;
            final Uri imageUri = VintageHelper.getImageUri(imagePath);
            // The screen closes if there is no vintage, no stored image path, no URI, or, for a
            // picture on the device, no file on disk at that path (a scan already matched shows the
            // backend's picture).
            if (vintage == null || vintage.getLabelScan().getWineImage() == null || imageUri == null) {
                finish();
                return;
            }
            File file = new File(imageUri.getPath());
            if ("file".equals(imageUri.getScheme()) && !file.exists()) {
                finish();
                return;
            }
            // The fragment is added only on first creation, so a recreated screen keeps the one
            // the fragment manager restored instead of stacking a second.
            scanningFragment = ScanningFragment.newInstance(vintage, true, true, false);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.add(R.id.scanning_fragment_container, scanningFragment);
            transaction.commit();
        } else {
            // Recreation reuses the restored fragment, so the field refers to the one on screen.
            scanningFragment = (ScanningFragment) getSupportFragmentManager().findFragmentById(R.id.scanning_fragment_container);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanIntent scanIntent) {
        final Intent intent = scanIntent.intent;
        // The event's intent is sent to UnmatchedPreviewActivity whatever class it named, and its
        // extras bundle is passed as the start options.
        intent.setClass(this, UnmatchedPreviewActivity.class);
        final Bundle extras = scanIntent.extras;
        ContextCompat.startActivity(this, intent, extras);
        // Lets a shared-element transition play out before this screen finishes.
        supportFinishAfterTransition();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The three event handlers run only while the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VintageActivityBinding vintageActivityBinding) {
        // Details open from the activity carried in the event, with its view as the shared
        // element, no request code, and SCAN as the source screen.
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(vintageActivityBinding.activity);
        builder.withUserVintage(vintageActivityBinding.vintage);
        builder.sharedView = vintageActivityBinding.view;
        builder.requestCode = null;
        builder.fromScreen = ActivitySource.SCAN;
        builder.launch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextHolder holder) {
        // The fragment's preview text and upload bar are hidden so they don't stay up behind the
        // error.
        scanningFragment.previewTextFlipper.setVisibility(View.GONE);
        scanningFragment.imageUploadingBar.setVisibility(View.GONE);
        String message = holder.text;
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.error);
        alert.setMessage(message);
        // With cancel turned off, the dialog closes only through this button, whose listener is
        // handed this activity.
        alert.setPositiveButton(android.R.string.yes, new FinishActivityOnClickListener(this));
        alert.setCancelable(false);
        alert.show();
    }
}
