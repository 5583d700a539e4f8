/*
 * Presents a database User as a SearchUserAdapter.UserItem, the counterpart of the BasicUser
 * wrapper, reading each value through the user's getters. Counts default to 0 when statistics are
 * missing, and getStatistics hands back the whole statistics object, which may be null.
 */
package app.feed;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;

import app.discovery.SearchUserAdapter;

public class FullUserAdapter implements SearchUserAdapter.UserItem {

    public final User user;

    public FullUserAdapter(SectionedListController listController, User user) {
        this.user = user;
    }

    @Override
    public int getRatingsCount() {
        // Both the statistics object and its ratings count are checked, since the count comes back
        // as a boxed number that is converted with intValue. If either is null the result is 0.
        return this.user.getUserStatistics() != null && this.user.getUserStatistics().getRatings_count() != null
                ? this.user.getUserStatistics().getRatings_count().intValue() : 0;
    }

    @Override
    public String getTitle() {
        return this.user.getAlias();
    }

    @Override
    public UserRelationship getRelationship() {
        return this.user.getUserRelationship();
    }

    @Override
    public UserVisibility getVisibility() {
        return this.user.getVisibility();
    }

    @Override
    public WineImage getWineImage() {
        return this.user.getWineImage();
    }

    @Override
    public UserStatistics getStatistics() {
        return this.user.getUserStatistics();
    }

    @Override
    public int getFollowersCount() {
        return this.user.getUserStatistics() != null ? this.user.getUserStatistics().getFollowers_count() : 0;
    }

    @Override
    public Long getId() {
        return this.user.getId();
    }

}
