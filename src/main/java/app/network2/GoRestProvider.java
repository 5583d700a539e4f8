package app.network2;

import com.soltator.retrofit.SoltatorGoRestInterface;

/**
 * Gives the REST interface of the app component.
 */
public interface GoRestProvider {

    SoltatorGoRestInterface getGoRestInterface();
}
