/*
 * Wraps one ActivityItem in a public, reassignable field set by the constructor.
 */
package app.models;

import com.soltator.jsonModels.ActivityItem;

public class ActivityHolder {
    public ActivityHolder(ActivityItem activity) {
        item = activity;
    }

    public ActivityItem item;
}
