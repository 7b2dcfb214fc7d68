/*
 * Holds named int constants for drawable resources in one final class, so other code can refer to
 * each drawable by field name rather than by raw number. Each field is a public static final int
 * set from a literal, which makes it a compile-time constant: the Java compiler copies the value
 * into every class that reads it, and the field can serve as a switch case label. Values rise
 * strictly in declaration order but with gaps, so no value can be derived from another by adding
 * an offset.
 */
package app.res;

/**
 * Declares no constructor and no methods, so the class only carries constants, and being final it
 * cannot be subclassed; because each value is inlined into its callers at compile time, every
 * class that uses a field must be recompiled after a value here changes.
 */
public final class DrawableIds {
    /**
     * The first run climbs by exactly one per field, from 2131230727 here to 2131230789 at
     * abc_spinner_textfield_background_material: sixty-three fields with no holes, so within this
     * run declaration order and numeric order agree step for step.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

    public static final int abc_action_bar_item_background_material = 2131230728;

    public static final int abc_btn_borderless_material = 2131230729;

    public static final int abc_btn_check_material = 2131230730;

    public static final int abc_btn_check_material_anim = 2131230731;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

    public static final int abc_btn_colored_material = 2131230734;

    public static final int abc_btn_default_mtrl_shape = 2131230735;

    public static final int abc_btn_radio_material = 2131230736;

    public static final int abc_btn_radio_material_anim = 2131230737;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

    /**
     * Names that differ only in a numeric suffix, such as _00001 and _00012, are separate
     * constants with adjacent values 2131230740 and 2131230741; the suffix has no arithmetic link
     * to the value, so 00012 minus 00001 does not give the distance between them.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

    public static final int abc_cab_background_internal_bg = 2131230742;

    public static final int abc_cab_background_top_material = 2131230743;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

    public static final int abc_control_background_material = 2131230745;

    public static final int abc_dialog_material_background = 2131230746;

    public static final int abc_edit_text_material = 2131230747;

    public static final int abc_ic_ab_back_material = 2131230748;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

    public static final int abc_ic_clear_material = 2131230750;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

    public static final int abc_ic_go_search_api_material = 2131230752;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

    public static final int abc_ic_menu_overflow_material = 2131230755;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

    public static final int abc_ic_search_api_material = 2131230759;

    public static final int abc_ic_voice_search_api_material = 2131230760;

    public static final int abc_item_background_holo_dark = 2131230761;

    public static final int abc_item_background_holo_light = 2131230762;

    public static final int abc_list_divider_material = 2131230763;

    public static final int abc_list_divider_mtrl_alpha = 2131230764;

    public static final int abc_list_focused_holo = 2131230765;

    public static final int abc_list_longpressed_holo = 2131230766;

    public static final int abc_list_pressed_holo_dark = 2131230767;

    public static final int abc_list_pressed_holo_light = 2131230768;

    /**
     * Names that differ only by a _dark or _light ending still get distinct consecutive values,
     * 2131230769 and 2131230770 here, so code choosing between the two must name the field it
     * wants rather than add one to the other.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230769;

    public static final int abc_list_selector_background_transition_holo_light = 2131230770;

    public static final int abc_list_selector_disabled_holo_dark = 2131230771;

    public static final int abc_list_selector_disabled_holo_light = 2131230772;

    public static final int abc_list_selector_holo_dark = 2131230773;

    public static final int abc_list_selector_holo_light = 2131230774;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;

    public static final int abc_popup_background_mtrl_mult = 2131230776;

    public static final int abc_ratingbar_indicator_material = 2131230777;

    public static final int abc_ratingbar_material = 2131230778;

    public static final int abc_ratingbar_small_material = 2131230779;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230784;

    public static final int abc_seekbar_thumb_material = 2131230785;

    public static final int abc_seekbar_tick_mark_material = 2131230786;

    public static final int abc_seekbar_track_material = 2131230787;

    public static final int abc_spinner_mtrl_am_alpha = 2131230788;

    public static final int abc_spinner_textfield_background_material = 2131230789;

    /**
     * The value jumps from 2131230789 on the field above to 2131230792 here, skipping two numbers,
     * so a loop that steps by one from the first field would reach 2131230790 and 2131230791,
     * which no field in this class names.
     */
    public static final int abc_switch_thumb_material = 2131230792;

    public static final int abc_switch_track_mtrl_alpha = 2131230793;

    public static final int abc_tab_indicator_material = 2131230794;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;

    public static final int abc_text_cursor_material = 2131230796;

    /**
     * Another gap: abc_text_cursor_material ends its run at 2131230796 and this field starts the
     * next at 2131230800, leaving 2131230797 through 2131230799 without a name here.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;

    public static final int abc_textfield_default_mtrl_alpha = 2131230801;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;

    public static final int abc_textfield_search_material = 2131230804;

    public static final int abc_vector_test = 2131230805;

    /**
     * This pair starts at 2131230814 after 2131230805 on abc_vector_test, so eight values lie
     * between them unnamed.
     */
    public static final int avd_hide_password = 2131230814;

    public static final int avd_show_password = 2131230815;

    /**
     * From here on the runs are short and separated by large jumps, for example from 2131230815 to
     * 2131230927, so the numeric span of the class is far wider than its field count.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230927;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230928;

    public static final int btn_checkbox_unchecked_mtrl = 2131230929;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230930;

    public static final int btn_radio_off_mtrl = 2131230931;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230932;

    public static final int btn_radio_on_mtrl = 2131230933;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230934;

    public static final int design_bottom_navigation_item_background = 2131230964;

    public static final int design_fab_background = 2131230965;

    public static final int design_ic_visibility = 2131230966;

    public static final int design_ic_visibility_off = 2131230967;

    public static final int design_password_eye = 2131230968;

    public static final int design_snackbar_background = 2131230969;

    /**
     * A run of four, 2131231080 to 2131231083, follows the design_ run that ends at 2131230969.
     */
    public static final int ic_mtrl_checked_circle = 2131231080;

    public static final int ic_mtrl_chip_checked_black = 2131231081;

    public static final int ic_mtrl_chip_checked_circle = 2131231082;

    public static final int ic_mtrl_chip_close_circle = 2131231083;

    public static final int material_ic_calendar_black_24dp = 2131231332;

    public static final int material_ic_clear_black_24dp = 2131231333;

    public static final int material_ic_edit_black_24dp = 2131231334;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231335;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231336;

    public static final int material_ic_menu_arrow_down_black_24dp = 2131231337;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131231338;

    public static final int mtrl_dialog_background = 2131231344;

    public static final int mtrl_dropdown_arrow = 2131231345;

    public static final int mtrl_ic_arrow_drop_down = 2131231346;

    public static final int mtrl_ic_arrow_drop_up = 2131231347;

    public static final int mtrl_ic_cancel = 2131231348;

    public static final int mtrl_ic_error = 2131231349;

    public static final int mtrl_popupmenu_background = 2131231350;

    public static final int mtrl_popupmenu_background_dark = 2131231351;

    public static final int mtrl_tabs_default_indicator = 2131231352;

    /**
     * The thirteen fields from navigation_empty_icon to notify_panel_notification_icon_bg form the
     * longest run after the first, climbing by one from 2131231356 to 2131231368.
     */
    public static final int navigation_empty_icon = 2131231356;

    public static final int notification_action_background = 2131231357;

    public static final int notification_bg = 2131231358;

    public static final int notification_bg_low = 2131231359;

    public static final int notification_bg_low_normal = 2131231360;

    public static final int notification_bg_low_pressed = 2131231361;

    public static final int notification_bg_normal = 2131231362;

    public static final int notification_bg_normal_pressed = 2131231363;

    public static final int notification_icon_background = 2131231364;

    public static final int notification_template_icon_bg = 2131231365;

    public static final int notification_template_icon_low_bg = 2131231366;

    public static final int notification_tile_bg = 2131231367;

    public static final int notify_panel_notification_icon_bg = 2131231368;

    /**
     * The eight score_shape_piano fields sit in two consecutive blocks of four: the black names
     * take 2131231458 to 2131231461 and the white names 2131231462 to 2131231465, each block
     * ordered green, plain, _left, _right, so matching positions in the two blocks differ by
     * exactly four.
     */
    public static final int score_shape_piano_black_green_key = 2131231458;

    public static final int score_shape_piano_black_key = 2131231459;

    public static final int score_shape_piano_black_key_left = 2131231460;

    public static final int score_shape_piano_black_key_right = 2131231461;

    public static final int score_shape_piano_white_green_key = 2131231462;

    public static final int score_shape_piano_white_key = 2131231463;

    public static final int score_shape_piano_white_key_left = 2131231464;

    public static final int score_shape_piano_white_key_right = 2131231465;

    /**
     * The last three values, 2131231698 to 2131231700, are the highest in the class; every value
     * here stays below Integer.MAX_VALUE of 2147483647, so all of them are positive ints.
     */
    public static final int test_custom_background = 2131231698;

    public static final int tooltip_frame_dark = 2131231699;

    public static final int tooltip_frame_light = 2131231700;
}
