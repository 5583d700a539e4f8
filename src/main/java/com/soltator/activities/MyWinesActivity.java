/*
 * Lists every wine the user has logged, newest first, with filtering off and a dedicated
 * empty-state layout. When the session state is 0, the first-scan text view is wired to a
 * ClickHandler.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.ui.span.ClickHandler;
import app.support2.SessionUtils;

import soltator.web.app.R;

public class MyWinesActivity extends BaseWineListActivity
{
    /**
     * Static and not final, so all instances share one sort order and any code can reassign it.
     */
    public static String defaultSortOrder = "UV." + UserVintageDao.Properties.Created_at.columnName + " DESC";

    @Override
    public String getListId()
    {
        return "My wines";
    }

    @Override
    public String getListType()
    {
        return defaultSortOrder;
    }

    @Override
    public boolean isFilterEnabled()
    {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //Help with first scan
        if(SessionUtils.getSessionState(CoreApplication.getContext()) == 0)
        {
            TextView firstScan = (TextView) findViewById(R.id.first_scan);
            firstScan.setOnClickListener(new ClickHandler(this));
        }
    }

    @Override
    public int getEmptyStateLayout()
    {
        return R.layout.no_wines_my_wines;
    }
}
