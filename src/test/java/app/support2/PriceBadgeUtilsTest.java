/*
 * Binds prices into the badge views of an inflated bottle item, then checks which badge shows and
 * with what text and icon. Within a test the same views are bound twice, so each bind must also
 * undo what the previous bind set.
 */
package app.support2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import soltator.web.app.R;

/** The saving badges of a price: which badge a price type gets and from which discount on. */
@RunWith(RobolectricTestRunner.class)
public class PriceBadgeUtilsTest {

    /**
     * Inflated with no parent under the app theme, once per test, since JUnit makes a new instance
     * for each test method.
     */
    private final ViewGroup item = (ViewGroup) LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
            .inflate(R.layout.item_perfect_bottle, null);
    /**
     * Looked up once and read after every bind, which works because bindDiscount is given this
     * same item.
     */
    private final PriceBadgeUtils.BadgeViews badges = PriceBadgeUtils.findBadgeViews(item);

    @Test
    public void aDealSavesItsFlooredPercentAndUnderSixPercentShowsNoBadge() {
        // 20 against 25 is 5 off 25, which is 20 %, shown as "Save 20%".
        PriceBadgeUtils.bindDiscount(20f, 25f, PriceAvailabilityType.xdo, item);
        assertEquals(View.VISIBLE, badges.dealBadge.group.getVisibility());
        assertEquals("Save 20%", badges.dealBadge.text.getText().toString());

        // 94.5 against 100 is 5.5 % off, under six, so neither badge shows, even for the vc type.
        PriceBadgeUtils.bindDiscount(94.5f, 100f, PriceAvailabilityType.vc, item);
        assertEquals(View.GONE, badges.dealBadge.group.getVisibility());
        assertEquals(View.GONE, badges.priceAgentBadge.group.getVisibility());
    }

    @Test
    public void aDealWithoutAnOriginalPriceIsHandpickedAndTheReusedViewLosesTheIcon() {
        // Without an original price there is no percent to show: the deal badge shows with empty
        // text and an icon on its left.
        PriceBadgeUtils.bindDiscount(20f, null, PriceAvailabilityType.xdo, item);
        assertEquals(View.VISIBLE, badges.dealBadge.group.getVisibility());
        assertEquals("", badges.dealBadge.text.getText().toString());
        assertNotNull(badges.dealBadge.text.getCompoundDrawables()[0]);

        // 18 against 24 is 25 % off. For vc this shows the price-agent badge, hides the deal badge
        // and clears the icon that the previous bind put on it.
        PriceBadgeUtils.bindDiscount(18f, 24f, PriceAvailabilityType.vc, item);
        assertEquals(View.VISIBLE, badges.priceAgentBadge.group.getVisibility());
        assertEquals(View.GONE, badges.dealBadge.group.getVisibility());
        assertNull(badges.dealBadge.text.getCompoundDrawables()[0]);
    }
}
