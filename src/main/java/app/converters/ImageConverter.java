/*
 * Room JSON converter for an Image, built on BaseConverter.
 */
package app.converters;

import com.soltator.databasemanager.othermodels.Image;

public class ImageConverter extends BaseConverter<Image> {
}
