package com.soltator.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soltator.fragments.LableFragment;
import com.soltator.fragments.QuickCompareFragment;
import com.soltator.fragments.WineListFragment;

import net.sourceforge.opencamera.preview.ApplicationInterface;
import net.sourceforge.opencamera.preview.Preview;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Date;

import app.camera.CameraActionListener;
import app.listeners.DispatchingListener;
import app.models.CameraSourceHolder;
import app.models.FileFlags;
import app.models.FileOptions;
import app.models.FragmentActivityRef;
import soltator.web.app.R;

/**
 * The label camera of the capture screen. A picture taken is saved as a scan (ImageSaver) and its
 * file posted as FileFlags, which the capture screen shows while the scan runs; a wine list picture
 * is posted as FileOptions, for the wine list scan. The button flipper shows the capture
 * button, or progress while the picture is handled. Its pages (label, quick compare, wine list)
 * set the camera mode; the gallery button imports a picture in that mode, and the compare button
 * opens the wines compared.
 */
public class CameraFragment extends Fragment implements ApplicationInterface, CameraActionListener {

    public static final int REQUEST_CODE = 1001;
    /** The fragment on screen, which the list pages reset when they show. */
    public static CameraFragment current;

    public CameraMode cameraMode = CameraMode.SINGLE;
    public ViewAnimator viewFlipper;
    public View bouncingView;
    public Preview preview;
    public FlashController flashController;
    public CameraHolder cameraHolder = new CameraHolder();
    public boolean flashOn;
    /** The modes of the pages, by position. */
    public static final CameraMode[] PAGE_MODES = {CameraMode.SINGLE, CameraMode.QUICK_COMPARE, CameraMode.WINE_LIST};
    public ViewPager pager;
    public View compareButton;
    /** How many wines the compare page holds. */
    public int compareCount;

    /** Sets the flash of the preview, e.g. "flash_off" or "flash_torch". */
    public static final class FlashController {
        public final Preview preview;
        public String flashMode = "flash_off";

        public FlashController(Preview preview) {
            this.preview = preview;
        }

        public void setFlashMode(String flashMode) {
            this.flashMode = flashMode;
            preview.updateFlash(flashMode);
        }
    }

    /** Knows whether the screen is closing, so a pause does not start the camera again. */
    public static final class CameraHolder {
        public boolean finishing;

        public void setFinishing(boolean finishing) {
            this.finishing = finishing;
        }
    }

    /** The compare page shows: pictures taken now are compared. */
    public static void onCompareModeVisible() {
        if (current != null) {
            current.cameraMode = CameraMode.QUICK_COMPARE;
            current.showCaptureButton();
        }
    }

    /** A list page shows: the camera is ready for the next picture. */
    public static void resetCamera() {
        if (current != null) {
            current.showCaptureButton();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.getSerializable("scan_mode") instanceof CameraMode) {
                cameraMode = (CameraMode) arguments.getSerializable("scan_mode");
            }
            flashOn = arguments.getBoolean("KeyFlashStatus", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_capture_camera, container, false);
        preview = new Preview(this, (ViewGroup) rootView.findViewById(R.id.camera_preview));
        flashController = new FlashController(preview);
        viewFlipper = rootView.findViewById(R.id.camerabtn_view_flipper);
        bouncingView = rootView.findViewById(R.id.guide);
        CheckBox flashButton = rootView.findViewById(R.id.flash_button);
        flashButton.setVisibility(preview.supportsFlash() ? View.VISIBLE : View.GONE);
        flashButton.setChecked(flashOn);
        flashButton.setOnCheckedChangeListener((button, checked) -> {
            flashOn = checked;
            flashController.setFlashMode(checked ? "flash_torch" : "flash_off");
        });
        rootView.findViewById(R.id.cameraCaptureButton).setOnClickListener(v -> {
            viewFlipper.setDisplayedChild(1);
            preview.takePicturePressed(false, false);
        });
        rootView.findViewById(R.id.cameraGalleryButton).setOnClickListener(v -> EventBus.getDefault().post(new CameraSourceHolder(cameraMode)));
        compareButton = rootView.findViewById(R.id.compare_button);
        compareButton.setOnClickListener(v -> EventBus.getDefault().post(new FragmentActivityRef(getActivity(), compareCount)));
        pager = rootView.findViewById(R.id.camera_pager);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public int getCount() {
                return PAGE_MODES.length;
            }

            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new LableFragment() : position == 1 ? new QuickCompareFragment() : new WineListFragment();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                cameraMode = PAGE_MODES[position];
                compareButton.setVisibility(cameraMode == CameraMode.QUICK_COMPARE && compareCount > 0 ? View.VISIBLE : View.GONE);
            }
        });
        pager.setCurrentItem(java.util.Arrays.asList(PAGE_MODES).indexOf(cameraMode), false);
        compareButton.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        current = this;
        // Back from a scan or a retake: the camera is ready for the next picture.
        showCaptureButton();
        if (preview != null) {
            preview.onResume();
            flashController.setFlashMode(flashOn ? "flash_torch" : "flash_off");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (preview != null) {
            preview.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    public void showCaptureButton() {
        if (viewFlipper != null) {
            viewFlipper.setDisplayedChild(0);
        }
    }

    @Override
    public boolean onPictureTaken(byte[] data, Date currentDate) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            showCaptureButton();
            return false;
        }
        // Stored as a JPEG and as the scan's rows (ImageSaver), then handed on by onImageSaved.
        new DispatchingListener(this).saveBitmapAndSend(bitmap);
        return true;
    }

    /** Hands the picture to the capture screen: a wine list to its scan, else the label scan. */
    public void onImageSaved(File file) {
        if (cameraMode == CameraMode.WINE_LIST) {
            EventBus.getDefault().post(new FileOptions(file, false, flashOn));
        } else {
            EventBus.getDefault().post(new FileFlags(file, false, false));
        }
    }

    // The pages' calls: the camera is ready again once a guide is dismissed or a picture is listed.
    @Override
    public void onShutter() {
    }

    @Override
    public void onFlashToggle() {
        showCaptureButton();
    }

    @Override
    public void onSwitchCamera() {
    }

    @Override
    public void onBack() {
        showCaptureButton();
    }

    @Override
    public void onRetake() {
        showCaptureButton();
    }

    /** The compare page tells how many wines it holds; the compare button shows once there is one. */
    @Override
    public void onModeChanged(int count) {
        compareCount = count;
        compareButton.setVisibility(cameraMode == CameraMode.QUICK_COMPARE && count > 0 ? View.VISIBLE : View.GONE);
    }
}
