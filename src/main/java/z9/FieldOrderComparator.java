package z9;

import java.util.Comparator;

import am.FormFieldSpec;

/**
 * Orders the fields of the address form by their position.
 */
public class FieldOrderComparator implements Comparator<FormFieldSpec> {
    public static final FieldOrderComparator INSTANCE = new FieldOrderComparator();

    @Override
    public int compare(FormFieldSpec a, FormFieldSpec b) {
        return Integer.compare(a.position, b.position);
    }
}
