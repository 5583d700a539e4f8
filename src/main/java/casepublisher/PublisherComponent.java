package casepublisher;

import component.Component;

/**
 * The case publisher part of the case UI.
 */
public class PublisherComponent implements Component {

    @Override
    public String getName() {
        return "publisher";
    }
}
