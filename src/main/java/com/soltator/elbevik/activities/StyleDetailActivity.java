/*
 * Shows the current user's side of one wine style, identified by the inherited objectId: its rank
 * among the user's rated styles, the three newest ratings, country and friends rankings, an image
 * and a description. onCreate loads the style and finishes if it is missing, then works out the
 * rank by scanning the user's styles sorted by average rating. Rankings come from the stored
 * record when both are present, and otherwise from a network request whose reply is saved and then
 * shown. refreshView fills the ratings list from a join query, while the other overrides supply
 * texts, filters and the screens to launch.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.callbacks.ClickRouter;
import app.callbacks.StyleDetailClickListener;
import app.core.UserVintageQueries;
import app.database.DaoOpenHelper;
import app.nortador.UserPreferenceQueries;
import app.support2.ExploreResultsIntentBuilder;
import support.UserWineStyleStorage;
import app.wine.FilterCategory;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.soltator.CoreApplication;
import com.soltator.activities.MyDorvoTroActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.databasemanager.vivinomodels.UserDorvoTro;
import com.soltator.databasemanager.vivinomodels.UserDorvoTroDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.UserDorvoTroBackend;
import com.soltator.retrofit.SoltatorSession;

import items.BottleItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import io.AnalyticsTracker;

public class StyleDetailActivity extends PreferenceProfileDetailBaseActivity {
    /**
     * Set only when the style appears among the user's styles with an average above 0; rankings
     * are shown only in that case.
     */
    public UserDorvoTro userDorvoTro;

    @Override
    public FilterCategory getExploreFilter() {
        return FilterCategory.WINE_STYLE;
    }

    @Override
    public void setExploreVisible(boolean visible) {
        // Opens the style's general page rather than changing any visibility here; the flag is
        // passed on as IS_DESCRIPTION_EXPANDED.
        Intent intent = new Intent(this, StylePageDetailActivity.class);
        intent.putExtra("object_id", objectId);
        intent.putExtra("IS_DESCRIPTION_EXPANDED", visible);
        startActivity(intent);

    }

    @Override
    public void refreshView() {
        long styleId = objectId;
        Set<UserVintageUnified.CustomColumns> customColumns = UserVintageQueries.customColumns;
        QueryBuilder userVintageQueryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
        // The joins chain user vintage to vintage to wine, so the filter on the wine join keeps
        // only entries whose wine belongs to this style.
        Join vintageJoin = userVintageQueryBuilder.join(UserVintageDao.Properties.Vintage_id, Vintage.class);
        // greenDAO names joins J1, J2 and so on in the order they are created, so this review join
        // must stay second for the raw ordering below to reach it.
        userVintageQueryBuilder.join(UserVintageDao.Properties.Review_id, Review.class);
        Join wineJoin = userVintageQueryBuilder.join(vintageJoin, VintageDao.Properties.Wine_id, Wine.class, WineDao.Properties.Id);
        wineJoin.where(WineDao.Properties.Style_id.eq(styleId), new WhereCondition[0]);
        // Newest reviews first; J2 is the alias of the review join
        userVintageQueryBuilder.orderRaw(new StringBuilder("J2.").append(ReviewDao.Properties.Created_at.columnName).append(" DESC").toString());
        userVintageQueryBuilder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()), new WhereCondition[0]);
        // At most three entries are shown; the see-all link below covers the rest.
        userVintageQueryBuilder.limit(3);
        showRatings(userVintageQueryBuilder.list());
        profileListener = UserPreferenceQueries.findRatedStyle(CoreApplication.getUserId(), objectId);
        if (profileListener != null) {
            showRating(profileListener.rating, profileListener.ratingsCount);
            // The count is compared with the limit of three. Example: 5 ratings shows a see-all
            // link for 5, while 3 or fewer hides it.
            if (profileListener.ratingsCount > 3) {
                showSeeAllRatings(profileListener.ratingsCount);
            } else {
                hideSeeAll();
            }
        } else {
            // With no rated-style record, the link is hidden as well.
            hideSeeAll();
        }
    }

    @Override
    public void updateLayout() {
        // Explore results are narrowed to this one style and to the price range from
        // getPriceRange.
        ArrayList<Long> styleId = new ArrayList<>();
        styleId.add(objectId);
        BottleItem priceRange = getPriceRange();
        ExploreResultsIntentBuilder i = new ExploreResultsIntentBuilder(this);
        i.styleIds = styleId;
        ExploreResultsIntentBuilder explore = i;
        explore.priceMin = priceRange.minPrice;
        explore.priceMax = priceRange.maxPrice;

        explore.launch();
    }

    public final void openDorvoTroRank(String dorvoTroName, String from, int rank) {
        Intent i = new Intent();
        // The target is named by a string; the rank is passed under the rating_count key.
        i.setClassName(this, "com.soltator.activities.DorvoTroRankActivity");
        i.putExtra("style_id", objectId);
        i.putExtra("from", from);
        i.putExtra("name", dorvoTroName);
        i.putExtra("rating_count", rank);
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An id with no stored style closes the screen without showing anything.
        DorvoTro dorvoTro = DaoOpenHelper.getDorvoTroDao().load(objectId);

        if (dorvoTro == null) {
            supportFinishAfterTransition();
            return;
        }

        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_SHOW, "Page", "Your Style", "Name", dorvoTro.getName());

        String style = dorvoTro.getName();
        titleView.setText(style);

        QueryBuilder<UserDorvoTro> dorvoTroQueryBuilder = DaoOpenHelper.getUserDorvoTroDao().queryBuilder();
        // Only styles with an average above 0 count, highest first, so the order of the list is
        // the user's ranking.
        dorvoTroQueryBuilder.where(UserDorvoTroDao.Properties.User_id.eq(CoreApplication.getUserId()), new WhereCondition[]{UserDorvoTroDao.Properties.Ratings_average.gt(0)});
        dorvoTroQueryBuilder.orderDesc(UserDorvoTroDao.Properties.Ratings_average);

        List<UserDorvoTro> wineStyles = dorvoTroQueryBuilder.list();

        // position counts from 1, and index stays 0 when the style is absent. Example: averages
        // 4.5, 4.2 and 3.9, with this style second, give index 2.
        int index = 0;
        int position = 0;
        for(UserDorvoTro country : wineStyles) {
            position += 1;
            if (country.getStyle_id() == objectId) {
                userDorvoTro = country;
                index = position;
                break;
            }
        }

        // showXRated gets 0 when the style was not found in the list.
        showXRated(index);
        profileListener = UserPreferenceQueries.findRatedStyle(CoreApplication.getUserId(), objectId);

        if (userDorvoTro != null) {
            if (userDorvoTro.getCountryRanking() != null && userDorvoTro.getFriendsRanking() != null) {
                showRankings(userDorvoTro.getCountryRanking(), userDorvoTro.getFriendsRanking());
            } else {
                // Runs asynchronously. On success the reply is stored for the user and its country
                // and friends rankings are shown; failures are ignored.
                SoltatorSession.getInstance().getRestInterface().getUserWineStyles(CoreApplication.getUserId(), objectId).enqueue(new Callback<UserDorvoTroBackend>() {
                    @Override
                    public void onResponse(Call<UserDorvoTroBackend> call, Response<UserDorvoTroBackend> response) {
                        if (response.isSuccessful()) {
                            UserDorvoTroBackend item = response.body();
                            UserWineStyleStorage.saveUserDorvoTro(CoreApplication.getUserId(), item, false);
                            showRankings(item.rankings.country, item.rankings.friends);
                        }
                    }

                    @Override
                    public void onFailure(Call<UserDorvoTroBackend> call, Throwable t) {

                    }
                });

            }
        }

        String imageUrl = null;
        // Prefers the style's own background image, falls back to its local region's wine image,
        // and loads nothing when neither gives a location.
        if (dorvoTro.getBackgroundImage() != null && dorvoTro.getBackgroundImage().getLocation() != null) {
            imageUrl = dorvoTro.getBackgroundImage().getLocation();
        } else if (dorvoTro.getLocal_region() != null && dorvoTro.getLocal_region().getWineImage() != null) {
            imageUrl = dorvoTro.getLocal_region().getWineImage().getLocation();
        }
        if (imageUrl != null) {
            loadExploreImage(imageUrl);
        }

        // TextUtils.isEmpty skips both null and empty descriptions.
        if (!TextUtils.isEmpty(dorvoTro.getDescription())) {
            showExplanation(dorvoTro.getDescription());
        }

        // Both rank boxes use the same listener type, told apart by the last argument.
        findViewById(R.id.rank_left_box).setOnClickListener(new StyleDetailClickListener(this, dorvoTro, 0));
        findViewById(R.id.rank_right_box).setOnClickListener(new StyleDetailClickListener(this, dorvoTro, 1));
        explanationView.setOnClickListener(new ClickRouter(this));
        // the user's ratings of the style open all the user's wines of it (an opener chosen for this build)
        ratingsView.setOnClickListener(v -> startActivity(new Intent(this, MyDorvoTroActivity.class).putExtra("style_id", objectId)));
    }

    @Override
    public String getExploreTitle() {
        return getString(R.string.explore_this_style);
    }

    @Override
    public String getXRatedText(int number) {
        return getString(R.string.this_is_your_x_top_rated_style, number);
    }

    @Override
    public String getNotYetRatedText() {
        return getString(R.string.you_have_not_rated_this_style);
    }

    @Override
    public ObjectTypeId getObjectType() {
        return ObjectTypeId.STYLE;
    }

    @Override
    public HashMap<FilterCategory, ArrayList<String>> getAttributeMap() {
        HashMap<FilterCategory, ArrayList<String>> attributeMap = new HashMap<>();
        // The id is stored as text. Example: id 42 becomes the list ["42"] under STYLE.
        ArrayList<String> items = new ArrayList<>(Collections.singletonList(String.valueOf(objectId)));
        attributeMap.put(FilterCategory.STYLE, items);
        return attributeMap;
    }

    @Override
    public int getSearchLabelRes() {
        return R.string.upp_search_type_style;
    }

}
