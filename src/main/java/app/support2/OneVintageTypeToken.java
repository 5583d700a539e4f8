package app.support2;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.OneVintage;

/**
 * Carries the OneVintage type for Gson when ONE_VINTAGE custom views are parsed.
 */
public class OneVintageTypeToken extends TypeToken<OneVintage> {
}
