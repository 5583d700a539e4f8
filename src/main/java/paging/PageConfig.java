package paging;

/** How a paged list loads: page size, how close to the end the next page is asked for, limits. */
public class PageConfig {
    public final int pageSize;
    public final int prefetchDistance;
    public final boolean enablePlaceholders;
    public final int initialLoadSizeHint;
    public final int maxSize;

    public PageConfig(int pageSize, int prefetchDistance, boolean enablePlaceholders, int initialLoadSizeHint, int maxSize) {
        this.pageSize = pageSize;
        this.prefetchDistance = prefetchDistance;
        this.enablePlaceholders = enablePlaceholders;
        this.initialLoadSizeHint = initialLoadSizeHint;
        this.maxSize = maxSize;
    }
}
