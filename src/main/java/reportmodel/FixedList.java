package reportmodel;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of report entries that cannot be changed once made. */
public final class FixedList<T> extends AbstractList<T> {
    private final List<T> items;

    public FixedList(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
