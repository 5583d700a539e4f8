/*
 * Pairs a quick action's name with its list of form fields. Each Field carries a name, a label, a
 * type string and whether it is required.
 */
package model;

import java.util.List;

/**
 * The fields a quick action (the case form) shows.
 */
public class CaseLayoutRecord {
    public final String quickActionName;
    public final List<Field> fields;

    public CaseLayoutRecord(String quickActionName, List<Field> fields) {
        this.quickActionName = quickActionName;
        this.fields = fields;
    }

    /** One field of the form. */
    public static class Field {
        public final String name;
        public final String label;
        public final String type;
        /**
         * Nothing here enforces required; the flag is only carried for whatever renders or checks
         * the form.
         */
        public final boolean required;

        public Field(String name, String label, String type, boolean required) {
            this.name = name;
            this.label = label;
            this.type = type;
            this.required = required;
        }
    }
}
