/*
 * Reads an UploadStatus from its constant name; null gives null, and an unknown name makes valueOf
 * throw IllegalArgumentException.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.soltator.databasemanager.othermodels.UploadStatus;

public class UploadStatusConverter {

    @TypeConverter
    public UploadStatus fromName(String uploadStatus) {
        if (uploadStatus != null) {
            return UploadStatus.valueOf(uploadStatus);
        }
        return null;
    }
}
