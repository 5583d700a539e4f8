// Stand-in for the Salesforce Service SDK (com.salesforce.service:knowledge-ui) article link, not the real one.
package com.salesforce.android.knowledge.ui;

/** A link to one help article, by its path on the support site. */
public class ArticleLink {
    public final String path;

    public ArticleLink(Builder builder) {
        this.path = builder.path;
    }

    public static class Builder {
        public final String path;

        public Builder(String path) {
            this.path = path;
        }
    }
}
