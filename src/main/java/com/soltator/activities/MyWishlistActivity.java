/*
 * Shows the user's wishlisted vintages, most recently wishlisted first, with filtering enabled and
 * a wishlist empty state. The share menu item checks three things in order. With no network it
 * shows a toast. If the stored visibility preference is neither all nor authorized, it shows a
 * privacy dialog. Otherwise it opens ShareWishlistActivity.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.database.WineListType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.dialogfragments.NotificationDialogFragment;

import network.NetworkStatus;

import soltator.web.app.R;

public class MyWishlistActivity extends BaseWineListActivity
{
    @Override
    public String getListId()
    {
        return "My wishlist";
    }

    @Override
    public String getListType()
    {
        return "UV." + UserVintageDao.Properties.Wishlisted_at.columnName + " DESC";
    }

    @Override
    public String getDefaultQuery()
    {
        // Any user vintage with a wishlist time qualifies; the trailing space keeps the appended
        // latest-review clause apart from "NOT NULL".
        return "UV." + UserVintageDao.Properties.Wishlisted_at.columnName + " IS NOT NULL " + buildLatestReviewClause();
    }

    @Override
    public WineListType getDefaultWineFilter()
    {
        return WineListType.WISHLISTED_WINES;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, which must already have created wineListFragment and its
        // adapter; it makes the adapter treat its rows as wishlist actions.
        super.wineListFragment.adapter.actionType = UserVintageUnified.ActionType.WAS_WISHLISTED;
    }

    @Override
    public boolean isFilterEnabled()
    {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        // This screen's menu is inflated first, and the base class then adds its own items to the
        // same menu.
        inflater.inflate(R.menu.wish_list_colection_rated, menu);

        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.action_share)
        {
            if(NetworkStatus.isOnline()) {
                // The stored int is used as an index into UserVisibility.values(); with no stored
                // value, 0 selects the first constant.
                UserVisibility visibility = UserVisibility.values()[CoreApplication.preferenceManager.getPreferences().getInt("pref_key_activity_visibility", 0)];
                // Sharing goes ahead only for the all and authorized settings; any other
                // visibility gets the privacy dialog.
                if (!(UserVisibility.all == visibility) && !(UserVisibility.authorized == visibility)) {
                    FragmentManager fm = getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                    // Any dialog already shown under this tag is removed in the same transaction,
                    // so only one notification dialog is ever on screen.
                    Fragment prev = getSupportFragmentManager().findFragmentByTag("notificationDialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    // Putting the transaction on the back stack lets Back dismiss the dialog by
                    // reversing it.
                    ft.addToBackStack(null);
                    // Create and show the dialog.
                    NotificationDialogFragment notificationDialogFragment = NotificationDialogFragment.newInstance(
                            getString(R.string.tooPrivateToShare),
                            getString(R.string.changeYourPrivacySettingsToAnyone),
                            0);
                    notificationDialogFragment.show(ft, "notificationDialog");
                } else {
                    startActivity(new Intent(this, ShareWishlistActivity.class));
                }
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT);
                toast.show();
            }

            // The share item is consumed whatever the outcome, so it never reaches the base
            // handler.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getEmptyStateLayout()
    {
        return R.layout.no_wines_wishlist;
    }
}
