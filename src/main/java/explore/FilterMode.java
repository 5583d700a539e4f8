package explore;

/** The filter the explore results were opened from, shown first on the results screen. */
public enum FilterMode {
    FOOD
}
