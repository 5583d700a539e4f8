/*
 * Stores a like or dislike of a style, region or grape as the user's wine preference. It fixes the
 * base screen's analytics to the profile-taste events, with type "Preference" on page "Search".
 * Either button goes through savePreference, which queues a SendWinePreferenceWorker job and a
 * signal, writes the preference locally as DECLARED, returns the choice as the activity result and
 * finishes. trackPreference then sends the Like or Dislike event. onCreate also looks up an
 * existing preference to preselect a button and to offer removal of a declared one.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.jsonModels.SignalType;
import com.soltator.elbevik.R;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SendWinePreferenceWorker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.database.DaoOpenHelper;
import io.AnalyticsTracker;
import app.callbacks3.ViewClickDispatcher;
import app.wine.FilterCategory;

/**
 * Lets the user like or dislike a style, region or grape as a wine preference.
 */
public class TasteProfileSearchUserWinePreferenceActivity extends TasteProfileSearchSignalBaseActivity {

	@Override
	public AnalyticsTracker.AnalyticsEvent getShowEvent() {
		return AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_SHOW;
	}

	@Override
	public AnalyticsTracker.AnalyticsEvent getActionEvent() {
		return AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_ACTION;
	}

	@Override
	public String getTrackingTypeName() {
		return "Preference";
	}

	@Override
	public String getTrackingPage() {
		return "Search";
	}

	@Override
	public void onPositiveSelected(FilterCategory filterCategory, long object_id) {
		savePreference(positiveSignal, true);
		trackPreference(true);
	}

	@Override
	public void onNegativeSelected(FilterCategory filterCategory, long object_id) {
		savePreference(negativeSignal, false);
		trackPreference(false);
	}

	/**
	 * Pairs go in a fixed order: Club ID (only when clubId is not -1), Action Like or Dislike, Tab
	 * with the plural label, Page, Type, the header name and Preference with the singular label.
	 */
	public void trackPreference(boolean interested) {
		ArrayList<Object> objects = new ArrayList<>();
		if (clubId != -1) {
			objects.add("Club ID");
			objects.add(clubId);
		}
		objects.add("Action");
		if (interested) {
			objects.add("Like");
		} else {
			objects.add("Dislike");
		}

		objects.add("Tab");
		objects.add(searchType.pluralLabel);

		objects.add("Page");
		objects.add(getTrackingPage());

		objects.add("Type");
		objects.add(getTrackingTypeName());

		objects.add("Name");
		objects.add(nameView.getText().toString());

		objects.add("Preference");
		objects.add(searchType.label);
		AnalyticsTracker.getInstance().track(getActionEvent(), objects.toArray(new Serializable[0]));
	}

	public final void savePreference(SignalType.Name signalType, boolean interested) {
		// With no signal name or a negative id nothing is saved and the screen stays open.
		if (signalType == null || searchTypeId < 0) return;

		ObjectTypeId objectTypeId = getObjectTypeId(searchType);
		long object_id = searchTypeId;
		WinePreferenceGroup winePreferenceGroup = interested ? WinePreferenceGroup.INTERESTED : WinePreferenceGroup.UNINTERESTED;

		// The enum values are serialized to bytes and boxed into Byte arrays so they fit into
		// WorkManager Data next to the long id.
		HashMap<String, Object> values = new HashMap<>();
		values.put("object id", object_id);
		values.put("object type id", Data.convertPrimitiveByteArray(ConnectedWorker.serialize(objectTypeId)));
		values.put("wine preference group", Data.convertPrimitiveByteArray(ConnectedWorker.serialize(winePreferenceGroup)));
		Data data = new Data(values);
		Data.toByteArrayInternal(data);

		// The job key combines type, id and group, and the job is enqueued with the APPEND policy.
		ConnectedWorker.enqueue(SendWinePreferenceWorker.queueKey(objectTypeId, object_id, winePreferenceGroup), data, SendWinePreferenceWorker.class, ExistingWorkPolicy.APPEND);
		// The like or dislike is also a signal of the user's taste (the base screen picked its type).
		com.soltator.workers.SendSignalWorker.enqueueSignal(new com.soltator.jsonModels.SignalInput(signalType, object_id));

		// Also written locally as a DECLARED preference of the current user, replacing any row
		// with the same key.
		DaoOpenHelper.getUserWinePreferenceDao().insertOrReplace(new UserWinePreference(winePreferenceGroup, object_id, objectTypeId, TypeOf.DECLARED, CoreApplication.getUserId()));

		// The caller's own intent goes back with the choice under "taste profile search signal
		// type": true for like, false for dislike.
		Intent intent = getIntent();
		intent.putExtra("taste profile search signal type", interested);
		setResult(RESULT_OK, intent);
		supportFinishAfterTransition();
	}

	/**
	 * Anything but REGION or GRAPE maps to STYLE, WINE_STYLE included; a null category fails in
	 * the switch.
	 */
	public final ObjectTypeId getObjectTypeId(FilterCategory searchType) {
		switch (searchType) {
			case REGION:
				return ObjectTypeId.REGION;
			case GRAPE:
				return ObjectTypeId.GRAPE;
			default:
				return ObjectTypeId.STYLE;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View removeView = findViewById(R.id.remove);

		// This local shadows the searchType field and is read straight from the intent.
		FilterCategory searchType = (FilterCategory) getIntent().getSerializableExtra("taste profile search type");
		ObjectTypeId objectTypeId = getObjectTypeId(searchType);
		long id = getIntent().getLongExtra("taste profile search type id", -1);
		TypeOf declared = (TypeOf) getIntent().getSerializableExtra("type_of");
		// The lookup runs only when a "type_of" extra is passed.
		if (declared != null) {
			// Look for a preference of the given type first, else take any, preferring a declared one.
			QueryBuilder query = DaoOpenHelper.getUserWinePreferenceDao().queryBuilder();
			query.where(UserWinePreferenceDao.Properties.ObjectTypeId.eq(objectTypeId), new WhereCondition[]{
					UserWinePreferenceDao.Properties.TypeOf.eq(declared),
					UserWinePreferenceDao.Properties.ObjectId.eq(id),
					UserWinePreferenceDao.Properties.UserId.eq(CoreApplication.getUserId())});
			query.limit(1);
			UserWinePreference userWinePreference = (UserWinePreference) query.unique();
			if (userWinePreference == null) {
				// The fallback covers all types. The first row is kept unless a DECLARED one
				// exists: rows [A, B] with only B declared give B, and with none declared, A.
				QueryBuilder listQuery = DaoOpenHelper.getUserWinePreferenceDao().queryBuilder();
				listQuery.where(UserWinePreferenceDao.Properties.ObjectTypeId.eq(objectTypeId), new WhereCondition[]{
						UserWinePreferenceDao.Properties.ObjectId.eq(id),
						UserWinePreferenceDao.Properties.UserId.eq(CoreApplication.getUserId())});
				List<UserWinePreference> list = listQuery.list();

				if (list != null && !list.isEmpty()) {
					userWinePreference = list.get(0);

					for (UserWinePreference uwp : list) {
						if (TypeOf.DECLARED.equals(uwp.getTypeOf())) {
							userWinePreference = uwp;
							break;
						}
					}
				}
			}

			// Only a declared preference gets the remove button. The group then preselects
			// positive for INTERESTED and negative for any other group.
			if (userWinePreference != null) {
				if (TypeOf.DECLARED.equals(userWinePreference.getTypeOf())) {
					removeView.setVisibility(View.VISIBLE);
					removeView.setOnClickListener(new ViewClickDispatcher(this, userWinePreference));
				}
				if (WinePreferenceGroup.INTERESTED.equals(userWinePreference.getWinePreferenceGroup())) {
					positiveView.setSelected(true);
				} else {
					negativeView.setSelected(true);
				}
			}
		}
	}
}
