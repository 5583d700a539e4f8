/*
 * Round-trips a one-element chapter list through the converter's toJson and then its fromJson.
 */
package app.converters;

import static org.junit.Assert.assertEquals;

import com.soltator.databasemanager.othermodels.Chapter;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ChapterListConverterTest {

    @Test
    public void readsBackChaptersNotMaps() {
        Chapter chapter = new Chapter();
        chapter.id = 12L;
        ChapterListConverter converter = new ChapterListConverter();
        List<Chapter> read = converter.fromJson(converter.toJson(Collections.singletonList(chapter)));
        // Reading the id field casts the element to Chapter, so a list of maps would fail here
        // with a ClassCastException.
        assertEquals(12L, read.get(0).id);
    }
}
