package crop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * A crop for the uCrop screen: the picture to crop and where the result goes, in the options
 * bundle under uCrop's input and output keys; the caller adds its options and targets the intent.
 */
public class CropRequest {
    public final Intent intent = new Intent();
    public Bundle options = new Bundle();

    public CropRequest(Uri source, Uri destination) {
        options.putParcelable("com.yalantis.ucrop.InputUri", source);
        options.putParcelable("com.yalantis.ucrop.OutputUri", destination);
    }
}
