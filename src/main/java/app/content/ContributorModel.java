package app.content;

/**
 * A person who wrote or reviewed a help article.
 */
public interface ContributorModel {
}
