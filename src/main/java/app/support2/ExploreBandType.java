/*
 * Gson type token that captures ExploreBand as a deserialization target.
 */
package app.support2;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.ExploreBand;

public class ExploreBandType extends TypeToken<ExploreBand> {
}
