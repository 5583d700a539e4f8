package app.content;

import java.util.Date;
import java.util.List;

/**
 * A help article with its text fields, dates and contributors.
 */
public interface ArticleDetailModel extends ArticleModel {

	String getLink();

	int getCount();

	Date getPublished();

	Date getUpdated();

	ContributorModel getCover();

	ContributorModel getBanner();

	List<OptionModel> getOptions();

	/**
	 * One field of the article's layout.
	 */
	interface OptionModel {

		int getIndex();

		String getName();

		String getLabel();

		String getValue();
	}
}
