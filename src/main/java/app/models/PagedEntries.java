/*
 * Holds a list of entries together with a separate list of Long ids. Both lists are public and
 * mutable, and both are kept by reference.
 */
package app.models;

import java.util.ArrayList;

public class PagedEntries {
    public PagedEntries(ArrayList<Entry> entries, ArrayList<Long> ids) {
        this.entries = entries;
        this.ids = ids;
    }

    public ArrayList<Entry> entries;
    public ArrayList<Long> ids;
    /**
     * One entry holds a boxed id, a parent id taken from parentVintageId, an int position and a
     * title taken from the text argument.
     */
    public static class Entry {
        public Entry(Long id, Long parentVintageId, int position, String text) {
            this.id = id;
            this.parentId = parentVintageId;
            this.position = position;
            this.title = text;
        }

        public int position;
        public Long id;
        public String title;
        public Long parentId;
    }
}
