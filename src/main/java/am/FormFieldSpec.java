package am;

import om.AddressFieldType;

/**
 * One field of the address form: its type, layout, label and where it stands in the form.
 */
public class FormFieldSpec {
    public final AddressFieldType type;
    public final int layoutRes;
    public final boolean required;
    /** Whether the field is shown (placed in a row) at all. */
    public final boolean groupable;
    public final FormFieldLabel label;
    /** Order of the field in the form. */
    public final int position;
    /** Fields with the same group id share one row; null gives the field a row of its own. */
    public final Integer groupId;
    /** Share of the row's width. */
    public final float weight;

    public FormFieldSpec(AddressFieldType type, int layoutRes, boolean required, boolean groupable, FormFieldLabel label, int position, Integer groupId, float weight) {
        this.type = type;
        this.layoutRes = layoutRes;
        this.required = required;
        this.groupable = groupable;
        this.label = label;
        this.position = position;
        this.groupId = groupId;
        this.weight = weight;
    }

    /** The input layout of a field and the text of its hint. */
    public static class FormFieldLabel {
        public final int viewId;
        public final int textRes;

        public FormFieldLabel(int viewId, int textRes) {
            this.viewId = viewId;
            this.textRes = textRes;
        }
    }
}
