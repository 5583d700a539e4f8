/*
 * Gives Gson the Explore type through a TypeToken subclass for parsing.
 */
package app.support2;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.Explore;

public class ExploreTypeToken extends TypeToken<Explore> {
}
