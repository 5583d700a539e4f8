package io;

/**
 * Actions of the signed-in user, reported through CoreApplication.trackAction.
 */
public enum UserAction {
    REFERRAL_SHARE
}
