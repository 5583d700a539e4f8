package casedetail;

import component.Component;

/**
 * The case detail part of the case UI.
 */
public class DetailComponent implements Component {

    @Override
    public String getName() {
        return "detail";
    }
}
