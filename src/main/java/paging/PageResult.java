package paging;

import java.util.List;

/** One loaded page of items, handed to the receiver under its result type. */
public class PageResult<T> {
    public static final int INIT = 0;
    public static final int APPEND = 1;
    public static final int PREPEND = 2;

    public final List<T> page;
    public final int leadingNulls;
    public final int trailingNulls;
    public final int positionOffset;

    public PageResult(List<T> page, int leadingNulls, int trailingNulls, int positionOffset) {
        this.page = page;
        this.leadingNulls = leadingNulls;
        this.trailingNulls = trailingNulls;
        this.positionOffset = positionOffset;
    }

    /** Takes the pages a data source loads. */
    public interface Receiver<T> {
        void onPageResult(int resultType, PageResult<T> result);
    }
}
