/*
 * Configures BaseWineListActivity through its hooks: the list id, an order clause on the "UV"
 * alias, a query that keeps only rows with a review plus the base class's latest-review clause,
 * and RATED_WINES as the default filter with filtering on. After the base setup, it sets the list
 * adapter's action type to WAS_RATED.
 */
package com.soltator.activities;

import android.os.Bundle;

import com.soltator.database.WineListType;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;

/**
 * The signed-in user's rated wines from the local wine list, newest rating first.
 */
public class RatingListActivity extends BaseWineListActivity {
    @Override
    public String getListId() {
        return "My ratings";
    }

    @Override
    public String getListType() {
        // Despite the name, this returns an order fragment: the UV created-at column followed by
        // DESC.
        return "UV." + UserVintageDao.Properties.Created_at.columnName + " DESC";
    }

    @Override
    public String getDefaultQuery() {
        // Keeps only entries with a review.
        return "UV." + UserVintageDao.Properties.Review_id.columnName + " IS NOT NULL " + buildLatestReviewClause();
    }

    @Override
    public WineListType getDefaultWineFilter() {
        return WineListType.RATED_WINES;
    }

    @Override
    public boolean isFilterEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on super.onCreate having already set wineListFragment and its adapter.
        wineListFragment.adapter.actionType = UserVintageUnified.ActionType.WAS_RATED;
    }
}
