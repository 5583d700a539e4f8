package app.network2;

import com.soltator.retrofit.SoltatorTranslateTokenRestInterface;

/**
 * Gives the translation token REST interface of the app component.
 */
public interface TranslateTokenRestProvider {

    SoltatorTranslateTokenRestInterface getTranslateTokenRestInterface();
}
