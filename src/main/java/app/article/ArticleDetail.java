/*
 * Immutable detail view of an article that adds a link, a count, two dates, two contributors and a
 * list of options to the summary fields inherited from ArticleSummary. The constructor passes the
 * summary arguments up to the superclass, then stores the rest. It copies the options into an
 * unmodifiable list, so the getters hand out values that later edits to the caller's list cannot
 * reach.
 */
package app.article;

import app.content.ArticleDetailModel;
import app.content.ContributorModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ArticleDetail extends ArticleSummary implements ArticleDetailModel {

    public final String link;
    public final int count;
    /**
     * Holds the constructor's created argument, while the published argument goes to the inherited
     * publishedAt field, so getPublished returns the created date.
     */
    public final Date published;
    public final Date updated;
    public final Contributor cover;
    public final Contributor banner;
    public final List<ArticleDetailModel.OptionModel> options;

    /**
     * A plain value holder for one option. Its index is stored as given, and nothing in this file
     * sorts options by it.
     */
    public static class Option implements ArticleDetailModel.OptionModel {

        public final String label;
        public final String name;
        public final String value;
        public final int index;

        public Option(String label, String name, String value, int index) {
            this.label = label;
            this.name = name;
            this.value = value;
            this.index = index;
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public String getLabel() {
            return label;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getValue() {
            return value;
        }
    }

    public ArticleDetail(
        String id,
        String title,
        String subtitle,
        String name,
        String summary,
        String image,
        int hits,
        double rating,
        Date published,
        String link,
        int count,
        Date created,
        Date updated,
        Contributor cover,
        Contributor banner,
        List<Option> options
    ) {
        super(
            id,
            title,
            subtitle,
            name,
            summary,
            image,
            hits,
            rating,
            published
        );
        this.link = link;
        this.count = count;
        this.published = created;
        this.updated = updated;
        this.cover = cover;
        this.banner = banner;
        // The options are copied into a new list before being wrapped, so later edits to the
        // options argument do not show through getOptions. A null options list throws
        // NullPointerException at size().
        List<ArticleDetailModel.OptionModel> localOptions = new ArrayList<>(options.size());
        localOptions.addAll(options);
        this.options = Collections.unmodifiableList(localOptions);
    }

    @Override
    public String getLink() {
        return link;
    }

    @Override
    public ContributorModel getCover() {
        return cover;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Date getPublished() {
        return published;
    }

    @Override
    public Date getUpdated() {
        return updated;
    }

    @Override
    public List<ArticleDetailModel.OptionModel> getOptions() {
        return options;
    }

    @Override
    public ContributorModel getBanner() {
        return banner;
    }
}
