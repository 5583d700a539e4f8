package app.content;

/**
 * A category of the help articles: its name, label and how many categories it holds.
 */
public interface LeafModel {

    int getRank();

    String getLabel();

    String getName();
}
