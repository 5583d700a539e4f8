package market;

/** Where an explore results list stands: the next page to load and whether one is loading. */
public class ExploreState {
    public int page;
    public boolean loading;
}
