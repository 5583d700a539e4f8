/*
 * Holds image bytes with their MIME type. The array is kept as passed, not copied.
 */
package app.image;

public class Payload {

    public final byte[] data;
    public final String mimeType;

    public Payload(byte[] data, String mimeType) {
        this.data = data;
        this.mimeType = mimeType;
    }

}
