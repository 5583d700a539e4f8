package knowledgeui;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the configuration and the extra UI components of the help-center screen.
 */
public class KnowledgeClientBuilder {
    public final KnowledgeConfiguration configuration;
    public final List<Object> components = new ArrayList<>();

    public KnowledgeClientBuilder(KnowledgeConfiguration configuration) {
        this.configuration = configuration;
    }
}
