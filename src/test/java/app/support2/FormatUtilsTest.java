/*
 * Checks two FormatUtils helpers: the ordinal suffix of a number, and a comma-joined id list with
 * its nulls dropped.
 */
package app.support2;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ordinals of the rating feed and the id lists of the browsers' SQL. */
@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {

    @Test
    public void elevenToThirteenTakeThEvenPastAHundred() {
        // 1, 2 and 3 take st, nd and rd, while any other last digit, as with 4, takes th.
        assertEquals("1st 2nd 3rd 4th", FormatUtils.getOrdinalSuffix(1) + " " + FormatUtils.getOrdinalSuffix(2) + " "
                + FormatUtils.getOrdinalSuffix(3) + " " + FormatUtils.getOrdinalSuffix(4));
        // The teens end in 1, 2 and 3 yet take th.
        assertEquals("11th 12th 13th", FormatUtils.getOrdinalSuffix(11) + " " + FormatUtils.getOrdinalSuffix(12) + " "
                + FormatUtils.getOrdinalSuffix(13));
        // The exception goes by the last two digits, not by size: 112 ends in 12 and takes th,
        // while 122 ends in 22 and takes nd, like 21.
        assertEquals("21st 112th 122nd", FormatUtils.getOrdinalSuffix(21) + " " + FormatUtils.getOrdinalSuffix(112) + " "
                + FormatUtils.getOrdinalSuffix(122));
    }

    @Test
    public void idListsLoseEveryNullWhetherTheListCanChangeOrNot() {
        ArrayList<Long> ids = new ArrayList<>(Arrays.asList(4L, null, 9L, null));
        assertEquals("4,9", FormatUtils.joinWithoutNulls(ids));
        // After the join the mutable list holds only its two non-null ids, so the method removes
        // the nulls from the list it is given.
        assertEquals(2, ids.size());
        // Arrays.asList gives a fixed-size list whose elements cannot be removed, yet the joined
        // text is the same.
        assertEquals("4,9", FormatUtils.joinWithoutNulls(Arrays.asList(null, 4L, 9L)));
    }
}
