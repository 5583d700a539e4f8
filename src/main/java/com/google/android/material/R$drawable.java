/*
 * Holds a flat table of named int constants with no behavior of its own. Each field is public
 * static final and set from a literal, so callers read fixed values; nothing here is computed,
 * stored at run time or shared as mutable state. The values rise strictly in declaration order,
 * which follows the alphabetical order of the names, so no two fields share a value. The private
 * constructor leaves the class usable only through its static fields.
 */
package com.google.android.material;

/**
 * Declared final with only static members, so it can't be subclassed. The dollar sign is an
 * ordinary character of this top-level class name, so source code must refer to the class as
 * R$drawable.
 */
public final class R$drawable {
    /**
     * Every initializer is a constant expression, so the Java compiler copies the value into each
     * class that reads the field. After a number here changes, any class compiled against the old
     * value keeps that old value until it is recompiled as well.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230955;
    /**
     * Being constants, these fields can serve as case labels in a switch. That compiles only while
     * the values stay distinct, as they are now, because duplicate case labels are a compile
     * error.
     */
    public static final int abc_action_bar_item_background_material = 2131230956;
    public static final int abc_btn_borderless_material = 2131230957;
    public static final int abc_btn_check_material = 2131230958;
    public static final int abc_btn_check_material_anim = 2131230959;
    /**
     * The numeric suffixes belong to the names only. This field and the next are named with 000
     * and 015 but hold 2131230960 and 2131230961, adjacent values. The number in a name has no
     * arithmetic link to the field's value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230960;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230961;
    public static final int abc_btn_colored_material = 2131230962;
    public static final int abc_btn_default_mtrl_shape = 2131230963;
    public static final int abc_btn_radio_material = 2131230964;
    public static final int abc_btn_radio_material_anim = 2131230965;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230966;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230967;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230968;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230969;
    public static final int abc_cab_background_internal_bg = 2131230970;
    public static final int abc_cab_background_top_material = 2131230971;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230972;
    public static final int abc_control_background_material = 2131230973;
    public static final int abc_dialog_material_background = 2131230974;
    public static final int abc_edit_text_material = 2131230975;
    public static final int abc_ic_ab_back_material = 2131230976;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230977;
    public static final int abc_ic_clear_material = 2131230978;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230979;
    public static final int abc_ic_go_search_api_material = 2131230980;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230981;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230982;
    public static final int abc_ic_menu_overflow_material = 2131230983;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230984;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230985;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230986;
    public static final int abc_ic_search_api_material = 2131230987;
    public static final int abc_ic_voice_search_api_material = 2131230988;
    public static final int abc_item_background_holo_dark = 2131230989;
    public static final int abc_item_background_holo_light = 2131230990;
    public static final int abc_list_divider_material = 2131230991;
    public static final int abc_list_divider_mtrl_alpha = 2131230992;
    public static final int abc_list_focused_holo = 2131230993;
    public static final int abc_list_longpressed_holo = 2131230994;
    public static final int abc_list_pressed_holo_dark = 2131230995;
    public static final int abc_list_pressed_holo_light = 2131230996;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230997;
    public static final int abc_list_selector_background_transition_holo_light = 2131230998;
    public static final int abc_list_selector_disabled_holo_dark = 2131230999;
    public static final int abc_list_selector_disabled_holo_light = 2131231000;
    public static final int abc_list_selector_holo_dark = 2131231001;
    public static final int abc_list_selector_holo_light = 2131231002;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231003;
    public static final int abc_popup_background_mtrl_mult = 2131231004;
    public static final int abc_ratingbar_indicator_material = 2131231005;
    public static final int abc_ratingbar_material = 2131231006;
    public static final int abc_ratingbar_small_material = 2131231007;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131231008;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231009;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231010;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131231011;
    public static final int abc_scrubber_track_mtrl_alpha = 2131231012;
    public static final int abc_seekbar_thumb_material = 2131231013;
    public static final int abc_seekbar_tick_mark_material = 2131231014;
    public static final int abc_seekbar_track_material = 2131231015;
    public static final int abc_spinner_mtrl_am_alpha = 2131231016;
    public static final int abc_spinner_textfield_background_material = 2131231017;
    /**
     * The values are not contiguous. The field above holds 2131231017 and this one holds
     * 2131231020, a step of 3. Code must not derive one value from another by adding a fixed
     * offset.
     */
    public static final int abc_switch_thumb_material = 2131231020;
    public static final int abc_switch_track_mtrl_alpha = 2131231021;
    public static final int abc_tab_indicator_material = 2131231022;
    public static final int abc_tab_indicator_mtrl_alpha = 2131231023;
    public static final int abc_text_cursor_material = 2131231024;
    /**
     * Another gap: abc_text_cursor_material is 2131231024 and this field is 2131231028, a step of
     * 4. Any table indexed by value minus a base would have unused slots here.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131231028;
    public static final int abc_textfield_default_mtrl_alpha = 2131231029;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131231030;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131231031;
    public static final int abc_textfield_search_material = 2131231032;
    public static final int abc_vector_test = 2131231033;
    /**
     * From abc_vector_test at 2131231033 to this field at 2131231062 the step is 29. Only the
     * relative order of values is steady across the class, not their spacing.
     */
    public static final int avd_hide_password = 2131231062;
    public static final int avd_show_password = 2131231063;
    public static final int btn_checkbox_checked_mtrl = 2131231144;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231145;
    public static final int btn_checkbox_unchecked_mtrl = 2131231146;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231147;
    public static final int btn_radio_off_mtrl = 2131231161;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231162;
    public static final int btn_radio_on_mtrl = 2131231163;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231164;
    public static final int design_fab_background = 2131231367;
    public static final int design_ic_visibility = 2131231368;
    public static final int design_ic_visibility_off = 2131231369;
    public static final int design_password_eye = 2131231370;
    public static final int design_snackbar_background = 2131231371;
    /**
     * Inside the ic_ group, the step from 2131231949 to the next field, 2131232122, is 173. The
     * three following ic_m3_chip fields, by contrast, are consecutive at 2131232154 through
     * 2131232156.
     */
    public static final int ic_clock_black_24dp = 2131231949;
    public static final int ic_keyboard_black_24dp = 2131232122;
    public static final int ic_m3_chip_check = 2131232154;
    public static final int ic_m3_chip_checked_circle = 2131232155;
    public static final int ic_m3_chip_close = 2131232156;
    public static final int ic_mtrl_checked_circle = 2131232179;
    public static final int ic_mtrl_chip_checked_black = 2131232180;
    public static final int ic_mtrl_chip_checked_circle = 2131232181;
    public static final int ic_mtrl_chip_close_circle = 2131232182;
    /**
     * The eight m3_ fields hold the unbroken run 2131232643 through 2131232650. Inserting a name
     * into such a run would shift later values in an ordered scheme, so existing values shouldn't
     * be assumed stable across changes.
     */
    public static final int m3_appbar_background = 2131232643;
    public static final int m3_popupmenu_background_overlay = 2131232644;
    public static final int m3_radiobutton_ripple = 2131232645;
    public static final int m3_selection_control_ripple = 2131232646;
    public static final int m3_tabs_background = 2131232647;
    public static final int m3_tabs_line_indicator = 2131232648;
    public static final int m3_tabs_rounded_line_indicator = 2131232649;
    public static final int m3_tabs_transparent_background = 2131232650;
    /**
     * The ten material_ fields form a run from 2131232673 to 2131232682, ordered by name. For
     * example, arrow_left sits before arrow_next even though both are keyboard arrows.
     */
    public static final int material_cursor_drawable = 2131232673;
    public static final int material_ic_calendar_black_24dp = 2131232674;
    public static final int material_ic_clear_black_24dp = 2131232675;
    public static final int material_ic_edit_black_24dp = 2131232676;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232677;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232678;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232679;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232680;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232681;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232682;
    /**
     * The ten mtrl_ fields run from 2131232707 to 2131232716 without gaps.
     * mtrl_popupmenu_background_overlay at 2131232715 differs from m3_popupmenu_background_overlay
     * at 2131232644 despite the shared suffix.
     */
    public static final int mtrl_dialog_background = 2131232707;
    public static final int mtrl_dropdown_arrow = 2131232708;
    public static final int mtrl_ic_arrow_drop_down = 2131232709;
    public static final int mtrl_ic_arrow_drop_up = 2131232710;
    public static final int mtrl_ic_cancel = 2131232711;
    public static final int mtrl_ic_error = 2131232712;
    public static final int mtrl_navigation_bar_item_background = 2131232713;
    public static final int mtrl_popupmenu_background = 2131232714;
    public static final int mtrl_popupmenu_background_overlay = 2131232715;
    public static final int mtrl_tabs_default_indicator = 2131232716;
    public static final int navigation_empty_icon = 2131232738;
    /**
     * notification_action_background is 2131232755 and notification_bg is 2131232757, a step of 2.
     * The rest of the notification group and notify_panel_notification_icon_bg are consecutive up
     * to 2131232767.
     */
    public static final int notification_action_background = 2131232755;
    public static final int notification_bg = 2131232757;
    public static final int notification_bg_low = 2131232758;
    public static final int notification_bg_low_normal = 2131232759;
    public static final int notification_bg_low_pressed = 2131232760;
    public static final int notification_bg_normal = 2131232761;
    public static final int notification_bg_normal_pressed = 2131232762;
    public static final int notification_icon_background = 2131232763;
    public static final int notification_template_icon_bg = 2131232764;
    public static final int notification_template_icon_low_bg = 2131232765;
    public static final int notification_tile_bg = 2131232766;
    public static final int notify_panel_notification_icon_bg = 2131232767;
    /**
     * The largest step in the class comes here, from 2131232767 to 2131233230. The final two
     * tooltip fields are adjacent at 2131233250 and 2131233251, so the ascending order holds to
     * the end.
     */
    public static final int test_custom_background = 2131233230;
    public static final int tooltip_frame_dark = 2131233250;
    public static final int tooltip_frame_light = 2131233251;

    /**
     * The only constructor is private and empty, so no code outside this class can create an
     * instance.
     */
    private R$drawable() {
    }
}
