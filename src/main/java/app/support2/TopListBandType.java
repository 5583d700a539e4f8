/*
 * Gson type token that captures TopListBand as a deserialization target.
 */
package app.support2;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.TopListBand;

public class TopListBandType extends TypeToken<TopListBand> {}
