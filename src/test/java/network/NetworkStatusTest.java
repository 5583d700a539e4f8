/*
 * Checks NetworkStatus with Robolectric's default connectivity and without AppTest, so it opens
 * the database helper itself before storing an image.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.DaoOpenHelper;

@RunWith(RobolectricTestRunner.class)
public class NetworkStatusTest {

    @Test
    public void onlineWithTheDefaultNetworkAndImagesKeptOnePerLocation() {
        assertTrue(NetworkStatus.isOnline());

        DaoOpenHelper.open(RuntimeEnvironment.getApplication());
        WineImageBackend image = new WineImageBackend();
        // The location is the stored row's key, as the load below shows.
        image.setLocation("//images/label-1.jpg");
        image.variations = new ImageVariations();
        image.variations.large = Uri.parse("https://images.example/label-1-large.jpg");
        // Saving and then preloading the same image must not add a second row.
        NetworkStatus.saveImage(image);
        NetworkStatus.preload(image);

        WineImage stored = DaoOpenHelper.getWineImageDao().load("//images/label-1.jpg");
        // The large variation's URI is stored and read back as the same string.
        assertEquals("https://images.example/label-1-large.jpg", stored.getVariation_large().toString());
        assertEquals(1, DaoOpenHelper.getWineImageDao().count());
    }
}
