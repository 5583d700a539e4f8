package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

/**
 * Several activity items shown as one, and the item that stands for them.
 */
public class GroupedActivities implements Serializable {

	public ActivityItemBase story;

	public List<ActivityItem> activityItems;
}
