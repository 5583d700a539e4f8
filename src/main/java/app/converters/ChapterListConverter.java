/*
 * Room JSON converter for a Chapter list, built on BaseConverter.
 */
package app.converters;

import com.soltator.databasemanager.othermodels.Chapter;

import java.util.List;

public class ChapterListConverter extends BaseConverter<List<Chapter>> {
}
