/*
 * Room converter that stores a SectionType by its constant name. Null stays null, and a name
 * matching no constant reads back as null instead of throwing.
 */
package app.converters;

import androidx.room.TypeConverter;

import app.model.SectionType;

public class GenericEnumConverter {

    @TypeConverter
    public String toName(SectionType sectionType) {
        return sectionType == null ? null : sectionType.name();
    }

    @TypeConverter
    public SectionType fromName(String name) {
        if (name != null) {
            try {
                return SectionType.valueOf(name);
            } catch (Exception ignored) {}
        }
        return null;
    }

}
