/*
 * Shows the result screen for a label scan that found no automatic match, and lets the user
 * retake, search, ask for manual matching or cancel. onCreate loads the UserVintage whose id
 * arrives in the intent, picks a layout and messages from its label scan's match status, and wires
 * the controls to UnmatchedPreviewClickListener with action codes. The userVintage field set there
 * is shared by deleteWineAndRetake and by onActivityResult. deleteWineAndRetake drops the scan and
 * vintage before going back to picture taking. onActivityResult forwards a search result for
 * request code 5.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Fade;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.CoreApplication;
import com.soltator.camera.CameraMode;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jobqueue.DeleteLabelScanJob;

import crash.CrashReporter;
import app.database.DaoOpenHelper;
import app.dispatch.DispatchRunnable;
import app.navigation.ActivityNavigator;
import navigation.SearchResultNavigator;
import app.core.EventTracker;
import app.listeners.NonMatchHelpClickListener;
import app.listeners.UnmatchedPreviewClickListener;


import app.support2.VintageHelper;

import soltator.web.app.R;

public class UnmatchedPreviewActivity extends BaseActivity {

    /**
     * Intent extra key holding the local row id of the UserVintage to show; onCreate reads it with
     * a default of -1.
     */
    public static final String EXTRA_USER_VINTAGE_ID = "LOCAL_USER_VINTAGE_ID";

    public static final int DEFAULT_INDEX = 0;

    public ConstraintLayout progressLayout;
    public ImageView userImageView;
    public Button cancelButton, retakeButton;

    public TextView statusText, suggestionText, manualMatchingText;
    public ImageButton captureButton;
    public View searchView, manualMatchingView, retakeLongView, helpView;
    /**
     * Loaded once in onCreate; every later method reaches the label scan through it.
     */
    public UserVintage userVintage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same fade is used for the window's enter and return transitions. It excludes the
        // status and navigation bar backgrounds so the system bars do not fade with the content.
        Fade fade = new Fade();
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setEnterTransition(fade);
        getWindow().setReturnTransition(fade);
        Bundle extras = getIntent().getExtras();

        // Without extras there is no id to load, so the screen closes with its transition.
        if (null != extras) {
            long userVintageId = extras.getLong(EXTRA_USER_VINTAGE_ID, -1L);
            // greenDAO load returns null when no row has the id, including the -1 default; that
            // case is reported and the screen finishes.
            userVintage = DaoOpenHelper.getUserVintageDao().load(userVintageId);
            if (null == userVintage) {
                CrashReporter
                        .getInstance()
                        .report(new Throwable("UnmatchedPreviewActivity unable to " + "resolve user vintage"));
                finish();
                return;
            }
            // A scan with no stored status is treated as None, which falls into the default
            // branches of both switches below.
            MatchStatus match_status = MatchStatus.None;
            if (userVintage.getLabelScan().getMatch_status() != null) {
                match_status = userVintage.getLabelScan().getMatch_status();
            }
            new StringBuilder().append("match status: ").append(match_status);

            if (null != userVintage) {
                // Only LabelScanDisabled gets the no-camera layout; every other status, None
                // included, uses the standard one. The layout must be set before any findViewById
                // below.
                switch (match_status) {
                    case LabelScanDisabled:
                        // Disable correct button
                        setContentView(R.layout.unmatched_preview_layout_no_camera);
                        break;
                    default:
                        setContentView(R.layout.unmatched_preview_layout);
                        break;
                }

                userImageView = findViewById(R.id.user_image);
                captureButton = findViewById(R.id.capture);
                searchView = findViewById(R.id.search);
                manualMatchingView = findViewById(R.id.manual_matching);
                manualMatchingText = findViewById(R.id.manual_matching_text);
                cancelButton = findViewById(R.id.cancel);
                retakeButton = findViewById(R.id.retake);
                retakeLongView = findViewById(R.id.retake_long);
                statusText = findViewById(R.id.status);
                suggestionText = findViewById(R.id.suggestion);
                helpView = findViewById(R.id.help);
                progressLayout = findViewById(R.id.progressLayout);

                // The second argument tells the shared listener which control fired: 0 search, 1
                // cancel, 2 manual matching, 3 capture, 4 retake, 5 long retake. The help view has
                // its own listener, built with 2000L.
                searchView.setOnClickListener(new UnmatchedPreviewClickListener(this, 0));
                cancelButton.setOnClickListener(new UnmatchedPreviewClickListener(this, 1));
                helpView.setOnClickListener(new NonMatchHelpClickListener(this, 2000L));
                manualMatchingView.setOnClickListener(new UnmatchedPreviewClickListener(this, 2));
                captureButton.setOnClickListener(new UnmatchedPreviewClickListener(this, 3));
                retakeButton.setOnClickListener(new UnmatchedPreviewClickListener(this, 4));
                retakeLongView.setOnClickListener(new UnmatchedPreviewClickListener(this, 5));
                // Names the photo view "EXTRA_IMAGE" for a shared-element transition, and holds
                // the enter transition back for now.
                androidx.core.view.ViewCompat.setTransitionName(userImageView, "EXTRA_IMAGE");
                supportPostponeEnterTransition();

                Uri imageUri = VintageHelper.toUri(userVintage.getLabelScan().getWineImage());
                // With an image, the runnable is posted to the image view's queue so it runs after
                // the view is attached. With no image, the held transition is released at once so
                // the screen is not left waiting.
                if (imageUri != null) {
                    userImageView.post(new DispatchRunnable(this, imageUri));
                } else {
                    supportStartPostponedEnterTransition();
                }
                // Sets the status and suggestion texts per match status. Blurry and dark photos
                // also hide manual matching, and LabelScanDisabled swaps the capture button for
                // the retake button. UnmatchedExist changes only the status line and keeps the
                // layout's suggestion text.
                switch (match_status) {
                    case PhotoTooBlurry:
                        statusText.setText(R.string.photo_too_blurry);
                        suggestionText.setText(R.string.photo_too_blurry_suggestion);
                        manualMatchingView.setVisibility(View.GONE);
                        break;
                    case PhotoTooDark:
                        statusText.setText(R.string.photo_too_dark);
                        suggestionText.setText(R.string.photo_too_dark_suggestion);
                        manualMatchingView.setVisibility(View.GONE);
                        break;
                    case UnmatchedExist:
                        statusText.setText(R.string.we_are_not_sure);
                        break;
                    case InternalError:
                        statusText.setText(R.string.we_are_not_sure);
                        suggestionText.setText(R.string.try_retaking);
                        break;
                    case LabelScanDisabled:
                        statusText.setText(R.string.we_couldnt_match_auto);
                        suggestionText.setText(R.string.we_can_match_it);
                        captureButton.setVisibility(View.GONE);
                        retakeButton.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

                // Whenever the inflated layout has a capture button, it becomes a tinted retry
                // icon and the manual matching label becomes the send-to-experts text, whatever
                // the status.
                if (null != captureButton) {
                    captureButton.setImageResource(R.drawable.icon_retry);
                    captureButton.setImageTintList(androidx.core.content.ContextCompat.getColorStateList(this, R.color.glass_bright_247));
                    manualMatchingText.setText(R.string.send_to_experts);
                }

            } else {
                supportFinishAfterTransition();
            }
        } else {
            supportFinishAfterTransition();
        }
    }

    /**
     * Discards the current scan and leads the user back to taking a picture. When opened with the
     * "fromsendto" extra set, it just closes instead.
     */
    public final void deleteWineAndRetake() {
        // Records in the shared event counters that a retake happened.
        EventTracker.eventCounts.put("Retake", "true");
        if (null != userVintage) {
            try {
                // Reloads the entity from the database so the label scan read next is current. A
                // DaoException here or on delete is only logged, and navigation still goes ahead.
                userVintage.refresh();
                if (userVintage.getLabelScan() != null) {
                    // Deleting the scan runs as a background job, while the local vintage row is
                    // deleted right away.
                    CoreApplication.jobManager.addJobInBackground(new DeleteLabelScanJob(userVintage.getLabelScan()));
                }
                userVintage.delete();
            } catch (org.greenrobot.greendao.DaoException daoException) {
                Log.e("f", "deleteWine: " + daoException.toString());
            }
        }

        if (getIntent().getBooleanExtra("fromsendto", false)) {
            finish();
        } else {
            // checkSelfPermission returns 0 (PERMISSION_GRANTED) when allowed. Without camera
            // permission the user is sent to pick an existing picture in single mode instead.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
                Intent intent = new Intent(this, ImportPictureActivity.class);
                intent.putExtra("mode", CameraMode.SINGLE);
                startActivity(intent);
            } else {
                ActivityNavigator.launchCameraIfGranted(this);
            }

            // Closes after the next screen starts so that back does not return here.
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 5 that carries data is handled; every other
        // result is ignored.
        if (resultCode == RESULT_OK && requestCode == 5) {
            if (data != null) {
                // Shows the progress overlay while the search result opens, and logs the success
                // together with the last stored match-status count.
                progressLayout.setVisibility(View.VISIBLE);
                io.AnalyticsTracker.getInstance().track(io.AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW_SEARCH_SUCCESS, "API - Match status", EventTracker.eventCounts.get("API - Match status"));

                boolean lightWine = data.getBooleanExtra("light_wine", false);
                // Missing extras fall back to false for light_wine and -1 for wine_id;
                // vintage_year is null when absent.
                SearchResultNavigator.showSearchResult(this, lightWine, userVintage,
                        userVintage.getLabelScan(),
                        data.getStringExtra("vintage_year"),
                        data.getLongExtra("wine_id", -1L));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back discards the unmatched scan through deleteWineAndRetake rather than just closing
        // the screen.
        deleteWineAndRetake();
    }

}
