/*
 * Immutable record of one contributor's name, role, organization, website and bio. fromRecord
 * copies those five values from an API response record through its getters, in constructor order,
 * so response data can be exposed as a ContributorModel.
 */
package app.article;

import app.api.ArticleResponse;
import app.content.ContributorModel;

public class Contributor implements ContributorModel {

    public final String name;
    public final String role;
    public final String organization;
    public final String website;
    public final String bio;

    public Contributor(
        String name,
        String role,
        String organization,
        String website,
        String bio
    ) {
        this.name = name;
        this.role = role;
        this.organization = organization;
        this.website = website;
        this.bio = bio;
    }

    public static Contributor fromRecord(ArticleResponse.ContributorData data) {
        return new Contributor(
            data.getName(),
            data.getRole(),
            data.getOrganization(),
            data.getWebsite(),
            data.getBio()
        );
    }
}
