package filters;

/**
 * The category an explore results screen is opened for (extra "main_filter"); its own filter
 * tab and new-filter checks leave that category out.
 */
public enum MainFilter {
    FOOD,
    TYPE,
    STYLE
}
