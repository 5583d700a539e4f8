package io;

import java.io.Serializable;

/**
 * One property sent with an analytics event; the flags say whether it also goes on the event
 * and on the user's profile.
 */
public class AnalyticsProperty implements Serializable {

    public final String name;
    public final String value;
    public final boolean forEvent;
    public final boolean forProfile;

    public AnalyticsProperty(String name, String value, boolean forEvent, boolean forProfile) {
        this.name = name;
        this.value = value;
        this.forEvent = forEvent;
        this.forProfile = forProfile;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
