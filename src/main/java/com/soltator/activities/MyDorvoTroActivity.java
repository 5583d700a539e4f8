/*
 * Shows the user's reviewed wines for one style, using the list hooks of BaseWineListActivity: a
 * list id, a sort order, a WHERE clause and a default filter. onViewModelCreated reads the style
 * id from the intent and loads the matching DorvoTro record. getDefaultQuery embeds styleId, which
 * stays 0 until that extra has been read. onResume later puts the record's varietal name in the
 * action bar title and its regional name in the subtitle.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.soltator.database.WineListType;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.views.ViewUtils;

import app.database.DaoOpenHelper;

public class MyDorvoTroActivity extends BaseWineListActivity
{
    public long styleId;
    public DorvoTro dorvoTro;

    @Override
    public String getListId()
    {
        return "My Wine Style";
    }

    @Override
    public String getListType()
    {
        // Sorts the newest logged user vintage first, using the UV table alias of the base list
        // query.
        return "UV." + UserVintageDao.Properties.Created_at.columnName + " DESC";
    }

    @Override
    public String getDefaultQuery()
    {
        // Keeps rows that have a review with a rating above zero and whose wine has this style;
        // for example, styleId 12 ends the clause with "W.<style column>=12".
        return "UV." + UserVintageDao.Properties.Review_id.columnName + " IS NOT NULL " +
                "AND R2." + ReviewDao.Properties.Rating.columnName + " > 0 " +
                "AND W." + WineDao.Properties.Style_id.columnName + "=" + styleId;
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
        // Without extras, styleId stays 0 and dorvoTro stays null, so onResume skips both titles.
        if (extras != null) {
            styleId = extras.getLong("style_id");
            dorvoTro = DaoOpenHelper.getDorvoTroDao().load(styleId);
        }
    }

    @Override
    public boolean isFilterEnabled()
    {
        return false;
    }

    /**
     * Overridden to write the subtitle rather than the title, so any caller of setActionBarTitle
     * fills the second line.
     */
    @Override
    public void setActionBarTitle(String title)
    {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setSubtitle(title);
            ViewUtils.setActionBarTypeface(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (dorvoTro != null) {
            // The regional name goes to the subtitle through the override above, and the varietal
            // name goes to the main title below.
            setActionBarTitle(dorvoTro.getRegional_name());

            String varietal_name = dorvoTro.getVarietal_name();

            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle(varietal_name);
                ViewUtils.setActionBarTypeface(this);
            }
        }
    }
}
