package io;

/**
 * Milestones reported once, through CoreApplication.logEvent.
 */
public enum TrackedEvent {
    FIRST_SCAN
}
