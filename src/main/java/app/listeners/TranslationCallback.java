/*
 * Single callback that receives the TranslationActivity a translation is requested from.
 */
package app.listeners;

import com.soltator.activities.TranslationActivity;

public interface TranslationCallback {

    void onTranslationRequested(TranslationActivity activity);
}
