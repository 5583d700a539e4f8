package io;

/**
 * The actions reported with their properties through CoreApplication.trackEvent.
 */
public enum AnalyticsAction {
    REFERRAL_SHARE,
    REGISTRATION,
    INITIATE_CHECKOUT,
    WINE_CLUB_SIGN_UP,
    PURCHASE,
    FIRST_PURCHASE
}
