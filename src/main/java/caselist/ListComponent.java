package caselist;

import component.Component;

/**
 * The case list part of the case UI.
 */
public class ListComponent implements Component {

    @Override
    public String getName() {
        return "list";
    }
}
