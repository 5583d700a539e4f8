/*
 * Reads a Term by exact constant-name match over Term.values(); null or unmatched text gives
 * Term.UNKNOWN and never throws.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.soltator.databasemanager.othermodels.Term;

public class TermConverter {

    @TypeConverter
    public Term fromName (String name) {
        if (name != null) {
            for (Term term : Term.values()) {
                if (term.name().equals(name))
                    return term;
            }
        }
        return Term.UNKNOWN;
    }

}
