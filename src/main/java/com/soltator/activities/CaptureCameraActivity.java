/*
 * Runs the camera screen for label, wine-list and quick-compare scanning. onCreate picks a scan
 * mode from a deep link and the launch extras, chooses a layout by screen shape, and adds a
 * CameraFragment. While started, the activity receives EventBus events from the camera and
 * scanning code. A captured image (FileFlags) that matches a stored user vintage shows a
 * ScanningFragment above the camera and sets localLabelId; later result events open the next
 * screen only for that scan and only while back has not been pressed. Back from the scan overlay
 * returns to the camera through restartCamera, and child activities report back through
 * onActivityResult request codes.
 */
package com.soltator.activities;

import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Fade;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.camera.CameraFragment;
import com.soltator.camera.CameraMode;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.fragments.ScanningFragment;
import com.soltator.jobqueue.ExportWineImageJob;
import com.soltator.jobqueue.RetryFailedScansJob;
import com.soltator.winedetails.NonVintageLabelActivity;

import app.listeners.CaptureCameraFinishListener;
import app.listeners.CaptureFadeOutTask;
import app.listeners.InjectableCaptureCameraActivity;

import app.analytics2.AnalyticsTracker;
import app.database.DaoOpenHelper;
import app.models.ActivityRef;
import app.models.CameraSourceHolder;
import app.models.EmptyHolderOne;
import app.models.EmptyHolderTwo;
import app.models.FileFlags;
import app.models.FileOptions;
import app.models.FirstPhotoEvent;
import app.models.FragmentActivityRef;
import app.models.NavigateLabelEvent;
import app.models.QuickCompareHolder;
import app.models.ScanBinding;
import app.models.ScanList;
import app.models.ScanIntent;
import app.models.TextHolder;
import app.models.VintageActivityBinding;
import models.VintageDetailsEvent;
import app.models.VintageHolder;
import app.navigation.ActivityNavigator;
import network.NetworkStatus;
import prefs.PrefsHelper;
import app.support2.ActivitySource;
import app.support2.VintageDetailsIntentBuilder;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import soltator.web.app.R;

/**
 * Implements ScanningFragment.ScanningHost, so the scanning overlay gets the captured file through
 * getImageFile, asks for the camera again through restartCamera and reports its dismissal through
 * onScanDismissed.
 */
public class CaptureCameraActivity extends InjectableCaptureCameraActivity implements ScanningFragment.ScanningHost {
    ////////////////////////////////////// CLASS
	public static final int DEFAULT_FLAGS = 0;

    ////////////////////////////////////// FIELDS
	public AnalyticsTracker analyticsTracker;
	/**
	 * The image of the current scan, set only by the FileFlags handler; getImageFile returns null
	 * before the first matched capture.
	 */
	public File imageFile;
	/**
	 * Holds the ScanningFragment; onBackPressed treats VISIBLE as "scan overlay showing" and
	 * INVISIBLE as "camera showing".
	 */
	public View scanningContainer;
	public View dummyView;
	/**
	 * Set by the TextHolder event; while it is non-null, a ScanIntent event shows an error dialog
	 * instead of navigating.
	 */
	public String errorMessage = null;
	public Uri labelScanUri;
    /**
     * Starts as SINGLE and is overwritten in order by the deep link query, the deep link path, the
     * arg_mode extra and the scan_mode extra, so the last source present wins.
     */
    public CameraMode scanMode = CameraMode.SINGLE;
    /**
     * Local id of the scan on screen, used as a gate by the result handlers; 0 means results for
     * the current scan are no longer wanted.
     */
    public Long localLabelId;
    /**
     * Time the scan overlay was shown, in milliseconds; restartCamera uses it to keep the overlay
     * up for at least two seconds.
     */
    public long captureStartTime;
    /**
     * Set by back on the overlay and cleared by each new capture; while true, scan results never
     * open a screen.
     */
    public boolean backPressed;
    /**
     * Vintages already handled by the VintageHolder event; membership relies on UserVintage's
     * equals and hashCode.
     */
    public final Set<UserVintage> handledVintages = new HashSet<>();

    ////////////////////////////////////// LIFECYCLE METHODS
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The deep link, if any; null when the activity is started without data, which skips both
		// parsing blocks.
		Uri data = getIntent().getData();
		if (data != null) {
			try {
				// A failure in either of these lines is only logged; labelScanUri is assigned
				// first, so a valid URL is kept even when the mode name is missing or not a
				// CameraMode constant.
				labelScanUri = Uri.parse(data.getQueryParameter("scan_label_url"));
				scanMode = CameraMode.valueOf(data.getQueryParameter("scan_mode"));

				Objects.toString(labelScanUri);
				Objects.toString(scanMode);
				data.toString();
			} catch (Exception e) {
				Log.e("CaptureCameraActivity", "Exception: " + e);
			}
			try {
				// The whole path must match, so "/scanner/winelist" gives WINE_LIST while
				// "/scanner/winelist/x" changes nothing; the path mode wins over the scan_mode
				// query parameter, and a null path only lands in the ignoring catch.
				Pattern pattern = Pattern.compile("/scanner/\\b(label|winelist|quick_compare)\\b");
				Matcher matcher = pattern.matcher(data.getPath());
				if (matcher.matches()) {
					switch (matcher.group(1)) {
						case "label":
							scanMode = CameraMode.SINGLE;
							break;
						case "winelist":
							scanMode = CameraMode.WINE_LIST;
							break;
						case "quick_compare":
							scanMode = CameraMode.QUICK_COMPARE;
					}
				}
			} catch (Exception e) {
				// Ignored
			}
		}

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Height over width, e.g. 1920x1080 gives 1.78, above 4/3, so activity_camera; 1024x768
        // gives exactly 1.333, not above, so activity_camera43.
        double relativeScreen = (double)displayMetrics.heightPixels / (double)displayMetrics.widthPixels;

        if (relativeScreen > 4.0 / 3) {
            setContentView(R.layout.activity_camera);
        
        } else {
            setContentView(R.layout.activity_camera43);
        
        }

        // Lets the layout draw under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

		scanningContainer = findViewById(R.id.scanning_fragment_container);
		dummyView = findViewById(R.id.dummy);
        // Only on a fresh start; after recreation the fragment manager restores the
        // CameraFragment, and adding another would stack two cameras.
        if (savedInstanceState == null) {
            // The navigator's mode (arg_mode) is read first.
            if (getIntent().getSerializableExtra("arg_mode") instanceof CameraMode) {
                scanMode = (CameraMode) getIntent().getSerializableExtra("arg_mode");
            }
            // A scan_mode string extra overrides arg_mode and the deep link; it must be an exact
            // CameraMode name, since valueOf throws for any other text here, outside a try.
            if (getIntent().hasExtra("scan_mode")) {
                String mdString = getIntent().getExtras().getString("scan_mode");
                if (mdString != null) {
                    scanMode = CameraMode.valueOf(mdString);
                }
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            CameraMode mode = scanMode;
            boolean flashStatus = getIntent() != null && getIntent().getBooleanExtra("KeyFlashStatus", false);
            Fragment cameraFragment = new CameraFragment();
            Bundle arguments = new Bundle();
            // The same bundle keys are rebuilt in restartCamera when no camera fragment is found.
            arguments.putSerializable("scan_mode", mode);
            arguments.putBoolean("KeyFlashStatus", flashStatus);
            cameraFragment.setArguments(arguments);
            fragmentTransaction.add(R.id.fragment_container, cameraFragment);
            fragmentTransaction.commit();

            // The prefetch needs the URL from the deep link; it runs on its own thread so onCreate
            // does not wait on it.
            if (data != null && labelScanUri != null && scanMode != null) {
                new Thread(this::fetchLinkedLabel).start();
            }
        }

		AnalyticsTracker.AnalyticsEvent event = AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW_SCREEN_SHOW;
		// The returned count is sent along as the screen-show event's property.
		Integer incrementEventOccurrences = AnalyticsTracker.incrementEventOccurrences(event);
		AnalyticsTracker.getInstance().track(event, "Event occurences", incrementEventOccurrences);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the camera request made in onResume; a denial or an empty result
        // closes the screen, while a grant leaves it as it is.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //Success
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

                        //Cannot use the camera
                        supportFinishAfterTransition();
                    }
                } else {
                    supportFinishAfterTransition();

                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume rather than once, so the permission is requested again whenever
        // the screen comes back without it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        }
    }

	@Override
	public void onStart() {
		super.onStart();
		// Registration is paired with unregister in onStop, so events are only delivered while the
		// screen is started and EventBus never sees a second registration.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		// The flash is turned off when the screen stops, so it does not stay on in the background.
		CameraFragment cameraFragment = (CameraFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (cameraFragment != null) {
            cameraFragment.flashController.setFlashMode("flash_off");
        }
		super.onStop();
	}

    /////////////////////////////////////////// EVENT BUS METHODS
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VintageDetailsEvent vde) {

        // Opens vintage details from the scan-compare flow; the label scan is read from the local
        // database by the event's labelScanId.
        final VintageDetailsIntentBuilder intentBuilder = new VintageDetailsIntentBuilder(vde.activity);
        intentBuilder.withUserVintage(vde.userVintage);
        intentBuilder.withVintageId(vde.vintageId);
        intentBuilder.withLabelScan(DaoOpenHelper.getLabelScanDao().load(vde.labelScanId));
        intentBuilder.sharedView = vde.sharedView;
        intentBuilder.requestCode = vde.requestCode;
        intentBuilder.fromScreen = ActivitySource.SCAN_CM;

        intentBuilder.launch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanIntent event) {
        // An earlier TextHolder error takes priority: a non-cancelable dialog is shown, and its
        // button hands this activity to CaptureCameraFinishListener.
        String message = errorMessage;
	    if (message != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.error);
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.yes, new CaptureCameraFinishListener(this));
            builder.setCancelable(false);
            builder.show();
	    } else {
            Intent intent = event.intent;
			MatchStatus match_status = event.scan.getMatch_status();
			boolean unusable = match_status == MatchStatus.Unusable || match_status == MatchStatus.UnusableBlurry || match_status == MatchStatus.UnusableDark;
			// Routing: if neither the upload status nor the match status is Failed, the unmatched
			// preview opens; if either is Failed, e.g. upload Failed with any match status, the
			// non-vintage label screen opens.
			if (!UploadStatus.Failed.equals(event.scan.getUpload_status()) && !MatchStatus.Failed.equals(match_status)) {
				intent.setClass(this, UnmatchedPreviewActivity.class);
			} else {
				intent.setClass(this, NonVintageLabelActivity.class);
			}
            new StringBuilder().append("startUnmatched :   backFlag -> ").append(backPressed)
                    .append("   localLabelId -> ").append(localLabelId)
                    .append("   event.localLabelId -> ").append(event.scan.getLocal_id());
            // Results are acted on only for the scan now shown and only if back was not pressed.
            // Otherwise localLabelId becomes 0, so later events for that scan are ignored too.
            // localLabelId is null until the FileFlags handler sets it, and then no scan matches.
            if (!backPressed && Objects.equals(localLabelId, event.scan.getLocal_id())) {
                // event.extras is passed as the start options, then the camera screen finishes.
                ContextCompat.startActivity(this, intent, event.extras);
                supportFinishAfterTransition();
                
            } else {
                localLabelId = 0L;
            
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FragmentActivityRef far) {
        // Request code 13; a RESULT_OK from the compare screen also closes the camera in
        // onActivityResult.
        Intent intent = new Intent(far.activity, CompareWinesActivity.class);
		startActivityForResult(intent, 13);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileFlags file) {
        boolean overwrite = file.overwrite;
        // The event's cached flag is used as the flash state and its overwrite flag is handed on
        // to the ScanningFragment.
        boolean flashStatus = file.cached;
        // Look up the current user's vintage for the captured image
        QueryBuilder<UserVintage> queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
        Join<UserVintage, LabelScan> join = queryBuilder.join(UserVintageDao.Properties.Local_label_id, LabelScan.class);
        join.where(LabelScanDao.Properties.Image_id.eq("file://" + file.file.getAbsolutePath()));
        queryBuilder.where(UserVintageDao.Properties.User_id.eq(com.soltator.CoreApplication.getUserId()));
        // greenDAO's unique() returns null when nothing matches and throws when more than one row
        // matches this user and image.
        UserVintage userVintage = queryBuilder.unique();
        // With no stored vintage for the image, nothing changes and the camera stays up.
        if (userVintage != null) {
            // From here on only result events carrying this local label id are acted on, and
            // backPressed is reset so the new scan's results are accepted.
            localLabelId = userVintage.getLocal_label_id();
            backPressed = false;
            imageFile = file.file;
            scanningContainer.setVisibility(View.VISIBLE);
            Fragment scanningFragment = ScanningFragment.newInstance(userVintage, overwrite, false, flashStatus);
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace keeps a single ScanningFragment in the container across captures.
            fragmentTransaction.replace(R.id.scanning_fragment_container, scanningFragment, null);
            fragmentTransaction.commit();

            // Starts the two-second minimum that restartCamera waits out.
            captureStartTime = System.currentTimeMillis();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CameraSourceHolder cameraSourceHolder) {
        Intent importIntent = new Intent(this, ImportPictureActivity.class);
        importIntent.putExtra("mode", cameraSourceHolder.source);
        // Request code 11; onActivityResult closes the camera when a picture is imported
        // successfully.
        startActivityForResult(importIntent, 11);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileOptions fileOptions) {
        boolean hasAlreadySeenVideo = fileOptions.overwrite;
        boolean flashStatus = fileOptions.cached;
        final File pictureFile = fileOptions.file;
        Intent intent = new Intent();
        intent.setClass(this, ScanningWineListImageActivity.class);
        // The wine-list screen gets the picture file, the flash state and the overwrite flag under
        // arg_use; request code 10 is handled in onActivityResult.
        intent.putExtra("high_res_image", pictureFile);
        intent.putExtra("KeyFlashStatus", flashStatus);
        intent.putExtra("arg_use", hasAlreadySeenVideo);
        startActivityForResult(intent, 10);
        // Zero for both animations disables the screen change animation.
        overridePendingTransition(DEFAULT_FLAGS, DEFAULT_FLAGS);

        supportFinishAfterTransition();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActivityRef at) {
        Intent intent = new Intent(at.activity, AboutWineListScannerActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final TextHolder stringHolder) {
        // Stays set for every later ScanIntent event until something assigns errorMessage again.
        errorMessage = stringHolder.text;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final FirstPhotoEvent firstPhotoEvent) {
        // The first-photo KPI is sent once per install: only while online, and the stored flag
        // stops repeats; offline captures leave the flag false so a later online photo still
        // counts.
        boolean labelCaptured = preferences.getBoolean("GA_LabelCaptured", false);
        if (NetworkStatus.isConnected() && !labelCaptured) {
            analyticsTracker.trackEvent("Main KPIs", "First photo", "First photo", 1L);
            PrefsHelper.putBoolean(preferences, "GA_LabelCaptured", true);
        }
    }

    @Subscribe
    public void onEvent(final ScanList scanList) {
        // With no thread mode given, EventBus runs this on the posting thread; the retry itself is
        // queued as a background job.
        CoreApplication.jobManager.addJobInBackground(new RetryFailedScansJob(scanList.scans));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final VintageHolder vintageHolder) {
        // Null vintages are ignored, and each vintage is handled once even if its event is posted
        // again.
        if (vintageHolder.vintage != null) {
            //Check to avoid double handling on the same vintage
            if (handledVintages.contains(vintageHolder.vintage)) {
                return;
            }
            handledVintages.add(vintageHolder.vintage);
            // The photo is exported only when the save_photo setting is on and storage write
            // permission is already granted; nothing here requests it.
            if ((preferences.getBoolean("save_photo", false)) && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                CoreApplication.jobManager.addJobInBackground(new ExportWineImageJob(vintageHolder.vintage));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EmptyHolderOne eventTwo) {
        // Posting to the preview view runs the fade-out task on the UI thread after the current
        // pass.
        findViewById(R.id.camera_preview).post(new CaptureFadeOutTask(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyHolderTwo eventThree) {
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(final QuickCompareHolder quickCompareHolder) {
        // BACKGROUND mode runs the upload on an EventBus background thread when the event is
        // posted from the UI thread, and on the posting thread otherwise.
        CompareWinesActivity.uploadPendingScan(quickCompareHolder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanBinding event) {
        new StringBuilder().append("StartLabelActivityEvent:   backFlag -> ").append(backPressed)
                .append("   localLabelId -> ").append(localLabelId)
                .append("   event.localLabelId -> ").append(event.scan.getLocal_id());
        // Same gate as the ScanIntent handler, but localLabelId.equals needs localLabelId already
        // set, which the FileFlags handler does before a scan's results can arrive.
        if (!backPressed && localLabelId.equals(event.scan.getLocal_id())) {
            ActivityNavigator.openLabelDetails(this, event.scan, event.vintage, event.view, null);
            // The camera window fades as it finishes after the label details open.
            getWindow().setReturnTransition(new Fade());
            supportFinishAfterTransition();
        
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NavigateLabelEvent navigateLabelEvent) {
        ActivityNavigator.openLabelDetails(navigateLabelEvent.activity, navigateLabelEvent.labelScan, navigateLabelEvent.vintage, navigateLabelEvent.view, navigateLabelEvent.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final VintageActivityBinding vah) {
        Objects.toString(vah.vintage == null ? "null" : vah.vintage.getLabelScan().getLocal_id());
        // A null vintage always opens the details screen and leaves the camera running; a non-null
        // one must pass the usual back and local-id gate and then closes the camera.
        if (vah.vintage == null
            || (!backPressed && localLabelId.equals(vah.vintage.getLabelScan().getLocal_id()))) {
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(vah.activity);
                builder.withUserVintage(vah.vintage);
                builder.sharedView = vah.view;
                // No request code, so no result comes back here from the details screen.
                builder.requestCode = null;
                builder.fromScreen = ActivitySource.SCAN;
                builder.launch();

                if (null != vah.vintage) {
                    getWindow().setReturnTransition(new Fade());
                    supportFinishAfterTransition();                

                }
        
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 11 picture import, 12 closes on cancel, 13 wine comparison, 10 wine-list
        // scan, 1 relinks stored quick compares.
        switch (requestCode) {
            case 11:
                if (resultCode == RESULT_OK) {
                    supportFinishAfterTransition();
                    break;
                }
                // A cancel flagged invalid_picture shows a message and keeps the camera open; a
                // plain cancel only keeps it open.
                if (resultCode == RESULT_CANCELED && data != null && data.getBooleanExtra("invalid_picture", false)) {
                    CoreApplication.showMessage(R.string.please_select_a_valid_picture);
                }
                break;
            case 12:
                if (resultCode == RESULT_CANCELED) {
                    supportFinishAfterTransition();
                    overridePendingTransition(DEFAULT_FLAGS, DEFAULT_FLAGS);
                }
                break;
            case 13:
                if (resultCode == RESULT_OK) {
                    supportFinishAfterTransition();                    
                
                }
                break;
            case 10:
                if (resultCode == RESULT_CANCELED) {
                    supportFinishAfterTransition();
                    // A canceled wine-list scan closes the camera with the slide animation; any
                    // other result switches the camera's flipper to child 1 with no animation.
                    overridePendingTransition(R.anim.nothing, R.anim.slide_in_down);
                } else {
                    CameraFragment cameraFragment = (CameraFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    if (cameraFragment != null) {
                        cameraFragment.viewFlipper.setOutAnimation(null);
                        cameraFragment.viewFlipper.setInAnimation(null);
                        cameraFragment.viewFlipper.setDisplayedChild(1);
                    }
                }
                break;
            case 1:
				// Every stored quick compare is relinked: a row without a user vintage gets one if
				// it can now be found, and a row whose vintage can no longer be found is cleared.
				List<QuickCompare> list = DaoOpenHelper.getQuickCompareDao().loadAll();
				for (QuickCompare quickCompare : list) {
					if (quickCompare.getUserVintage() == null) {
						UserVintage userVintage = userVintageOf(quickCompare);
						if (userVintage != null) {
							quickCompare.setUserVintage(userVintage);
							quickCompare.update();
						}
					} else {
						UserVintage userVintage = userVintageOf(quickCompare);
						if (userVintage == null) {
							//The related user vintage is no longer stored locally
							quickCompare.setUserVintage(null);
							quickCompare.update();
						}
					}
				}
				break;
        }
        // Called for every request code, so fragments still receive their own results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** The user's stored vintage of the compared label: by local label id, else by the label's server id once it has one. */
    private static UserVintage userVintageOf(QuickCompare quickCompare) {
        // Searches by the stored local label id for the current user; limit(1) lets unique()
        // return at most one row.
        UserVintage userVintage = DaoOpenHelper.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.User_id.eq(com.soltator.CoreApplication.getUserId()), UserVintageDao.Properties.Local_label_id.eq(quickCompare.getLabel_id())).limit(1).unique();
        // The server-id lookup only runs when the label scan has received an id from the server.
        if (userVintage == null && quickCompare.getLabelScan().getId() != null) {
            //Try to find a userVintage with a server label id
            QueryBuilder<UserVintage> queryBuilderServerId = DaoOpenHelper.getUserVintageDao().queryBuilder();
            Join<UserVintage, LabelScan> join = queryBuilderServerId.join(UserVintageDao.Properties.Local_label_id, LabelScan.class);
            join.where(LabelScanDao.Properties.Id.eq(quickCompare.getLabelScan().getId()));
            queryBuilderServerId.where(UserVintageDao.Properties.User_id.eq(com.soltator.CoreApplication.getUserId()));

            userVintage = queryBuilderServerId.limit(1).unique();
        }
        return userVintage;
    }

    @Override
    public void onBackPressed() {
        // Back works in two steps: from the scan overlay it returns to the camera, and from the
        // camera it closes the screen.
        if (scanningContainer.getVisibility() == View.VISIBLE){
            ScanningFragment scanningFragment = (ScanningFragment) getSupportFragmentManager().findFragmentById(R.id.scanning_fragment_container);
            // A vintage is only discarded if its scan never started; a started scan keeps its
            // data.
            if (scanningFragment != null && !scanningFragment.scanStarted) {
                scanningFragment.discardVintage();
            }
            // Set before the restart, so results still arriving for the abandoned scan open
            // nothing.
            backPressed = true;
            restartCamera();
        
        } else {
            CameraFragment cameraFragment = (CameraFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (cameraFragment != null) {
                // The camera is told it is finishing before super.onBackPressed closes the
                // activity.
                cameraFragment.cameraHolder.setFinishing(true);
            }
            super.onBackPressed();
        
        }
    }

    @Override
    public void restartCamera() {
        final CameraFragment cameraFragment = (CameraFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (cameraFragment != null) {
            if (getIntent() != null && getIntent().getExtras() != null) {
                // The fragment's arguments are replaced by the launch extras before it resumes.
                cameraFragment.setArguments(getIntent().getExtras());
            }
            dummyView.setVisibility(View.VISIBLE);
            dummyView.animate().alpha(1f);
            final View fragmentContainer = findViewById(R.id.fragment_container);
            // Keeps the overlay up for at least two seconds after capture, e.g. captured at 10000
            // ms and back at 10500 ms: 10500 - 2000 = 8500 is below 10000, so the camera returns
            // after 10000 - 8500 = 1500 ms.
            if (captureStartTime > System.currentTimeMillis() - 2000) {
                fragmentContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanningContainer.setVisibility(View.INVISIBLE);
                        fragmentContainer.setVisibility(View.VISIBLE);
                        fragmentContainer.setAlpha(1f);
                        // Called directly to restart the preview that onScanDismissed paused with
                        // onPause.
                        cameraFragment.onResume();
                    }
                }, captureStartTime - (System.currentTimeMillis() - 2000));
            }
            else {
                scanningContainer.setVisibility(View.INVISIBLE);
                fragmentContainer.setVisibility(View.VISIBLE);
                fragmentContainer.setAlpha(1f);
                cameraFragment.onResume();
            }
        
        } else {
			// With no camera fragment present, a new one is added with the same arguments onCreate
			// uses.
			FragmentManager fragmentManager = this.getSupportFragmentManager();
			androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			CameraMode mode = scanMode;
			boolean flashStatus = getIntent() != null && getIntent().getBooleanExtra("KeyFlashStatus", false);
			Fragment newCameraFragment = new CameraFragment();
			Bundle arguments = new Bundle();
			arguments.putSerializable("scan_mode", mode);
			arguments.putBoolean("KeyFlashStatus", flashStatus);
			newCameraFragment.setArguments(arguments);
			fragmentTransaction.add(R.id.fragment_container, newCameraFragment);
            fragmentTransaction.commit();

        }
    }

    /** The label picture a deep link names (scan_label_url) is fetched ahead, off the UI thread. */
    public void fetchLinkedLabel() {
        try {
            // Picasso's fetch loads the image into its cache without showing it; any exception is
            // only logged.
            com.squareup.picasso.Picasso.get().load(labelScanUri).fetch();
        } catch (Exception e) {
            Log.e("CaptureCameraActivity", "Exception: " + e);
        }
    }

    @Override
    public File getImageFile() {
        return imageFile;
    }

    @Override
    public void onScanDismissed() {
        // Nothing is changed on a screen that is already closing.
        if (this.isFinishing()) {
            return;
        
        }

        // Expects a ScanningFragment in the scanning container; its view is shown at full opacity.
        View fragmentView = getSupportFragmentManager().findFragmentById(R.id.scanning_fragment_container).getView();
        if (fragmentView != null) {
            fragmentView.setAlpha(1f);
        
        }

        //Hide the camera container
        View container = this.findViewById(R.id.fragment_container);
        if (container != null){
            // INVISIBLE hides the camera but keeps its layout, so restartCamera can show it again
            // in place.
            container.setVisibility(View.INVISIBLE);
        }

        //Pause the camera
        CameraFragment cameraFragment = (CameraFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if(cameraFragment != null) {
            // The preview is paused while hidden; restartCamera resumes it.
            cameraFragment.onPause();
        }
    }
}
