package app.catalog;

/**
 * The help article catalog a layout was read from.
 */
public class Catalog {
}
