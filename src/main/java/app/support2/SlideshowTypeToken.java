/*
 * Gson type token that ContentRenderer uses to parse SLIDESHOW blocks as Slideshow.
 */
package app.support2;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.Slideshow;

public class SlideshowTypeToken extends TypeToken<Slideshow> {
}
