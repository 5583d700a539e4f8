/*
 * Lists the user's logged vintages that relate to the vintage on a detail screen, where the detail
 * type passed in the intent picks both the sort order and one of four WHERE clauses.
 * onViewModelCreated copies the type and the vintage, wine and winery ids from the extras into
 * fields. getListType and getDefaultQuery then branch on those fields. The title comes from the
 * intent's "title" extra in onResume, and the base title is switched off in onCreate.
 */
package com.soltator.activities;

import android.os.Bundle;

import com.soltator.database.WineListType;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.views.ViewUtils;

public class MyLogRelatedWines extends BaseWineListActivity
{
    /**
     * Stays null when the extra is absent; every comparison calls equals on the enum constant, so
     * a null type simply matches no branch.
     */
    public VintageDetailsActivity.DetailType detailType;
    public long vintageId;
    public long wineId;
    public long wineryId;

    @Override
    public String getListId()
    {
        return "My Log Related Wines";
    }

    @Override
    public String getListType()
    {
        String sort;

        // Other vintages of the same wine are ordered by vintage year, newest first; every other
        // type is ordered by when the entry was logged.
        if (VintageDetailsActivity.DetailType.TYPE_LOG_OTHER_VINTAGES.equals(detailType))
        {
            sort = "V." + VintageDao.Properties.Year.columnName + " DESC";
        } else
        {
            sort = "UV." + UserVintageDao.Properties.Created_at.columnName + " DESC";
        }

        return sort;
    }

    @Override
    public String getDefaultQuery()
    {
        // Stays empty when detailType is null or matches none of the four types below.
        String query = "";
        if (VintageDetailsActivity.DetailType.TYPE_LOG_OTHER_USER_VINTAGES.equals(detailType))
        {
            // All user entries for the same vintage, with no latest-review clause appended.
            query = "UV." + UserVintageDao.Properties.Vintage_id.columnName + " = " + vintageId;
        } else if (VintageDetailsActivity.DetailType.TYPE_LOG_OTHER_VINTAGES.equals(detailType))
        {
            // Other vintages of the same wine; for example, vintageId 5 and wineId 9 give
            // "UV.<vintage column> <> 5 AND V.<wine column> = 9", followed by the latest-review
            // clause.
            query = "UV." + UserVintageDao.Properties.Vintage_id.columnName + " <> " + vintageId +
                    " AND V." + VintageDao.Properties.Wine_id.columnName + " = " + wineId + buildLatestReviewClause();
        } else if (VintageDetailsActivity.DetailType.TYPE_LOG_OTHER_WINES_SAME_WINERY.equals(detailType))
        {
            // Other wines from the same winery, excluding the current wine.
            query = "V." + VintageDao.Properties.Wine_id.columnName + " <> " + wineId +
                    " AND W." + WineDao.Properties.Winery_id.columnName + " = " + wineryId + buildLatestReviewClause();
        } else if (VintageDetailsActivity.DetailType.TYPE_LOG_WISHLIST_OTHER.equals(detailType))
        {
            // Wishlisted entries for other vintages of the same wine.
            query = "UV." + UserVintageDao.Properties.Vintage_id.columnName + " <> " + vintageId + " AND " +
                    "UV." + UserVintageDao.Properties.Wishlisted_at.columnName + " IS NOT NULL" +
                    " AND V." + VintageDao.Properties.Wine_id.columnName + " = " + wineId + buildLatestReviewClause();
        }
        return query;
    }

    @Override
    public WineListType getDefaultWineFilter()
    {
        return WineListType.WISHLISTED_WINES;
    }

    @Override
    public void onViewModelCreated()
    {
        showSortAndFilter = false;

        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // Each key is checked separately, so any missing id keeps its default of 0.
            if (extras.containsKey("arg_vintage_detail_type"))
                detailType = (VintageDetailsActivity.DetailType) extras.getSerializable("arg_vintage_detail_type");
            if (extras.containsKey("VINTAGE_ID"))
                vintageId = extras.getLong("VINTAGE_ID");
            if (extras.containsKey("wine_id"))
                wineId = extras.getLong("wine_id");
            if (extras.containsKey("winery_id"))
                wineryId = extras.getLong("winery_id");
        }
    }

    @Override
    public boolean isFilterEnabled()
    {
        // Filtering is turned off only for the same-vintage list; every other type, including a
        // null type, allows it.
        return VintageDetailsActivity.DetailType.TYPE_LOG_OTHER_USER_VINTAGES.equals(detailType) ? false : true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The base title is suppressed because onResume sets the title from the intent instead.
        showActionBarTitle = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Passed to setTitle even when the extra is missing, in which case it is null.
        String title = getIntent().getStringExtra("title");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            ViewUtils.setActionBarTypeface(this);
        }
    }
}
