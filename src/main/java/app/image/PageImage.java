/*
 * Pairs an image payload with a thumbnail bitmap under a random UUID id, so every instance gets a
 * new id, even for the same payload.
 */
package app.image;

import android.graphics.Bitmap;

import java.util.UUID;

public class PageImage {

    public final String id;
    public final Payload source;
    public final Bitmap thumbnail;

    public PageImage(Payload source, Bitmap thumbnail) {
        this.id = UUID.randomUUID().toString();
        this.source = source;
        this.thumbnail = thumbnail;
    }

}
