package app.content;

/**
 * One category of help articles.
 */
public interface LeafModel {

	String getName();

	String getLabel();

	int getRank();
}
