package app.api;

/**
 * A help article as the knowledge service sends it.
 */
public class ArticleResponse {

	/**
	 * A person who wrote or reviewed the article.
	 */
	public static class ContributorData {
		private String name;
		private String role;
		private String organization;
		private String website;
		private String bio;

		public String getName() {
			return name;
		}

		public String getRole() {
			return role;
		}

		public String getOrganization() {
			return organization;
		}

		public String getWebsite() {
			return website;
		}

		public String getBio() {
			return bio;
		}
	}
}
