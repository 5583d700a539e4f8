/*
 * Shows a captured wine label and drives what happens after the user accepts, retakes or discards
 * it. onCreate reloads a UserVintage by the local id in the arguments, and onViewCreated shows its
 * image from the host's file or its remote large variation. startScan then picks one of three
 * paths from connectivity and the label scan's match and upload status: offline hand-off and
 * finish, a posted ScanIntent for label details, or a shrink animation plus stepped countdown
 * timers. EventBus results (FlaggedId, LongHolder), received only between onStart and onStop, end
 * in finishWithResult or openLabelDetails; the hosting activity must implement ScanningHost
 * because onViewCreated casts it unconditionally.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.android.camera.R;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jobqueue.DeleteLabelScanJob;

import animation.AnimationHelper;
import app.callbacks3.ScanningClickListener;
import app.callbacks3.ScanningCountDownTimer;
import app.core.EventTracker;
import app.database.DaoOpenHelper;
import app.listeners.AppPreferenceWriter;
import app.models.DurationHolder;
import app.models.FlaggedId;
import app.models.LongHolder;
import app.models.ScanBinding;
import app.models.ScanIntent;
import app.models.VintageActivityBinding;
import app.models.VintageHolder;
import network.NetworkStatus;
import io.AnalyticsTracker;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.DaoException;

/**
 * Fragment that shows the scanning process for a captured label.
 */
public class ScanningFragment extends Fragment {
    public static final int ZERO = 0;
    /**
     * Host for the Scanning fragment
     */
    public interface ScanningHost {
        void onScanDismissed();

        /**
         * Called by the retake button after the vintage is discarded and the fragment arguments
         * are copied onto the activity intent, so the restarted camera sees the same flags.
         */
        void restartCamera();

        /**
         * Gets scanned image file
         */
        File getImageFile();
    }

    public ViewFlipper scanningViewFlipper;
    public ViewAnimator cameraButtonFlipper;
    public ViewAnimator rightActionAnimator;
    /**
     * Set by startScan and cleared by retake; while false, advanceScanStep, advanceUploadStep and
     * refreshScanState return without doing anything.
     */
    public boolean scanStarted;
    public ImageView cameraUseButton;
    public ImageView scanStepIndicator;
    public ImageView scanningFrameImage;
    /**
     * Loaded in onCreate from the wine_id argument and set to null by discardVintage, after which
     * startScan returns at once.
     */
    public UserVintage userVintage;
    public View cameraRetakeButton;
    /**
     * Set in onStart; onStop stores the elapsed milliseconds under "Progress screen shown time".
     */
    public long startTimeMillis;
    /**
     * Created lazily in onViewCreated or startScan and shared with previewTextFlipper, so it is
     * built only once per instance.
     */
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public RelativeLayout previewLayout;
    public ViewFlipper previewTextFlipper;
    public ProgressBar imageUploadingBar;
    /**
     * Holds the timer from the latest startStepTimer call; each call replaces the reference, and
     * onStop cancels and clears the one held here.
     */
    public CountDownTimer countDownTimer;
    /**
     * Target scale for both axes of the continue animation, so 0.55 shrinks the frame image to 55%
     * of its size.
     */
    public float scaleFactor = 0.55f;
    /**
     * Read from the "upload" argument and consulted only in the offline branch of startScan, to
     * decide whether the label screen opens before finishing.
     */
    public boolean shouldUpload;


    /**
     * Stores only the vintage's local id plus flags; onCreate reloads the record from the DAO. A
     * true "accepted" keeps the view opaque and makes onViewCreated call startScan immediately.
     */
    public static ScanningFragment newInstance(UserVintage userVintage, boolean cameraScanning,
                                               boolean shouldUploadImage, boolean keyFlashStatus) {
        ScanningFragment fragment= new ScanningFragment();

        Bundle arguments = new Bundle();
        arguments.putLong("wine_id", userVintage.getLocal_id());
        arguments.putBoolean("accepted", cameraScanning);
        arguments.putBoolean("upload", shouldUploadImage);
        arguments.putBoolean("KeyFlashStatus",keyFlashStatus);

        fragment.setArguments(arguments);

        return fragment;
    }


    /**
     * Passes the same duration for both long arguments of ScanningCountDownTimer together with the
     * step number, starts it, and keeps it so onStop can cancel it.
     */
    public final void startStepTimer(int time, int step) {

        final int finalStep = step;
        final int finalTime = time;

        countDownTimer = new ScanningCountDownTimer(this, (long) finalTime, (long) finalTime, finalStep).start();
    }

    /**
     * Refreshes the record from the database, queues a background DeleteLabelScanJob for its label
     * scan if one exists, then deletes the vintage; any exception along the way is swallowed.
     */
    public void discardVintage() {
        if (userVintage != null) {

            try {
                userVintage.refresh();

                if (userVintage.getLabelScan() != null) {
                    final DeleteLabelScanJob job = new DeleteLabelScanJob(userVintage.getLabelScan());
                    CoreApplication.jobManager.addJobInBackground(job);
                }

                userVintage.delete();
            } catch (Exception e) {
                // ignored
            }

            // Cleared even when the refresh or delete threw, so later startScan and discardVintage
            // calls become no-ops.
            userVintage = null;
        }
    }


    /**
     * Acts only after a scan has started and once a match status exists: Matched plays the success
     * state, and every other status opens label details. Called from onResume and from a failed
     * FlaggedId result.
     */
    public void refreshScanState() {

        if (userVintage != null && userVintage.getLabelScan().getMatch_status() != null && this.scanStarted) {

                if (userVintage.getLabelScan().getMatch_status() == MatchStatus.Matched) {
                    showMatchedState();
                } else {
                    openLabelDetails();
                }
        }
    }

    /**
     * Flips the scanning view back with right-in/left-out animations, shows the voila text and a
     * checkmark, then finishes one second later.
     */
    public final void showMatchedState() {
        scanningViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.right_in));
        scanningViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.left_out));

        if (scanningViewFlipper != null)
            scanningViewFlipper.showPrevious();

        ((TextView) getView().findViewById(R.id.noconnection_indicator_txt)).setText(getString(R.string.voila));
        ((TextView) getView().findViewById(R.id.noconnection_indicator_txt)).setVisibility(View.VISIBLE);
        ((TextView) getView().findViewById(R.id.noconnection_txt)).setText("");
        scanStepIndicator.setVisibility(View.VISIBLE);
        scanStepIndicator.setImageResource(R.drawable.checkmark);

        // Posting on the indicator view delays finishWithResult by 1000 ms so the checkmark is
        // visible before the activity closes.
        scanStepIndicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishWithResult();
            }
        }, 1000);
    }


    /**
     * Does not start an activity itself: it builds an intent carrying the label and vintage local
     * ids and the activity's fromsendto flag, adds scene-transition options with the frame image
     * as the "EXTRA_IMAGE" shared element, and posts a ScanIntent for a subscriber to launch.
     */
    public final void openLabelDetails() {
        Intent intent = new Intent();

        intent.putExtra("local_label_id", userVintage.getLabelScan().getLocal_id());
        intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        intent.putExtra("fromsendto", getActivity().getIntent().getBooleanExtra("fromsendto", false));

        final int width = scanningFrameImage.getMeasuredWidth();

        List<Pair<View, String>> sharedElements = new ArrayList<>();
        sharedElements.add(new Pair<>(scanningFrameImage, "EXTRA_IMAGE"));
        final Bundle activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), sharedElements.toArray(new Pair[sharedElements.size()])).toBundle();
        EventBus.getDefault().post(new ScanIntent(intent, activityOptions, userVintage.getLabelScan()));
    }

    /**
     * Refreshes the vintage, then posts VintageActivityBinding when both its id and vintage id are
     * set, otherwise a ScanBinding of its label scan; exceptions are only logged, and the activity
     * is still finished afterwards.
     */
    public void finishWithResult() {

        try {
            if (userVintage != null) {
                userVintage.refresh();

                if (userVintage.getId() != null && userVintage.getVintage_id() != null) {
                    EventBus.getDefault().post(new VintageActivityBinding(getActivity(), userVintage, userVintage.getVintage_id(), userVintage.getLabelScan().getId(), scanningFrameImage, null, false, null, true));
                } else {
                    EventBus.getDefault().post(new ScanBinding(userVintage.getLabelScan(), userVintage, scanningFrameImage, null));
                }
            }
        } catch (Exception e) {
            Log.e("ScanningFragment", "Exception: ", e);
        }
        // Returns when the fragment is already detached, which can happen when the delayed
        // runnable from showMatchedState fires late.
        if (getActivity() == null) {
            return;
        }
        getActivity().supportFinishAfterTransition();
    }

    /**
     * Maps stepIndex 0 to 6 onto timer steps 5 to 11. Example: after startScan resets the index,
     * the first call starts a 1000 ms timer for step 5 and leaves stepIndex at 1, and the next
     * starts 3000 ms for step 6; from index 2 on each step lasts 5000 ms. Past index 6 no timer
     * starts, but the index still grows.
     */
    public final void advanceUploadStep(boolean success) {

        if (!this.scanStarted)
            return;

        if (success) {
            if (stepIndex == 0) {
                startStepTimer(1000, 5);
            } else if (stepIndex == 1) {
                startStepTimer(3000, 6);
            } else if (stepIndex == 2) {
                startStepTimer(5000, 7);
            } else if (stepIndex == 3) {
                startStepTimer(5000, 8);
            } else if (stepIndex == 4) {
                startStepTimer(5000, 9);
            } else if (stepIndex == 5) {
                startStepTimer(5000, 10);
            } else if (stepIndex == 6) {
                startStepTimer(5000, 11);
            }

            stepIndex++;
        }
    }

    /**
     * Shared by advanceScanStep and advanceUploadStep and reset to 0 by startScan, so the two step
     * sequences count from the same position.
     */
    public int stepIndex = 0;

    /**
     * Same scheme as advanceUploadStep but with timer steps 1 to 4 for stepIndex 0 to 3 (1000,
     * 3000, 5000, 5000 ms); a false argument leaves both the timer and the index unchanged.
     */
    public final void advanceScanStep(boolean success) {

        if (!this.scanStarted)
            return;

        if (success) {

            if (stepIndex == 0) {
                startStepTimer(1000, 1);
            } else if (stepIndex == 1) {
                startStepTimer(3000, 2);
            } else if (stepIndex == 2) {
                startStepTimer(5000, 3);
            } else if (stepIndex == 3) {
                startStepTimer(5000, 4);
            }

            stepIndex++;
        }
    }

    public final void startScan() {

        if (this.userVintage == null)
            return;

        final CoreApplication app = CoreApplication.instance;
        SharedPreferences prefs = app.getPreferences();
        // Records that a first scan has happened; the preference is written only on the first
        // call.
        boolean hasScanned = prefs.getBoolean("first_scan", false);

        if (!hasScanned)
            AppPreferenceWriter.savePreference(app, "first_scan", true);

        // The use button is disabled and its listener removed so repeated taps cannot start the
        // scan twice; scanStarted then enables the step and refresh handlers.
        this.cameraUseButton.setEnabled(false);
        this.cameraUseButton.setOnClickListener(null);
        this.scanStarted = true;

        if (this.scanningFrameImage != null) {
            this.scanningFrameImage.setEnabled(false);
            this.scanningFrameImage.setClickable(false);
        }

        MatchStatus labelStatus = null;
        UploadStatus uploadStatus = null;

        // A refresh failure aborts before any status check, so the DurationHolder event at the end
        // is not posted in that case.
        try {
            this.userVintage.refresh();
        } catch (DaoException de) {
            Log.e("ScanningFragment", "DaoException: " + de);
            return;
        }

        // Both statuses stay null without a label scan; null matches none of the listed statuses,
        // so control reaches the animation branch, whose inner check then starts no step.
        if (userVintage.getLabelScan() != null) {
            userVintage.getLabelScan().refresh();
            labelStatus = userVintage.getLabelScan().getMatch_status();
            uploadStatus = userVintage.getLabelScan().getUpload_status();
        }

        // Offline: the label scan is marked Offline and saved before any screen opens, so whatever
        // reads it later sees that status.
        if (!NetworkStatus.isOnline()) {
            userVintage.getLabelScan().setMatch_status(MatchStatus.Offline);
            userVintage.getLabelScan().update();

            if (shouldUpload) {

                List<Pair<View, String>> sharedElements = new ArrayList<>();

                if (getActivity() != null) {
                    if (getActivity().findViewById(R.id.fab) != null) {
                        View fab = getActivity().findViewById(R.id.fab);
                        sharedElements.add(new Pair<>(fab, "FAB"));
                    }

                    if (scanningFrameImage != null)
                        sharedElements.add(new Pair<>(scanningFrameImage, "SHARED_ELEMENT"));

                    Intent intent = new Intent();
                    intent.setClassName(getActivity(), "com.soltator.winedetails.NonVintageLabelActivity");

                    Bundle activityOptions = null;

                    // Shared-element transition options are built only when both the fab and the
                    // frame image were found; with one or none the activity starts without
                    // options.
                    if (sharedElements.size() > 1)
                        activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), sharedElements.toArray(new Pair[sharedElements.size()])).toBundle();

                    intent.putExtra("local_label_id", userVintage.getLabelScan().getLocal_id());

                    if (userVintage != null)
                        intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());

                    if (activityOptions != null) {
                        intent.putExtra("arg_has_shared_element", true);
                        ContextCompat.startActivity(getActivity(), intent, activityOptions);
                    } else {
                        getActivity().startActivity(intent);
                    }
                }
            }

            // Runs whether or not the label screen was opened, so the offline path always finishes
            // this activity.
            finishWithResult();
        } else if (MatchStatus.NotFound.equals(labelStatus)
                || MatchStatus.InProgress.equals(labelStatus)
                || MatchStatus.NotWine.equals(labelStatus)
                || MatchStatus.Unusable.equals(labelStatus)
                || MatchStatus.Analyzing.equals(labelStatus)
                || MatchStatus.None.equals(labelStatus)
                || MatchStatus.Failed.equals(labelStatus)
                || MatchStatus.UnusableBlurry.equals(labelStatus)
                || MatchStatus.UnusableDark.equals(labelStatus)
                || UploadStatus.Failed.equals(uploadStatus)) {

            // Any unresolved, rejected or failed match status, or a failed upload, skips the
            // animation and goes straight to label details.
            openLabelDetails();
        } else {

            // Increments the occurrence count for the continue event and sends it with the tracked
            // event.
            Serializable eventOccurencesValue = EventTracker.incrementEventOccurrences(AnalyticsTracker.AnalyticsEvent
                    .CAMERA_FLOW__BUTTON_CONTINUE);
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW__BUTTON_CONTINUE,
                    new Serializable[]{"Event occurences", eventOccurencesValue});

            // Start scan animation
            final int windowWidth = getResources().getDisplayMetrics().widthPixels;
            int imageScannHight = scanningFrameImage.getMeasuredHeight();
            // Pivots at the horizontal screen centre and a quarter of the image height, using
            // integer division; for example, a width of 1080 px and a height of 801 px give a
            // pivot of 540, 200.
            final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scaleFactor, 1.0f, scaleFactor, windowWidth / 2.0f, imageScannHight / 4);
            scaleAnimation.setDuration(350);

            // Moves the image down 80 px only when its measured height is 0, i.e. before layout; a
            // laid-out image is only scaled.
            final TranslateAnimation translate = new TranslateAnimation(0, 0, 0, imageScannHight != 0 ? 0 : 80);

            final AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(translate);
            // fillAfter keeps the image at its shrunk size after the animation ends instead of
            // snapping back.
            animationSet.setFillAfter(true);
            scanningFrameImage.startAnimation(animationSet);

            final int width = scanningFrameImage.getMeasuredWidth();

            this.cameraUseButton.setEnabled(false);
            cameraRetakeButton.setEnabled(false);

            if (this.userVintage != null) {
                this.userVintage.refresh();
                stepIndex = 0;
                scanStepIndicator.setVisibility(View.GONE);
                previewTextFlipper.setVisibility(View.VISIBLE);
                imageUploadingBar.setVisibility(View.VISIBLE);
                cameraUseButton.setVisibility(View.VISIBLE);

                if (fadeInAnimation == null) {
                    fadeInAnimation = AnimationHelper.createFadeIn(350, new LinearInterpolator());
                    fadeInAnimation.setFillAfter(true);
                }
                // Matched shows the success state at once, a completed upload starts the upload
                // step sequence, and anything else starts the scan step sequence.
                if (userVintage.getLabelScan() != null) {
                    if (MatchStatus.Matched == userVintage.getLabelScan().getMatch_status()) {
                        showMatchedState();
                    } else if (UploadStatus.Completed == userVintage.getLabelScan().getUpload_status()) {
                        advanceUploadStep(true);
                    } else {
                        // Default scanning state
                        advanceScanStep(true);
                    }
                }
            }

            // Posted after any branch above, including when there is no label scan.
            EventBus.getDefault().post(new VintageHolder(this.userVintage));
        }

        // Posted on both the offline and the online paths; on the offline path this happens after
        // finishWithResult has already run.
        EventBus.getDefault().post(new DurationHolder(userVintage.getLocal_id()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final long now = new Date().getTime() / 1000;

        final Bundle args = getArguments();

        // If no row matches the id, userVintage stays null, which makes startScan and
        // discardVintage no-ops.
        this.userVintage = DaoOpenHelper.getUserVintageDao().load(args.getLong("wine_id"));
        this.shouldUpload = args.getBoolean("upload");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int layout ;



        // Picks the tall layout for screens taller than 4:3. Example: 1920x1080 gives 1.78 and
        // uses scanning_activity, while 1024x768 gives exactly 4/3, is not greater, and uses
        // scanning_activity43.
        if (displaymetrics.heightPixels / (double) displaymetrics.widthPixels > (4 / 3.0)) {
            layout = R.layout.scanning_activity;
        } else {
            layout = R.layout.scanning_activity43;
        }

        View view = inflater.inflate(layout, container, false);
        rightActionAnimator = view.findViewById(R.id.right_action_animator);

        previewLayout = view.findViewById(R.id.previewLayout);
        scanningFrameImage = previewLayout.findViewById(R.id.scanningframeImage);
        scanningViewFlipper = previewLayout.findViewById(R.id.scanningview_flipper);
        previewTextFlipper = previewLayout.findViewById(R.id.previewtxt_viewFlipper);
        scanStepIndicator = previewLayout.findViewById(R.id.scanStep_img_indicator);
        imageUploadingBar = previewLayout.findViewById(R.id.imageUploadingBar);

        RelativeLayout bottombar = view.findViewById(R.id.bottom_bar);

        cameraButtonFlipper = view.findViewById(R.id.camerabtn_view_flipper);

        this.cameraRetakeButton = cameraButtonFlipper.findViewById(R.id.cameraRetakeBtn);
        // Retake records analytics, including the current match-status count, and marks Retake; it
        // then disables itself and clears scanStarted so pending step and result handlers stop
        // acting. Finally it discards the vintage and asks the host to restart the camera.
        cameraRetakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Serializable eventOccurencesValue = EventTracker.incrementEventOccurrences(AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW__BUTTON_RETAKE);
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW__BUTTON_RETAKE,
                        new Serializable[]{"Event occurences", eventOccurencesValue});

                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW_ANALYZING_FEEDBACK_RETAKE,
                        new Serializable[]{"API - Match status", EventTracker.eventCounts.get("API - Match status")});


                EventTracker.eventCounts.put("Retake", "true");

                ScanningFragment.this.cameraRetakeButton.setEnabled(false);
                ScanningFragment.this.cameraRetakeButton.setOnClickListener(null);
                ScanningFragment.this.scanStarted = false;

                discardVintage();

                if (getActivity() instanceof ScanningHost) {
                    final ScanningHost host = (ScanningHost) ScanningFragment.this.getActivity();

                    Intent intent = ScanningFragment.this.getActivity().getIntent();

                    // The fragment's arguments are merged into the activity intent so the next
                    // fragment created for the retake receives the same flags.
                    if (intent != null && getArguments() != null) {
                        intent.putExtras(getArguments());
                        ScanningFragment.this.getActivity().setIntent(intent);
                    }

                    host.restartCamera();
                }
            }
        });

        this.cameraUseButton = view.findViewById(R.id.cameraUseButton);
        cameraUseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });

        // Discard tracks the event, deletes the vintage and its label scan, and closes the
        // activity with its exit transition.
        view.findViewById(R.id.cameraCancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Serializable eventOccurencesValue = EventTracker.incrementEventOccurrences(AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW__BUTTON_DISCARD);
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW__BUTTON_DISCARD,
                        new Serializable[]{"Event occurences", eventOccurencesValue});

                discardVintage();

                getActivity().supportFinishAfterTransition();
            }
        });

        final Bundle extras = getArguments();
        final boolean cameraScanning = extras.getBoolean("accepted", false);
        // When not opened as accepted, the whole view starts fully transparent.
        if (!cameraScanning) {
            view.setAlpha(0.0f);
        }
        rightActionAnimator.setDisplayedChild(2);
        cameraButtonFlipper.setDisplayedChild(1);

        return view;
    }

    /**
     * A true flag posts the vintage and finishes with a result; a false flag re-evaluates the
     * stored match status through refreshScanState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlaggedId flaggedId) {
        final long id = flaggedId.id;
        final boolean success = flaggedId.flag;

        if (success) {
            EventBus.getDefault().post(new VintageHolder(this.userVintage));

            finishWithResult();
        } else {
            refreshScanState();
        }
    }

    /**
     * Any LongHolder event, whatever value it carries, opens label details for the current
     * vintage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LongHolder userVintageHolder) {
        openLabelDetails();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-applies the stored match status on every resume, so a result that arrived while
        // paused is shown.
        refreshScanState();
    }

    @Override
    public void onStart() {
        super.onStart();


        startTimeMillis = System.currentTimeMillis();
        // Registering here and unregistering in onStop limits event delivery to the started state.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregisters before cancelling the timer, so no event handler runs after the timer has
        // been cleared.
        EventBus.getDefault().unregister(this);

        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        final long stopTimeMillis = System.currentTimeMillis();
        final long deltaMillis = stopTimeMillis - startTimeMillis;

        EventTracker.eventCounts.put("Progress screen shown time", String.valueOf(deltaMillis));

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Casts without a check, so a host that does not implement ScanningHost fails here.
        final ScanningHost host = (ScanningHost) getActivity();
        final File captureFile = host.getImageFile();
        // A local capture file wins and is loaded in a task posted to the frame image so it runs
        // after layout; otherwise the label scan's large remote image is loaded with Picasso,
        // without fade and fitted to the view.
        if (captureFile != null) {
            // Load the scan image once the view has been laid out
            scanningFrameImage.post(new LoadScanImageTask(this, captureFile, host));
        } else if (userVintage != null) {
            final Uri uri = userVintage.getLabelScan().getWineImage().getVariation_large();

            if (uri != null) {
                final RequestCreator request = Picasso.get().load(uri);
                request.noFade();
                request.fit();

                request.into(scanningFrameImage, new ScanImageCallback(this, host));
            }
        }

        // Retake becomes available once the view exists, even before any image has loaded.
        this.cameraRetakeButton.setEnabled(true);

        scanningFrameImage.setOnClickListener(new ScanningClickListener(ScanningFragment.this));

        if (fadeInAnimation == null) {
            fadeInAnimation = AnimationHelper.createFadeIn(350, new LinearInterpolator());
            fadeInAnimation.setFillAfter(true);
        }
        // The fade-out is given a linear interpolator and 350 ms again after creation, matching
        // the fade-in.
        if (fadeOutAnimation == null) {
            fadeOutAnimation = AnimationHelper.createFadeOut(350, new LinearInterpolator());
            this.fadeOutAnimation.setInterpolator(new LinearInterpolator());
            this.fadeOutAnimation.setDuration(350);
        }

        previewTextFlipper.setInAnimation(fadeInAnimation);
        previewTextFlipper.setOutAnimation(fadeOutAnimation);

        // For an accepted capture the scan starts right away, with no need to press the use
        // button.
        if (getArguments().getBoolean("accepted", false)) {
            this.startScan();
        }
    }
}
