package app.content;

import java.util.Date;
import java.util.List;

/**
 * A help article with its body link, authors, dates and options.
 */
public interface ArticleDetailModel extends ArticleModel {

    String getLink();

    ContributorModel getCover();

    ContributorModel getBanner();

    int getCount();

    Date getPublished();

    Date getUpdated();

    List<OptionModel> getOptions();

    /**
     * A named value of the article.
     */
    interface OptionModel {

        int getIndex();

        String getLabel();

        String getName();

        String getValue();
    }
}
