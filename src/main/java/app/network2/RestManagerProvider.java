package app.network2;

import com.soltator.retrofit.SoltatorSession;

/**
 * Gives the REST session of the app component.
 */
public interface RestManagerProvider {

    SoltatorSession getRestManager();
}
