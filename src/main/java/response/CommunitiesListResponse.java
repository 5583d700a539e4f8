/*
 * Gson target listing the user's communities by id, name and site URL, with keys matching the
 * field names.
 */
package response;

import java.util.List;

/**
 * The communities of the user.
 */
public class CommunitiesListResponse {
    public List<Community> communities;

    public static class Community {
        public String id;
        public String name;
        public String siteUrl;
    }
}
