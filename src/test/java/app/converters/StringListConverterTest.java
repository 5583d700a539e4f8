/*
 * Checks that the converter splits a comma-joined stored string into its parts and turns a null
 * column into an empty list.
 */
package app.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringListConverterTest {

    @Test
    public void splitsStoredListAndKeepsEmptyColumnEmpty() {
        StringListConverter converter = new StringListConverter();
        assertEquals(Arrays.asList("red", "white"), converter.parseStringList("red,white"));
        // Calling isEmpty on the result also proves that null input does not come back as null.
        assertTrue(converter.parseStringList(null).isEmpty());
    }
}
