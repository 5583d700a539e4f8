package app.support2;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.BannerGrid;

/**
 * Carries the BannerGrid type for Gson when BANNER_GRID custom views are parsed.
 */
public class BannerGridTypeToken extends TypeToken<BannerGrid> {
}
