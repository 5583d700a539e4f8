/*
 * Bundles a list of article summaries with an expanded flag and a SectionFlags holder that decides
 * isEnabled. The picks are copied into an unmodifiable list of ArticleModel, so callers cannot
 * change sections.
 */
package app.article;

import app.catalog.Catalog;
import app.content.ArticleLayoutModel;
import app.content.ArticleModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ArticleLayout implements ArticleLayoutModel {

    public static class SectionFlags {

        public final boolean enabled;

        public SectionFlags(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public final List<ArticleModel> sections;
    public final boolean expanded;
    public final SectionFlags state;

    public ArticleLayout(
            Catalog catalog,
            List<ArticleSummary> picks,
            boolean expanded,
            SectionFlags state) {
        List<ArticleModel> items = new ArrayList<>(picks.size());
        items.addAll(picks);
        this.sections = Collections.unmodifiableList(items);
        // The catalog is only checked for null and is not kept. A null catalog throws after the
        // picks have already been copied.
        Objects.requireNonNull(catalog);
        this.expanded = expanded;
        this.state = state;
    }

    @Override
    public boolean isEnabled() {
        // This reads through the SectionFlags object, so state must be non-null or the call
        // throws.
        return state.enabled;
    }

    @Override
    public List<ArticleModel> getSections() {
        return sections;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }
}
