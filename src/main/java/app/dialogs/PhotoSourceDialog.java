package app.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The choice of where a photo comes from: take one, use the last one, or pick from the gallery.
 */
public class PhotoSourceDialog {
    public final Function0<Unit> onTakePhoto;
    public final Function0<Unit> onUseLastPhoto;
    public final Function0<Unit> onGallery;

    public PhotoSourceDialog(Function0<Unit> onTakePhoto, Function0<Unit> onUseLastPhoto, Function0<Unit> onGallery) {
        this.onTakePhoto = onTakePhoto;
        this.onUseLastPhoto = onUseLastPhoto;
        this.onGallery = onGallery;
    }
}
