/*
 * Mutable record of an article's list-level data with public fields, used as the base for
 * ArticleDetail. Some constructor arguments are renamed on the way in: name becomes slug, image
 * becomes imageUrl and hits becomes readCount.
 */
package app.article;

import app.content.ArticleModel;

import java.util.Date;

public class ArticleSummary implements ArticleModel {

    public String id;
    public String title;
    public String subtitle;
    public String slug;
    public String summary;
    public String imageUrl;
    public int readCount;
    public double rating;
    public Date publishedAt;

    public ArticleSummary(
        String id,
        String title,
        String subtitle,
        String name,
        String summary,
        String image,
        int hits,
        double rating,
        Date published
    ) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.slug = name;
        this.summary = summary;
        this.imageUrl = image;
        this.readCount = hits;
        this.rating = rating;
        this.publishedAt = published;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    @Override
    public boolean equals(Object obj) {
        // Two models are equal when their ids match, whatever their concrete class. A null id on
        // the other model throws NullPointerException.
        if ((obj instanceof ArticleModel) && ((ArticleModel) obj).getId().equals(this.id)) {
            return true;
        }
        return false;
    }

    @Override
    public String getTitle() {
        // Returns the subtitle field, not the title field.
        return subtitle;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        // Produces the fixed prefix followed by the subtitle text.
        StringBuilder builder = new StringBuilder("ArticleSummary[");
        builder.append(subtitle);
        return builder.toString();
    }
}
