/*
 * Converts an ArticleRecord into an ArticleDetail. It copies the record's scalar fields, turns the
 * creator and last modifier into Contributor objects, and maps each layout item, in order, to an
 * option with an integer field type. The HttpService passed in is not kept.
 */
package app.network;

import app.api.ArticleRecord;
import app.article.ArticleDetail;
import app.article.Contributor;

import functions.Mapper;

import java.util.ArrayList;
import java.util.List;

public class LayoutMapper implements Mapper {
	public LayoutMapper(HttpService httpService) {
	}

	@Override
	public Object apply(Object o) {

		final ArticleRecord layoutRecord = (ArticleRecord) o;
		List<ArticleDetail.Option> options = new ArrayList<>(layoutRecord.getLayoutItems().size());
		for (ArticleRecord.LayoutItemRecord option : layoutRecord.getLayoutItems()) {
			// 0 marks a field type without a mapping
			int fieldType = 0;
			// TEXT gives 1, TEXT_AREA 2, LONG_TEXT_AREA 3 and RICH_TEXT_AREA 4; e.g. a
			// LONG_TEXT_AREA item becomes an option with type 3. A null type throws
			// NullPointerException from the string switch.
			switch (option.getType()) {
				case "TEXT":
					fieldType = 1;
					break;
				case "LONG_TEXT_AREA":
					fieldType = 3;
					break;
				case "TEXT_AREA":
					fieldType = 2;
					break;
				case "RICH_TEXT_AREA":
					fieldType = 4;
					break;
				default:
					break;
			}
			options.add(new ArticleDetail.Option(option.getLabel(), option.getName(), option.getValue(), fieldType));
		}
		return new ArticleDetail(
				layoutRecord.getId(),
				layoutRecord.getArticleNumber(),
				layoutRecord.getTitle(),
				layoutRecord.getSummary(),
				layoutRecord.getUrlName(),
				layoutRecord.versionNumber,
				layoutRecord.getAllViewCount(),
				layoutRecord.getAllViewScore(),
				layoutRecord.getLastPublishedDate(),
				layoutRecord.getCreatedDate(),
				layoutRecord.getUrl(),
				layoutRecord.getFirstPublishedDate(),
				layoutRecord.getLastModifiedDate(),
				Contributor.fromRecord(layoutRecord.getCreatedBy()),
				Contributor.fromRecord(layoutRecord.getLastModifiedBy()),
				options
		);
	}
}
