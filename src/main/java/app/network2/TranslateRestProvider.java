package app.network2;

import com.soltator.retrofit.SoltatorTranslateRestInterface;

/**
 * Gives the translation REST interface of the app component.
 */
public interface TranslateRestProvider {

    SoltatorTranslateRestInterface getTranslateRestInterface();
}
