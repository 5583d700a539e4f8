package app.common;

/**
 * An item shown by its label and known by its id.
 */
public interface LabeledItem {

    int getId();

    String getLabel();
}
