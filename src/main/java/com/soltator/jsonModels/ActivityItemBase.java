/*
 * Holds the serializable fields of an activity item. ActivityItem copies every one of them by
 * hand, so a field added here must also be copied in its copy constructor.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.othermodels.Context;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.Serializable;
import java.util.Date;

/**
 * The plain fields of an activity feed item: who did what to which object, and when.
 */
public class ActivityItemBase implements Serializable {

	public long id;

	public ActivityVerb verb;

	public long subject_id;

	public UserBackend subject;

	/**
	 * Says what kind of object object_id points to; ActivityItem.getType tests it together with
	 * verb.
	 */
	public ActivityObjectType object_type;

	public long object_id;

	public Date occurred_at;

	public Context context;

	public ActivityStatistics statistics;

	public UserContext user_context;
}
