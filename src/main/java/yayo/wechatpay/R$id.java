package yayo.wechatpay;

/**
 * View ID constants, type byte 0x08, entries 0x00 (dpay_main_title, 2131230720) through 0x6B
 * (layoutAd, 2131230827), 108 in all. Example: account_manager is 2131230817 = 0x7F080061, entry
 * 97. These are compile-time constants, so javac copies each value into every class that reads it;
 * changing one here without rebuilding those classes leaves them holding the old number.
 */
public final class R$id {
    public static final int account_manager = 2131230817;
    public static final int dpay_add_to_cart = 2131230775;
    /**
     * Drawable resource IDs, type byte 0x02, entries 0x00 (bg_land, 2130837504 = 0x7F020000)
     * through 0x5B (zd_tips_bg), 92 in all. Each value must match the packaged resource table; a
     * value with no matching entry makes Resources.getDrawable throw Resources.NotFoundException.
     */
    public static final int dpay_amount_title = 2131230794;
    public static final int dpay_app_about = 2131230806;
    public static final int dpay_app_name = 2131230805;
    /**
     * R$string.dpay_balance (2131361826) is the text; passing this view ID to getString finds no
     * string and throws Resources.NotFoundException.
     */
    public static final int dpay_balance = 2131230824;
    public static final int dpay_bind_mail_tv = 2131230825;
    public static final int dpay_bind_new_mail = 2131230737;
    public static final int dpay_btn_about_us = 2131230787;
    public static final int dpay_btn_agree_and_regist = 2131230729;
    public static final int dpay_btn_back_again = 2131230735;
    public static final int dpay_btn_back_shopping_mall = 2131230786;
    public static final int dpay_btn_cancellation = 2131230738;
    public static final int dpay_btn_closed = 2131230798;
    public static final int dpay_btn_goods_store = 2131230790;
    public static final int dpay_btn_immediately_bind_mail = 2131230736;
    public static final int dpay_btn_login = 2131230726;
    public static final int dpay_btn_ok = 2131230812;
    public static final int dpay_btn_payment_now = 2131230764;
    public static final int dpay_btn_personal_home_page = 2131230791;
    public static final int dpay_btn_recharge_center = 2131230789;
    public static final int dpay_btn_regist = 2131230727;
    public static final int dpay_btn_registration_agreement = 2131230730;
    public static final int dpay_btn_retrieve_password = 2131230728;
    public static final int dpay_btn_submit = 2131230731;
    public static final int dpay_btn_trash = 2131230782;
    public static final int dpay_btn_user_bind_mail = 2131230803;
    public static final int dpay_btn_user_feedback = 2131230788;
    public static final int dpay_buy_now = 2131230774;
    /**
     * Shares its name with R$drawable.dpay_closed; the values differ in the type byte (0x08 here,
     * 0x02 there), so the two cannot be swapped.
     */
    public static final int dpay_closed = 2131230722;
    public static final int dpay_confirm_charge = 2131230757;
    public static final int dpay_consumption_category = 2131230765;
    public static final int dpay_cost_price = 2131230777;
    public static final int dpay_default_num = 2131230813;
    public static final int dpay_discount_price = 2131230776;
    public static final int dpay_divider_line = 2131230761;
    public static final int dpay_enlarge = 2131230773;
    public static final int dpay_et_card_num = 2131230797;
    public static final int dpay_et_new_password = 2131230733;
    public static final int dpay_et_new_password_again = 2131230734;
    public static final int dpay_et_old_password = 2131230732;
    public static final int dpay_et_other_amount = 2131230755;
    public static final int dpay_et_password = 2131230725;
    public static final int dpay_et_user = 2131230724;
    public static final int dpay_feedback_contact = 2131230792;
    public static final int dpay_feedback_content = 2131230793;
    /**
     * R$integer has a field of the same name (2131296259); this one names a view, that one an
     * integer value, and only this one can match a view's ID.
     */
    public static final int dpay_fifty = 2131230749;
    public static final int dpay_five_hundred = 2131230752;
    public static final int dpay_goods_description = 2131230769;
    public static final int dpay_goods_image = 2131230770;
    public static final int dpay_goods_info = 2131230822;
    public static final int dpay_goods_name = 2131230760;
    public static final int dpay_goods_number = 2131230771;
    public static final int dpay_gridview = 2131230745;
    public static final int dpay_hello = 2131230779;
    public static final int dpay_list_num = 2131230796;
    public static final int dpay_listview = 2131230781;
    public static final int dpay_ll_goods_category = 2131230778;
    public static final int dpay_ll_purchase = 2131230780;
    public static final int dpay_loading_progress = 2131230800;
    public static final int dpay_main_title = 2131230720;
    public static final int dpay_msg_content = 2131230811;
    public static final int dpay_msg_title = 2131230810;
    public static final int dpay_narrow = 2131230772;
    /**
     * The same name appears in R$drawable (2130837542) and R$layout (2130903055); only this value
     * matches a view inside an inflated layout.
     */
    public static final int dpay_navigation = 2131230723;
    public static final int dpay_need_charge_amount = 2131230809;
    public static final int dpay_not_consumption_category = 2131230766;
    public static final int dpay_one_hundred = 2131230750;
    public static final int dpay_one_thousand = 2131230753;
    public static final int dpay_pull_to_refresh_image = 2131230785;
    public static final int dpay_pull_to_refresh_sub_text = 2131230784;
    public static final int dpay_pull_to_refresh_text = 2131230783;
    public static final int dpay_recharge_amount_choose_content = 2131230814;
    public static final int dpay_recharge_amount_unchoose_content = 2131230815;
    public static final int dpay_recharge_content = 2131230804;
    public static final int dpay_recharge_pattern_icon = 2131230758;
    public static final int dpay_recharge_pattern_title = 2131230759;
    public static final int dpay_rl_bind_mail = 2131230741;
    public static final int dpay_rl_mode = 2131230746;
    public static final int dpay_rl_modify_password = 2131230739;
    public static final int dpay_rl_recharge = 2131230740;
    public static final int dpay_sdk_about = 2131230807;
    public static final int dpay_spinner_card_value = 2131230795;
    public static final int dpay_subscribe_category = 2131230767;
    public static final int dpay_subtitle = 2131230721;
    public static final int dpay_ten = 2131230747;
    public static final int dpay_thirty = 2131230748;
    public static final int dpay_three_hundred = 2131230751;
    public static final int dpay_total_amount = 2131230756;
    public static final int dpay_total_amount_tips = 2131230816;
    public static final int dpay_total_payment = 2131230763;
    public static final int dpay_tv_balance = 2131230743;
    public static final int dpay_tv_goods_number = 2131230801;
    public static final int dpay_tv_mail = 2131230744;
    public static final int dpay_tv_purchase_info = 2131230762;
    public static final int dpay_tv_tips = 2131230768;
    public static final int dpay_tv_toastview = 2131230808;
    public static final int dpay_tv_unit_price = 2131230802;
    public static final int dpay_tv_username = 2131230742;
    public static final int dpay_two_thousand = 2131230754;
    public static final int dpay_username = 2131230823;
    public static final int dpay_webview = 2131230799;
    public static final int layoutAd = 2131230827;
    public static final int login = 2131230819;
    public static final int progressBar1 = 2131230821;
    public static final int recharge = 2131230818;
    public static final int shopping = 2131230820;
    public static final int yayoGame = 2131230826;
}
