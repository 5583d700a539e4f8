package display;

/**
 * A display rotation in degrees (0, 90, 180 or 270).
 */
public class Rotation {
    public final int degrees;

    public Rotation(int degrees) {
        this.degrees = degrees;
    }
}
