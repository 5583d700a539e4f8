package app.dialogs;

/**
 * The places a photo can come from, in the order the photo source dialog lists them.
 */
public final class PhotoSourcePicker {

    private PhotoSourcePicker() {
    }

    public enum Source {
        TakePhoto, UseLastPhoto, Gallery
    }
}
