/*
 * Presents a BasicUser from the JSON models as a SearchUserAdapter.UserItem, so user lists can
 * show it through one interface. Each getter reads a field of the wrapped user straight through,
 * and the two counts fall back to 0 when the user has no statistics object.
 */
package app.feed;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.BasicUser;

import app.discovery.SearchUserAdapter;

public class BasicUserAdapter implements SearchUserAdapter.UserItem {

    public final BasicUser user;

    public BasicUserAdapter(SectionedListController listController, BasicUser user) {
        this.user = user;
    }

    @Override
    public int getRatingsCount() {
        // A user with null userStatistics reports 0 ratings instead of failing, so callers can
        // show the count without a null check of their own.
        return this.user.userStatistics != null ? this.user.userStatistics.ratingsCount : 0;
    }

    @Override
    public String getTitle() {
        return this.user.alias;
    }

    @Override
    public UserRelationship getRelationship() {
        return this.user.userRelationship;
    }

    @Override
    public UserVisibility getVisibility() {
        return this.user.visibility;
    }

    @Override
    public WineImage getWineImage() {
        return this.user.image;
    }

    @Override
    public UserStatistics getStatistics() {
        return null;
    }

    @Override
    public int getFollowersCount() {
        return this.user.userStatistics != null ? this.user.userStatistics.followersCount : 0;
    }

    @Override
    public Long getId() {
        return this.user.id;
    }

}
