// Stand-in for Open Camera's preview (net.sourceforge.opencamera, vendored in the app), not the real one.
package net.sourceforge.opencamera.preview;

import android.content.Context;

import java.util.Date;

/** What the preview asks of the app: a context, and who takes the picture's bytes. */
public interface ApplicationInterface {
    Context getContext();

    boolean onPictureTaken(byte[] data, Date currentDate);
}
