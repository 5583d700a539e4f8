/*
 * Handles a tap on a place in the offline scanned-at list, using the activity reached through the
 * holder as shared state (from, provideData, userVintage, labelScan, vintage, jobManager). When
 * the activity was opened from AddPriceActivity or with provideData set, it only hands the place's
 * local id back and closes. Otherwise it makes the place the scan location of the activity's user
 * vintage. If no user vintage exists yet, it first creates and stores one, copying wishlist and
 * cellar data from the user's other entries for the same vintage. It then posts an event, queues
 * sync jobs, tracks the action and returns the user vintage's local id as the result.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jobqueue.EditLabelJob;
import com.soltator.jobqueue.SyncUserVintageLocationJob;

import org.greenrobot.greendao.Property;
import app.database.DaoOpenHelper;
import app.models.DurationHolder;
import io.AnalyticsTracker;
import base.QueryHelper;
import app.listeners.VintageLoader;
import org.greenrobot.greendao.query.QueryBuilder;
import labels.LabelScanFinder;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

public class PlaceClickListener implements View.OnClickListener {
    public final ScannedAtOfflineActivity.ItemViewHolder holder;
    public final Place place;

    public PlaceClickListener(ScannedAtOfflineActivity.ItemViewHolder holder, Place place) {
        this.holder = holder;
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        // The match ignores case; this caller needs only the chosen place id, so nothing is
        // written to the database.
        if ("AddPriceActivity".equalsIgnoreCase(holder.activity.from)) {
            Intent data = new Intent();
            data.putExtra("localLocationId", place.getLocal_id());
            holder.activity.setResult(Activity.RESULT_OK, data);
            holder.activity.finish();
        } else if (holder.activity.provideData) {
            Intent data = new Intent();
            data.putExtra("localLocationId", place.getLocal_id());
            holder.activity.setResult(Activity.RESULT_OK, data);
            holder.activity.finish();
        } else {
            boolean shouldLabelSync = false;

            // Only a record created here can lead to the label edit job further down.
            if (holder.activity.userVintage == null) {
                shouldLabelSync = true;

                holder.activity.userVintage = new UserVintage();
                holder.activity.userVintage.setUser_id(CoreApplication.getUserId());
                holder.activity.userVintage.setLocal_vintage(holder.activity.vintage);
                holder.activity.userVintage.setCreated_at(new Date());

                LabelScan labelScan;
                // Links the new record to the activity's label scan when one exists, otherwise to
                // a fresh label scan made for the current user with no other details.
                if (holder.activity.labelScan != null) {
                    labelScan = holder.activity.labelScan;
                    holder.activity.userVintage.setLocal_label_id(labelScan.getLocal_id());
                } else {
                    labelScan = LabelScanFinder.createLabelScan(CoreApplication.getUserId(), null, null, null);
                    holder.activity.userVintage.setLocal_label_id(labelScan.getLocal_id());
                }

                // Without a vintage, vintage_id stays null and nothing is copied from other
                // entries; that null later decides whether the label edit job runs.
                if (holder.activity.vintage != null) {
                    holder.activity.userVintage.setVintage_id(holder.activity.vintage.getId());

                    // Copy the wishlist date from an existing entry of this vintage
                    QueryBuilder clause = DaoOpenHelper.getUserVintageDao().queryBuilder();
                    clause.where(UserVintageDao.Properties.User_id.eq(com.soltator.CoreApplication.getUserId()), VintageLoader.loadVintage(holder.activity.vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Wishlisted_at.isNotNull());
                    // Counting first means unique() runs only when a matching row exists, and
                    // limit(1) keeps it to a single row when several are wishlisted.
                    if (clause.count() > 0) {
                        clause.limit(1);
                        holder.activity.userVintage.setWishlisted_at(((UserVintage) clause.unique()).getWishlisted_at());
                    }

                    // Copy the cellar count from the entry with the highest count
                    clause = DaoOpenHelper.getUserVintageDao().queryBuilder();
                    clause.where(UserVintageDao.Properties.User_id.eq(com.soltator.CoreApplication.getUserId()), VintageLoader.loadVintage(holder.activity.vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Cellar_count.gt(0));
                    UserVintage wineMatch = (UserVintage) QueryHelper.findFirst(clause, " DESC", new Property[]{UserVintageDao.Properties.Cellar_count}, 1);
                    if (wineMatch != null) {
                        holder.activity.userVintage.setCellar_count(wineMatch.getCellar_count());
                    }
                }
                // The new record is stored here so the update() below writes to a stored row.
                DaoOpenHelper.getUserVintageDao().insertOrReplace(holder.activity.userVintage);
            }
            // Runs for both new and existing records; the tapped place replaces any earlier scan
            // location.
            holder.activity.userVintage.setScan_location_id(place.getLocal_id());
            holder.activity.userVintage.update();

            // Tells listeners on the default EventBus which user vintage changed, by its local id.
            EventBus.getDefault().post(new DurationHolder(holder.activity.userVintage.getLocal_id()));

            // The label edit job is queued only for a record created in this tap that has no
            // vintage id, that is one made while the activity had no vintage.
            if (shouldLabelSync && holder.activity.userVintage.getVintage_id() == null) {
                CoreApplication.jobManager.addJobInBackground(new EditLabelJob(holder.activity.userVintage, Boolean.TRUE, Boolean.TRUE));
            }

            // Queued on every path through this branch, on the activity's own job manager, whereas
            // the label job above uses the application-wide one.
            holder.activity.jobManager.addJobInBackground(new SyncUserVintageLocationJob(holder.activity.userVintage));

            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_ACTIVATION_ADDED_PLACE,
                    "selection", "added new",
                    "name", "locationName",
                    "eventOccurences", AnalyticsTracker.incrementEventOccurrences(AnalyticsTracker.AnalyticsEvent.WINE_ACTIVATION_ADDED_PLACE));

            // This branch returns the user vintage under LOCAL_USER_VINTAGE_ID instead of the
            // place id under localLocationId, so callers must read the key that matches how they
            // started the activity.
            Intent data = new Intent();
            data.putExtra("LOCAL_USER_VINTAGE_ID", holder.activity.userVintage.getLocal_id());
            holder.activity.setResult(Activity.RESULT_OK, data);
            holder.activity.finish();
        }
    }
}
