package com.quatavo;

/**
 * The app's resource ids, kept by hand. aapt only packages the resources, and
 * res/values/public.xml pins every drawable that ships to the id given here.
 */
public final class R {

  /**
   * Holds one int id per drawable resource. Every field is a compile-time constant, so javac copies
   * the literal into each class that reads it instead of loading this field at run time. If an id
   * here changes, every class that uses it must be rebuilt as well, or it keeps the old number.
   * Being constants, the ids can also serve as switch case labels.
   */
  public static final class drawable {

    /**
     * The private constructor stops instantiation. The class only groups the constants and has no
     * state.
     */
    private drawable() {}

    /**
     * The ids rise by exactly one per field, in the order the fields are listed, and that order is
     * ASCII order of the names ('_' sorts before letters, so ic_uncheck comes before icon).
     * Inserting a new name in the middle therefore shifts the id of every name that sorts after it.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131099649;

    public static final int abc_action_bar_item_background_material = 2131099650;

    public static final int abc_btn_borderless_material = 2131099651;

    public static final int abc_btn_check_material = 2131099652;

    public static final int abc_btn_check_material_anim = 2131099653;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131099654;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131099655;

    public static final int abc_btn_colored_material = 2131099656;

    public static final int abc_btn_default_mtrl_shape = 2131099657;

    public static final int abc_btn_radio_material = 2131099658;

    public static final int abc_btn_radio_material_anim = 2131099659;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131099660;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131099661;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131099662;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131099663;

    public static final int abc_cab_background_internal_bg = 2131099664;

    public static final int abc_cab_background_top_material = 2131099665;

    public static final int abc_cab_background_top_mtrl_alpha = 2131099666;

    public static final int abc_control_background_material = 2131099667;

    public static final int abc_dialog_material_background = 2131099668;

    public static final int abc_edit_text_material = 2131099669;

    public static final int abc_ic_ab_back_material = 2131099670;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131099671;

    public static final int abc_ic_clear_material = 2131099672;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131099673;

    public static final int abc_ic_go_search_api_material = 2131099674;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131099675;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131099676;

    public static final int abc_ic_menu_overflow_material = 2131099677;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131099678;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131099679;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131099680;

    public static final int abc_ic_search_api_material = 2131099681;

    public static final int abc_ic_star_black_16dp = 2131099682;

    public static final int abc_ic_star_black_36dp = 2131099683;

    public static final int abc_ic_star_black_48dp = 2131099684;

    public static final int abc_ic_star_half_black_16dp = 2131099685;

    public static final int abc_ic_star_half_black_36dp = 2131099686;

    public static final int abc_ic_star_half_black_48dp = 2131099687;

    public static final int abc_ic_voice_search_api_material = 2131099688;

    public static final int abc_item_background_holo_dark = 2131099689;

    public static final int abc_item_background_holo_light = 2131099690;

    public static final int abc_list_divider_material = 2131099691;

    public static final int abc_list_divider_mtrl_alpha = 2131099692;

    public static final int abc_list_focused_holo = 2131099693;

    public static final int abc_list_longpressed_holo = 2131099694;

    public static final int abc_list_pressed_holo_dark = 2131099695;

    public static final int abc_list_pressed_holo_light = 2131099696;

    public static final int abc_list_selector_background_transition_holo_dark = 2131099697;

    public static final int abc_list_selector_background_transition_holo_light = 2131099698;

    public static final int abc_list_selector_disabled_holo_dark = 2131099699;

    public static final int abc_list_selector_disabled_holo_light = 2131099700;

    public static final int abc_list_selector_holo_dark = 2131099701;

    public static final int abc_list_selector_holo_light = 2131099702;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131099703;

    public static final int abc_popup_background_mtrl_mult = 2131099704;

    public static final int abc_ratingbar_indicator_material = 2131099705;

    public static final int abc_ratingbar_material = 2131099706;

    public static final int abc_ratingbar_small_material = 2131099707;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131099708;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131099709;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131099710;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131099711;

    public static final int abc_scrubber_track_mtrl_alpha = 2131099712;

    public static final int abc_seekbar_thumb_material = 2131099713;

    public static final int abc_seekbar_tick_mark_material = 2131099714;

    public static final int abc_seekbar_track_material = 2131099715;

    public static final int abc_spinner_mtrl_am_alpha = 2131099716;

    public static final int abc_spinner_textfield_background_material = 2131099717;

    public static final int abc_switch_thumb_material = 2131099718;

    public static final int abc_switch_track_mtrl_alpha = 2131099719;

    public static final int abc_tab_indicator_material = 2131099720;

    public static final int abc_tab_indicator_mtrl_alpha = 2131099721;

    public static final int abc_text_cursor_material = 2131099722;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131099723;

    public static final int abc_text_select_handle_left_mtrl_light = 2131099724;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131099725;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131099726;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131099727;

    public static final int abc_text_select_handle_right_mtrl_light = 2131099728;

    public static final int abc_textfield_activated_mtrl_alpha = 2131099729;

    public static final int abc_textfield_default_mtrl_alpha = 2131099730;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131099731;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131099732;

    public static final int abc_textfield_search_material = 2131099733;

    public static final int abc_vector_test = 2131099734;

    /**
     * The run of the same type byte continues across the change of prefix. background_circle is
     * simply the next entry, 2131099735 = 0x7F060057 (entry 87), one past abc_vector_test.
     */
    public static final int background_circle = 2131099735;

    public static final int btn_checkbox_checked_mtrl = 2131099736;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131099737;

    public static final int btn_checkbox_unchecked_mtrl = 2131099738;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131099739;

    public static final int btn_radio_off_mtrl = 2131099740;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131099741;

    public static final int btn_radio_on_mtrl = 2131099742;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131099743;

    public static final int button_dialog_ios_bottom_dark = 2131099744;

    public static final int button_dialog_ios_bottom_light = 2131099745;

    public static final int button_dialog_ios_left_dark = 2131099746;

    public static final int button_dialog_ios_left_light = 2131099747;

    public static final int button_dialog_ios_right_dark = 2131099748;

    public static final int button_dialog_ios_right_light = 2131099749;

    public static final int button_dialog_ios_top_dark = 2131099750;

    public static final int button_dialog_ios_top_light = 2131099751;

    public static final int button_menu_ios_bottom_dark = 2131099752;

    public static final int button_menu_ios_bottom_light = 2131099753;

    public static final int button_menu_ios_center_dark = 2131099754;

    public static final int button_menu_ios_center_light = 2131099755;

    public static final int button_menu_ios_dark = 2131099756;

    public static final int button_menu_ios_light = 2131099757;

    public static final int button_menu_ios_top_dark = 2131099758;

    public static final int button_menu_ios_top_light = 2131099759;

    public static final int button_menu_kongzue = 2131099760;

    public static final int button_menu_kongzue_dark = 2131099761;

    public static final int button_selectdialog_kongzue_blue = 2131099762;

    public static final int button_selectdialog_kongzue_blue_dark = 2131099763;

    public static final int button_selectdialog_kongzue_gray = 2131099764;

    public static final int button_selectdialog_kongzue_gray_dark = 2131099765;

    public static final int button_selectdialog_kongzue_white = 2131099766;

    public static final int button_selectdialog_miui_blue = 2131099767;

    public static final int button_selectdialog_miui_blue_dark = 2131099768;

    public static final int button_selectdialog_miui_gray = 2131099769;

    public static final int button_selectdialog_miui_gray_dark = 2131099770;

    public static final int dialog_confirm_bg = 2131099771;

    public static final int dmqn_gzh = 2131099772;

    public static final int dmqn_wx = 2131099773;

    public static final int editbox_dialog_bkg = 2131099774;

    public static final int editbox_dialog_bkg_ios = 2131099775;

    public static final int editbox_dialog_bkg_ios_dark = 2131099776;

    public static final int editbox_dialog_bkg_miui_dark = 2131099777;

    public static final int editbox_dialog_bkg_miui_light = 2131099778;

    public static final int ic_back = 2131099779;

    public static final int ic_broadcast = 2131099780;

    public static final int ic_check = 2131099781;

    public static final int ic_close = 2131099782;

    public static final int ic_introduce_bg = 2131099783;

    public static final int ic_launcher_background = 2131099784;

    public static final int ic_launcher_foreground = 2131099785;

    public static final int ic_magnify = 2131099786;

    public static final int ic_query = 2131099787;

    public static final int ic_uncheck = 2131099788;

    /**
     * icon (2131099789) directly follows ic_uncheck (2131099788), because '_' sorts before 'o'. Code
     * should refer to the field names rather than rely on neighbouring numbers, since the neighbours
     * shift whenever a name is added or removed.
     */
    public static final int icon = 2131099789;

    public static final int img_notification_ios = 2131099790;

    public static final int ios_edit_box_bkg = 2131099791;

    public static final int notification_action_background = 2131099792;

    public static final int notification_bg = 2131099793;

    public static final int notification_bg_low = 2131099794;

    public static final int notification_bg_low_normal = 2131099795;

    public static final int notification_bg_low_pressed = 2131099796;

    public static final int notification_bg_normal = 2131099797;

    public static final int notification_bg_normal_pressed = 2131099798;

    public static final int notification_icon_background = 2131099799;

    public static final int notification_template_icon_bg = 2131099800;

    public static final int notification_template_icon_low_bg = 2131099801;

    public static final int notification_tile_bg = 2131099802;

    public static final int notify_panel_notification_icon_bg = 2131099803;

    public static final int permission_shape_wait_background = 2131099804;

    public static final int radar_default_point_ico = 2131099805;

    public static final int radar_light_point_ico = 2131099806;

    public static final int radar_scan_img = 2131099807;

    public static final int rect_bottom_dialog = 2131099808;

    public static final int rect_bottom_dialog_dark = 2131099809;

    public static final int rect_dark = 2131099810;

    public static final int rect_dialog_ios_bottom_press_dark = 2131099811;

    public static final int rect_dialog_ios_bottom_press_light = 2131099812;

    public static final int rect_dialog_ios_top_press_dark = 2131099813;

    public static final int rect_dialog_ios_top_press_light = 2131099814;

    public static final int rect_ios_edit_box_bkg_focus = 2131099815;

    public static final int rect_ios_edit_box_bkg_normal = 2131099816;

    public static final int rect_light = 2131099817;

    public static final int rect_menu_bkg_ios = 2131099818;

    public static final int rect_menu_ios_bottom_press_dark = 2131099819;

    public static final int rect_menu_ios_bottom_press_light = 2131099820;

    public static final int rect_menu_ios_center_press = 2131099821;

    public static final int rect_menu_ios_press_dark = 2131099822;

    public static final int rect_menu_ios_press_light = 2131099823;

    public static final int rect_menu_ios_top_press_dark = 2131099824;

    public static final int rect_menu_ios_top_press_light = 2131099825;

    public static final int rect_miui_button_blue_dark_normal = 2131099826;

    public static final int rect_miui_button_blue_dark_press = 2131099827;

    public static final int rect_miui_button_blue_light_normal = 2131099828;

    public static final int rect_miui_button_blue_light_press = 2131099829;

    public static final int rect_miui_button_gray_dark_normal = 2131099830;

    public static final int rect_miui_button_gray_dark_press = 2131099831;

    public static final int rect_miui_button_gray_light_normal = 2131099832;

    public static final int rect_miui_button_gray_light_press = 2131099833;

    public static final int rect_miui_editbox_bkg_dark_focus = 2131099834;

    public static final int rect_miui_editbox_bkg_dark_normal = 2131099835;

    public static final int rect_miui_editbox_bkg_light_focus = 2131099836;

    public static final int rect_miui_editbox_bkg_light_normal = 2131099837;

    public static final int rect_selectdialog_ios_bkg_dark = 2131099838;

    public static final int rect_selectdialog_ios_bkg_light = 2131099839;

    public static final int rect_selectdialog_ios_left = 2131099840;

    public static final int rect_selectdialog_ios_left_press_dark = 2131099841;

    public static final int rect_selectdialog_ios_left_press_light = 2131099842;

    public static final int rect_selectdialog_ios_right = 2131099843;

    public static final int rect_selectdialog_ios_right_press_dark = 2131099844;

    public static final int rect_selectdialog_ios_right_press_light = 2131099845;

    public static final int rect_selectdialog_miui_bkg_dark = 2131099846;

    public static final int rect_selectdialog_miui_bkg_light = 2131099847;

    public static final int rect_share_material_tab = 2131099848;

    public static final int rect_share_material_tab_dark = 2131099849;

    public static final int scan_bg = 2131099850;

    public static final int scan_normal_bg = 2131099851;

    public static final int scan_press_bg = 2131099852;

    public static final int scrollbar_vertical_track = 2131099853;

    public static final int scrollbar_vertical_track_dark = 2131099854;

    public static final int shape_btn_round_42c6a6 = 2131099855;

    public static final int tooltip_frame_dark = 2131099856;

    /**
     * Worked number for the last id: 2131099857 - 2131099648 = 209 = 0xD1, so the id is 0x7F0600D1.
     * That matches the 209 fields in this class, which means no entry index between 1 and 209 is
     * skipped. The type byte would only have to change if the entry index went past 0xFFFF, and this
     * list is far below that.
     */
    public static final int tooltip_frame_light = 2131099857;
  }
}
