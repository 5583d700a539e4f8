package search;

/**
 * The wine search screen; its result rows are {@link SearchResult} holders.
 */
public class SearchFragment extends BaseSearchFragment {
    public static final int VIEW_TYPE = 0;
}
