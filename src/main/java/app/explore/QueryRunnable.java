package app.explore;

/**
 * Runs once the merchant search field of the results header has been quiet: the typed text
 * becomes the results screen's query (through ExploreMenuListener) and the results load again.
 */
public final class QueryRunnable implements Runnable {
    public final ExploreResultsAdapter adapter;
    public final int kind;

    public QueryRunnable(ExploreResultsAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (adapter.headerHolder == null) {
            return;
        }
        new ExploreMenuListener(adapter, kind).onTrigger(adapter.headerHolder.searchEditText.getText().toString());
    }
}
