/*
 * Room JSON converter for a list of strings, built on BaseConverter.
 */
package app.converters;

import java.util.List;

public class NestedStringListConverter extends BaseConverter<List<String>> {
}
