package testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.ViewGroup;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import com.google.mlkit.vision.text.internal.TextRecognizerImpl;

import net.sourceforge.opencamera.preview.Preview;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowCamera;

import soltator.web.app.R;

/** Base of the scan tests: the way a user takes, from the home screen's camera button to the capture screen. */
public abstract class ScanTest extends AppTest {

    /** The remote setting turns on the app's text recognition of a photographed label, which goes up with the photo. */
    @Before
    public void readLabels() {
        server.store.put("remote_config", backend.Store.o("key", "client_ocr_source", "value", "mlkit"));
    }

    /** The label photographed (or picked) next shows these words: the text recognition reads them, which names the wine to the backend. */
    protected static void labelShows(String words) {
        TextRecognizerImpl.setWordsInView(words);
    }

    @After
    public void noLabel() {
        TextRecognizerImpl.setWordsInView(null);
    }

    /** A JPEG photo in the app's cache, as the camera or the gallery gives one (of a label). */
    protected File photo(String name) throws Exception {
        File photo = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    /** A portrait JPEG photo of one colour; a blank white one shows no label, which the backend's recognition reads as no wine. */
    protected File photo(String name, int color) throws Exception {
        File photo = new File(app.getCacheDir(), name);
        Bitmap picture = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    /** The home screen shown last. */
    protected MainActivity homeScreen;

    /** The home screen, with a camera on the device that the app may use. */
    protected MainActivity home() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        homeScreen = open(MainActivity.class);
        return homeScreen;
    }

    /** Back on the home screen: back is pressed on the screens opened over it. */
    protected MainActivity backHome() throws Exception {
        return backTo(homeScreen);
    }

    /** Clicks the home screen's camera button and opens the capture screen it starts. */
    protected CaptureCameraActivity cameraFromHome() throws Exception {
        return camera(home());
    }

    /** Clicks the camera button of the home screen shown and opens the capture screen it starts. */
    protected CaptureCameraActivity camera(MainActivity home) throws Exception {
        ViewGroup fab = home.findViewById(R.id.fab);
        click(fab.getChildAt(fab.getChildCount() - 1));
        return follow(home, CaptureCameraActivity.class);
    }

    /** Photographs the given picture on the capture screen. */
    protected static void takePicture(Activity camera, File picture) throws InterruptedException {
        Preview.setPictureFile(picture);
        click(camera.findViewById(R.id.cameraCaptureButton));
    }
}
