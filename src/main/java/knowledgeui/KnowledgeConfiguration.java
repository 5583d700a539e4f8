package knowledgeui;

import app.config.LocaleConfig;

/**
 * What the help-center screen shows: the client configuration, and the article category group and
 * root category (the support brand and audience).
 */
public class KnowledgeConfiguration {
    public final LocaleConfig coreConfig;
    public final String categoryGroupName;
    public final String rootCategoryName;

    public KnowledgeConfiguration(LocaleConfig coreConfig, String categoryGroupName, String rootCategoryName) {
        this.coreConfig = coreConfig;
        this.categoryGroupName = categoryGroupName;
        this.rootCategoryName = rootCategoryName;
    }
}
