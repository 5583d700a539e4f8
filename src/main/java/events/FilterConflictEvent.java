package events;

import java.util.ArrayList;

import filters.BlockingFilter;

/** Posted when a picked filter conflicts with filters already chosen, so the user can decide. */
public class FilterConflictEvent {
    public final BlockingFilter filter;
    public final ArrayList<Long> selectedIds;
    public final ArrayList<BlockingFilter> conflictIds;

    public FilterConflictEvent(BlockingFilter filter, ArrayList<Long> selectedIds, ArrayList<BlockingFilter> conflictIds) {
        this.filter = filter;
        this.selectedIds = selectedIds;
        this.conflictIds = conflictIds;
    }
}
