/*
 * Checks that LocaleProvider, a single shared instance, switches both its codes and the
 * application's resource locale. It restores the locale it found so that later tests keep it.
 */
package locale;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocaleProviderTest {

    @Test
    public void languageSettingChangesTheAppLocaleAndResources() {
        Application app = RuntimeEnvironment.getApplication();
        Locale before = LocaleProvider.getInstance().getLocale();
        try {
            check(app);
        } finally {
            // Restores the saved language and country even when check fails.
            LocaleProvider.getInstance().changeLocale(app, before.getLanguage(), before.getCountry());
        }
    }

    private void check(Application app) {
        LocaleProvider.getInstance().setLocale(app, "pt", "BR");
        // Language and country are joined with an underscore.
        assertEquals("pt_BR", LocaleProvider.getInstance().getLocaleCode());
        assertEquals(new Locale("pt", "BR"), app.getResources().getConfiguration().getLocales().get(0));

        // Switching only the language leaves a code without a country: "da", not "da_BR".
        LocaleProvider.getInstance().changeLanguage(app, "da");
        assertEquals("da", LocaleProvider.getInstance().getLanguageCode());
        assertEquals("da", LocaleProvider.getInstance().getLocaleCode());
    }
}
