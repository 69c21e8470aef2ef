package yayo.wechatpay;

public final class R$drawable {
    public static final int bg_land = 2130837504;
    public static final int bg_por = 2130837505;
    public static final int dpay_btn_cart_bg = 2130837506;
    public static final int dpay_btn_gray_bg = 2130837507;
    public static final int dpay_btn_gray_normal = 2130837508;
    public static final int dpay_btn_gray_press = 2130837509;
    public static final int dpay_btn_red_bg = 2130837510;
    public static final int dpay_btn_red_gress = 2130837511;
    public static final int dpay_btn_red_normal = 2130837512;
    public static final int dpay_btn_red_press = 2130837513;
    public static final int dpay_btn_shopping_cart_normal = 2130837514;
    public static final int dpay_btn_shopping_cart_press = 2130837515;
    public static final int dpay_btn_submit_bg = 2130837516;
    public static final int dpay_btn_submit_normal = 2130837517;
    public static final int dpay_btn_submit_press = 2130837518;
    public static final int dpay_btn_yellow_bg = 2130837519;
    public static final int dpay_btn_yellow_normal = 2130837520;
    public static final int dpay_btn_yellow_press = 2130837521;
    public static final int dpay_categories_arrow = 2130837522;
    public static final int dpay_categories_bg = 2130837523;
    public static final int dpay_cb_amount_bg = 2130837524;
    public static final int dpay_cb_navigation_bg = 2130837525;
    public static final int dpay_checkbox_checked_normal = 2130837526;
    public static final int dpay_checkbox_checked_press = 2130837527;
    public static final int dpay_checkbox_nochecked_normal = 2130837528;
    public static final int dpay_checkbox_nochecked_press = 2130837529;
    public static final int dpay_circle_all = 2130837530;
    public static final int dpay_circle_bottom = 2130837531;
    public static final int dpay_circle_top = 2130837532;
    /**
     * Same name as R$id.dpay_closed but a different value (0x7F02001D against 0x7F080002), because
     * the type byte differs; use this one for images, not for findViewById.
     */
    public static final int dpay_closed = 2130837533;
    /**
     * R$dimen.dpay_default_image (2131165190) is an unrelated resource of another type; using that
     * ID where a drawable is expected does not yield this image.
     */
    public static final int dpay_default_image = 2130837534;
    public static final int dpay_default_ptr_drawable = 2130837535;
    public static final int dpay_divider_line = 2130837536;
    public static final int dpay_enlarge = 2130837537;
    public static final int dpay_input_circle_bg = 2130837538;
    public static final int dpay_input_rect_bg = 2130837539;
    public static final int dpay_loginout = 2130837540;
    public static final int dpay_narrow = 2130837541;
    public static final int dpay_navigation = 2130837542;
    public static final int dpay_navigation_normal = 2130837543;
    public static final int dpay_navigation_selected = 2130837544;
    public static final int dpay_progress_bar = 2130837545;
    /**
     * IDs run round_1 (2130837546), round_10, round_11, round_12, then round_2 (2130837550), so
     * round_1 + 1 is round_10, not round_2. Stepping through these frames by adding to round_1
     * shows them out of order; refer to each field by name.
     */
    public static final int dpay_progress_round_1 = 2130837546;
    public static final int dpay_progress_round_10 = 2130837547;
    public static final int dpay_progress_round_11 = 2130837548;
    public static final int dpay_progress_round_12 = 2130837549;
    public static final int dpay_progress_round_2 = 2130837550;
    public static final int dpay_progress_round_3 = 2130837551;
    public static final int dpay_progress_round_4 = 2130837552;
    public static final int dpay_progress_round_5 = 2130837553;
    public static final int dpay_progress_round_6 = 2130837554;
    public static final int dpay_progress_round_7 = 2130837555;
    public static final int dpay_progress_round_8 = 2130837556;
    public static final int dpay_progress_round_9 = 2130837557;
    public static final int dpay_select_card_value_bg = 2130837558;
    public static final int dpay_select_menu = 2130837559;
    public static final int dpay_title_bg = 2130837560;
    public static final int dpay_toast_bg = 2130837561;
    public static final int dpay_top_menu_bg = 2130837562;
    public static final int dpay_trash = 2130837563;
    public static final int float_box = 2130837564;
    public static final int ic_action_search = 2130837565;
    public static final int ic_launcher = 2130837566;
    public static final int user_click_agreement = 2130837567;
    public static final int verify_progress = 2130837568;
    public static final int virtual_keyboard_bg = 2130837569;
    public static final int virtual_keyboard_btn2_ok = 2130837570;
    public static final int virtual_keyboard_btn_img_letter_a1 = 2130837571;
    public static final int virtual_keyboard_btn_img_letter_a2 = 2130837572;
    public static final int virtual_keyboard_btn_img_letter_clear_default = 2130837573;
    public static final int virtual_keyboard_btn_img_letter_clear_on = 2130837574;
    public static final int virtual_keyboard_btn_img_letter_default = 2130837575;
    public static final int virtual_keyboard_btn_img_letter_on = 2130837576;
    public static final int virtual_keyboard_btn_img_number_clear_default = 2130837577;
    public static final int virtual_keyboard_btn_img_number_clear_on = 2130837578;
    public static final int virtual_keyboard_btn_img_number_default = 2130837579;
    public static final int virtual_keyboard_btn_img_number_on = 2130837580;
    public static final int virtual_keyboard_btn_img_ok_default = 2130837581;
    public static final int virtual_keyboard_btn_img_ok_on = 2130837582;
    public static final int virtual_keyboard_btn_img_type_default = 2130837583;
    public static final int virtual_keyboard_btn_img_type_on = 2130837584;
    public static final int virtual_keyboard_btn_letter = 2130837585;
    public static final int virtual_keyboard_btn_letter_clear = 2130837586;
    public static final int virtual_keyboard_btn_number = 2130837587;
    public static final int virtual_keyboard_btn_number_clear = 2130837588;
    public static final int virtual_keyboard_input_bg = 2130837589;
    public static final int virtual_keyboard_nav_bg = 2130837590;
    public static final int virtual_keyboard_pw_bg = 2130837591;
    public static final int virtual_keyboard_toast_bg = 2130837592;
    public static final int zd_bottom = 2130837593;
    public static final int zd_line = 2130837594;
    public static final int zd_tips_bg = 2130837595;
}
