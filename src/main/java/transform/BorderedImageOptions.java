package transform;

/** Options of a {@link BorderedImageTransformation}: border colour and width, corner radius, oval shape. */
public class BorderedImageOptions {
    public int borderColor = 0;
    public float borderWidth = 0.0F;
    public float cornerRadius = 0.0F;
    public boolean oval = false;
    public int backgroundColor = 0;

    public BorderedImageOptions setBorderColor(int color) {
        this.borderColor = color;
        return this;
    }

    public BorderedImageOptions setBorderWidth(float width) {
        this.borderWidth = width;
        return this;
    }

    public BorderedImageOptions setCornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }
}
