/*
 * Wraps a list of Notification rows, kept by reference in a final field.
 */
package app.models;

import com.soltator.jsonModels.Notification;

import java.util.List;

public class NotificationList {
    public final List<Notification> notifications;

    public NotificationList(List<Notification> rows) {
        this.notifications = rows;
    }
}
