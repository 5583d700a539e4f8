/*
 * Switches the stored country and checks the cached market settings before and after a backend
 * refresh. It counts listener calls to show that a changed answer is announced once and an
 * unchanged one not at all.
 */
package app.nortador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltator.retrofit.SoltatorSession;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

import testing.AppTest;

/** The market's has_vc / has_deals switches: the offline defaults per country, then the backend's answer, announced only when it changes them. */
public class MarketSettingsHelperTest extends AppTest {

    private final AtomicInteger heard = new AtomicInteger();
    /**
     * One listener instance is kept so that the same reference can be taken out of the shared
     * static list after each test.
     */
    private final MarketSettingsHelper.MarketSettingsListener listener = heard::incrementAndGet;

    @After
    public void removeListener() {
        // Without this, the listener would stay in the static list and keep counting in later
        // tests.
        MarketSettingsHelper.listeners.remove(listener);
    }

    private void refreshIn(String country) throws InterruptedException {
        SoltatorSession.preferences().edit().putString("pref_key_country", country).commit();
        MarketSettingsHelper.listeners.add(listener);
        MarketSettingsHelper.refreshMarketSettings();
        await(() -> heard.get() > 0); // once the backend answers
    }

    @Test
    public void aMarketWithoutMerchantsTurnsTheDefaultChoicesOffAndSaysSoOnce() throws Exception {
        SoltatorSession.preferences().edit().putString("pref_key_country", "br").commit();
        // Before any refresh, the offline defaults for "br" give has_vc on and has_deals off.
        assertTrue(MarketSettingsHelper.getCachedMarketSettings().getHas_vc());
        assertFalse(MarketSettingsHelper.getCachedMarketSettings().getHas_deals());
        refreshIn("br");
        assertEquals(1, heard.get());
        // The backend's answer turns has_vc off, which is the change that was announced.
        assertFalse(MarketSettingsHelper.getCachedMarketSettings().getHas_vc());
        // A second refresh gets the same answer, so after settling the count must stay at 1.
        MarketSettingsHelper.refreshMarketSettings();
        settle();
        assertEquals(1, heard.get());
    }
}
