package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.NotificationParameters;
import com.soltator.databasemanager.vivinomodels.UserNotification;

/**
 * A notification as the backend sends it, with what it is about.
 */
public class UserNotificationBackend extends UserNotification {

	public NotificationParameters parameters;
}
