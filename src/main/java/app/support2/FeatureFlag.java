package app.support2;

/**
 *
 * Class to hold all defined feature flags.
 *
 */
public enum FeatureFlag {
    /**
     * Renaming or reordering constants changes name() and ordinal(), which affects any code that
     * stores or looks up flags by either. Names are lower case and used exactly as written.
     */
    shop_markets,
    /**
     * The three oauth_fix entries share one prefix and are meant to be read together.
     */
    oauth_fix_check_time_from,
    oauth_fix_check_time_to,
    oauth_fix_first_update_delay,
    shop_recommended_merchants,
    vc_address_validation,
    client_ocr_source,
    survey_trigger_time,
    use_camera2,
    force_camera2,

    shop_onboarding,

    /**
     * Feature to enable wine club entry points.
     */
    wine_club_entry_points,

    wine_club_shop_position,

    /**
     * Feature to enable if User Generated Content should have reporting functionality.
     */
    ugc_reporting,

    referral_program,
    referral_percent_advocate,
    referral_percent_friend,
    match_for_you,
    takeover,

    /**
     * Feature to enable quantity picker with bottle count.
     */
    quantity_picker_bottle_count,

    similar_wines_increased_exposure,

    /**
     * Feature for day / night mode.
     */
    dark_mode,

    /**
     * Feature to enable pick up locations.
     */
    pickup_locations,

    use_camera_preview,

    /**
     * 3DS info text box.
     */
    show_3ds_info_box,

    /**
     * Countries available 3DS feature.
     */
    available_3ds_countries,

    wine_club_engagement_card_high,

    wine_club_engagement_card_low,

    merchandizing_flurp,

    checkout_overview_change_address,

    smart_order_on_shop,

    mixed_cases_shop_position,

    /**
     * Feature to enable Experimentation service POC.
     */
    experimentation_poc,

    android_pay_confirm_url_in_webview,

    worth_tasting_again,

    best_from_your_wish_list,

    favorite_regional_style,

    decimal_rating,

    third_party_email_validation,

    soltator_cms_content_show,
    soltator_cms_preview_show,
    default_price_view,
    rating_reminder_frequency
}
