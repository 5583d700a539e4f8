/*
 * Sets up the shared wine-list screen as the cellar list. It supplies SQL fragments over the "UV"
 * table alias for ordering and filtering, plus its empty-state layout, list id and filter type.
 * After the base onCreate it switches the list adapter into cellar mode.
 */
package com.soltator.activities;

import android.os.Bundle;

import com.soltator.database.WineListType;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;

import app.feed.VintageListAdapter;

import org.greenrobot.greendao.Property;

import soltator.web.app.R;

public class CellarListActivity extends BaseWineListActivity {
    @Override
    public String getListType() {
        // Builds "CASE WHEN UV.<cellared column> IS NOT NULL THEN UV.<cellared column> ELSE
        // UV.<created column> END DESC": newest first by cellaring time, falling back to creation
        // time when a wine has no cellaring time.
        StringBuilder builder = new StringBuilder();
        builder.append("CASE WHEN UV.");
        Property property = UserVintageDao.Properties.Cellared_at;
        builder.append(property.columnName);
        builder.append(" IS NOT NULL THEN UV.");
        builder.append(property.columnName);
        builder.append(" ELSE UV.");
        builder.append(UserVintageDao.Properties.Created_at.columnName);
        builder.append(" END DESC");
        return builder.toString();
    }

    @Override
    public String getDefaultQuery() {
        // Keeps vintages with a cellar count above zero; the latest-review clause is appended
        // directly, so its text continues this condition.
        StringBuilder builder = new StringBuilder();
        builder.append("UV.");
        Property property = UserVintageDao.Properties.Cellar_count;
        builder.append(property.columnName);
        builder.append(" > 0");
        builder.append(buildLatestReviewClause());
        return builder.toString();
    }

    @Override
    public WineListType getDefaultWineFilter() {
        return WineListType.MYCOLLECTION_WINES;
    }

    @Override
    public int getEmptyStateLayout() {
        return R.layout.no_wines_cellar;
    }

    @Override
    public String getListId() {
        return "My cellar";
    }

    @Override
    public boolean isFilterEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the base onCreate having created wineListFragment and its adapter.
        VintageListAdapter adapter = wineListFragment.adapter;
        adapter.cellarMode = true;
        adapter.actionType = UserVintageUnified.ActionType.WAS_ADDED_CELLAR;
    }
}
