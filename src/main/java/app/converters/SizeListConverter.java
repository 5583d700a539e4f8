/*
 * Room JSON converter for a Size list, built on BaseConverter.
 */
package app.converters;

import com.soltator.databasemanager.othermodels.Size;

import java.util.List;

public class SizeListConverter extends BaseConverter<List<Size>> {
}
