package app.api;

/**
 * A help article's authors as the knowledge service sends them.
 */
public class ArticleResponse {

    /**
     * One author.
     */
    public static class ContributorData {
        public String name;
        public String role;
        public String organization;
        public String website;
        public String bio;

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
