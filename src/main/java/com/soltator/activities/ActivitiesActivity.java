/*
 * Shows stored activity items passed in by ID. It loads the rows through greenDAO, titles the
 * action bar with the alias of the first row's subject user, and hands the same IDs to
 * ActivitiesFragment to render. It closes at once when no IDs arrive or none of them match a row.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.fragments.ActivitiesFragment;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.database.DaoOpenHelper;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public class ActivitiesActivity extends BaseActivity implements PicassoHelper.BlurCallback {

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activities);

		Intent extras = getIntent();
		// The cast assumes the extra was stored as an ArrayList<Long>; a missing extra gives null
		// and ends the activity.
		ArrayList<Long> activityItemIds = (ArrayList<Long>)extras.getSerializableExtra("activity_item_ids");
		if (activityItemIds == null || activityItemIds.isEmpty()) {
			// finish() does not stop onCreate, which is why the rest of the work sits in the else
			// branches.
			finish();
		} else {
			List<Activity> activities = null;
			QueryBuilder qb = DaoOpenHelper.getActivityDao().queryBuilder();
			// in matches any row whose Id is in the list; the empty WhereCondition array adds no
			// further conditions, and IDs with no row are simply absent from the result.
			qb.where(ActivityDao.Properties.Id.in(activityItemIds), new WhereCondition[0]);
			activities = qb.list();
			if (activities == null || activities.isEmpty()) {
				finish();
			} else {
				ActionBar actionBar = getSupportActionBar();
				if (actionBar != null) {
					actionBar.setDisplayHomeAsUpEnabled(true);
					actionBar.setHomeButtonEnabled(true);
					User user = null;
					// Only the first returned row decides the title; if its subject user is not
					// stored, the title is left unchanged.
					user = DaoOpenHelper.getUserDao().load(activities.get(0).getSubject_id());
					if (user != null) {
						actionBar.setTitle(user.getAlias());
					}
	                String subtitle = getIntent().getStringExtra("subtitle");
	            	if(!TextUtils.isEmpty(subtitle))
	            	{
						actionBar.setSubtitle(subtitle);
					}
                    ViewUtils.setActionBarTypeface(this);
				}


	        	ActivitiesFragment activitiesFragment = new ActivitiesFragment();
	        	Bundle arguments = new Bundle();
	        	// The fragment receives the original ID list rather than the loaded rows.
	        	arguments.putSerializable("activity_item_ids", activityItemIds);
	        	activitiesFragment.setArguments(arguments);

	        	FragmentManager fm = getSupportFragmentManager();
				androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
	            transaction.replace(R.id.fragment, activitiesFragment, null);
				transaction.commit();
			}
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int identifier = item.getItemId();
		if (identifier != android.R.id.home) {
			return super.onOptionsItemSelected(item);
		}
		Intent intent = new Intent();

		setResult(RESULT_OK, intent);
		finish();
		return true;
	}



}
