package app.catalog;

/**
 * The category group a help page lists its articles from.
 */
public interface Catalog {
}
