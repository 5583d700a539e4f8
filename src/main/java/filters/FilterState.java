package filters;

import com.soltator.search.SearchFilter;

import java.util.ArrayList;
import java.util.List;

/** The filters chosen on an explore results screen. */
public class FilterState {
    public final List<SearchFilter> selected = new ArrayList<>();
}
