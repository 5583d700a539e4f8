package app.api;

import java.util.Date;
import java.util.List;

/**
 * A help article with its layout items as the knowledge service sends it; LayoutMapper turns it
 * into an ArticleDetail (each getter's type is the one ArticleDetail takes in its place).
 */
public class ArticleRecord {

	/**
	 * One field of the article's layout: its label, API name, value and field type name.
	 */
	public static class LayoutItemRecord {
		private String label;
		private String name;
		private String value;
		private String type;

		public String getLabel() {
			return label;
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}

		public String getType() {
			return type;
		}
	}

	private String id;
	private String articleNumber;
	private String title;
	private String summary;
	private String urlName;
	public String versionNumber;
	private int allViewCount;
	private double allViewScore;
	private Date lastPublishedDate;
	private String createdDate;
	private int url;
	private Date firstPublishedDate;
	private Date lastModifiedDate;
	private ArticleResponse.ContributorData createdBy;
	private ArticleResponse.ContributorData lastModifiedBy;
	private List<LayoutItemRecord> layoutItems;

	public String getId() {
		return id;
	}

	public String getArticleNumber() {
		return articleNumber;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getUrlName() {
		return urlName;
	}

	public int getAllViewCount() {
		return allViewCount;
	}

	public double getAllViewScore() {
		return allViewScore;
	}

	public Date getLastPublishedDate() {
		return lastPublishedDate;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public int getUrl() {
		return url;
	}

	public Date getFirstPublishedDate() {
		return firstPublishedDate;
	}

	public Date getLastModifiedDate() {
		return lastModifiedDate;
	}

	public ArticleResponse.ContributorData getCreatedBy() {
		return createdBy;
	}

	public ArticleResponse.ContributorData getLastModifiedBy() {
		return lastModifiedBy;
	}

	public List<LayoutItemRecord> getLayoutItems() {
		return layoutItems;
	}
}
