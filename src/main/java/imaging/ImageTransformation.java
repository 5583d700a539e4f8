package imaging;

import com.squareup.picasso.Transformation;

/** A Picasso transformation of the app's own (rounded corners, borders, backgrounds). */
public interface ImageTransformation extends Transformation {
}
