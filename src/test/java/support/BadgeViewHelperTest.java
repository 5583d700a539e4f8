/*
 * Inflates the notifications menu action layout and checks how BadgeViewHelper.showBadge sets the
 * badge's text and visibility for a count.
 */
package support;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import soltator.web.app.R;

@RunWith(RobolectricTestRunner.class)
public class BadgeViewHelperTest {

    /**
     * A fresh view for each test, inflated without a parent.
     */
    private View actionView() {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.menu_action_notifications, null);
    }

    @Test
    public void countShowsOnTheBadgeAndZeroHidesIt() {
        View view = actionView();
        TextView badge = view.findViewById(R.id.badge);

        BadgeViewHelper.showBadge(3, view, false);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());

        BadgeViewHelper.showBadge(0, view, false);
        // Zero hides the badge with GONE, so it takes no space.
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void countsAboveNinetyNineAreCapped() {
        View view = actionView();
        // 150 is past the cap, so the text is 99+ rather than the number.
        BadgeViewHelper.showBadge(150, view, true);
        assertEquals("99+", ((TextView) view.findViewById(R.id.badge)).getText().toString());
    }
}
