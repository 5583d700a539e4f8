package response;

import java.util.List;

/**
 * The describe of a quick action: its name and the rows of its layout.
 */
public class CaseLayoutResponse {
    public String name;
    public Layout layout;

    public static class Layout {
        public List<Row> layoutRows;
    }

    public static class Row {
        public List<Item> layoutItems;
    }

    public static class Item {
        public String label;
        public boolean required;
        public List<Component> layoutComponents;
    }

    public static class Component {
        public Details details;
    }

    public static class Details {
        public String name;
        public String label;
        public String type;
    }
}
