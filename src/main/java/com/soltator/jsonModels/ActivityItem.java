package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;

/**
 * An activity feed item with its object: the vintage, user, rating, list or story it is about.
 */
public class ActivityItem extends ActivityItemBase {

	private transient Object object;

	public ActivityItem() {
	}

	public ActivityItem(ActivityItemBase base) {
		this.id = base.id;
		this.verb = base.verb;
		this.subject_id = base.subject_id;
		this.subject = base.subject;
		this.object_type = base.object_type;
		this.object_id = base.object_id;
		this.occurred_at = base.occurred_at;
		this.context = base.context;
		this.statistics = base.statistics;
		this.user_context = base.user_context;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	/** USER_RATED_WINE for a user's rating or review of a wine, else null. */
	public Type getType() {
		if (ActivityObjectType.user_vintage.equals(object_type) && verb == ActivityVerb.reviewed) {
			return Type.USER_RATED_WINE;
		}
		return null;
	}

	public enum Type {
		USER_RATED_WINE
	}
}
