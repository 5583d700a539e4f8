package app.content;

/**
 * Who wrote a help article.
 */
public interface ContributorModel {
}
