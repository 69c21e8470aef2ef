package yayo.wechatpay;

/**
 * String resource IDs, type byte 0x0A, entries 0x00 (dpay_app_name, 2131361792) through 0x92
 * (title_activity_main, 2131361938), 147 in all. Example: app_name is 2131361935 = 0x7F0A008F,
 * entry 143. Each field is an int ID, not text: setText(int) and Toast.makeText(context, int,
 * duration) resolve it, but concatenating it into a String yields its digits. Every class here
 * uses the form 0x7F TT EEEE, with package byte 0x7F, one type byte per class and a 16-bit entry
 * index, so two classes can share a field name without sharing a value.
 */
public final class R$string {
    /**
     * app_name and dpay_app_name are two separate strings (2131361935 and 2131361792); changing
     * the text of one leaves the other as it is.
     */
    public static final int app_name = 2131361935;
    public static final int dpay_about_us = 2131361881;
    public static final int dpay_add_shopping_cart_success = 2131361895;
    /**
     * Same name as R$id.dpay_add_to_cart (2131230775); this is the label text, that is the view,
     * and each resolves only through its own lookup.
     */
    public static final int dpay_add_to_cart = 2131361808;
    public static final int dpay_agree_regist = 2131361811;
    public static final int dpay_all_goods = 2131361870;
    public static final int dpay_app_name = 2131361792;
    public static final int dpay_back_shopping_mall = 2131361827;
    /**
     * R$id.dpay_balance is 2131230824; that view ID passed to getString finds no string.
     */
    public static final int dpay_balance = 2131361826;
    public static final int dpay_balance_colon = 2131361830;
    public static final int dpay_bind_mail_successed = 2131361911;
    public static final int dpay_bind_new_mail = 2131361843;
    public static final int dpay_btn_back_again = 2131361822;
    public static final int dpay_btn_confirm_charge = 2131361859;
    public static final int dpay_btn_immediately_bind_mail = 2131361821;
    public static final int dpay_btn_login = 2131361800;
    public static final int dpay_btn_retrieve_password = 2131361803;
    public static final int dpay_buy_now = 2131361807;
    public static final int dpay_buy_successed = 2131361852;
    public static final int dpay_cancel = 2131361899;
    public static final int dpay_cancellation = 2131361848;
    public static final int dpay_card_num = 2131361887;
    public static final int dpay_card_num_hint = 2131361888;
    public static final int dpay_card_password_hint = 2131361889;
    public static final int dpay_card_value = 2131361886;
    public static final int dpay_card_value_menu_title = 2131361891;
    public static final int dpay_charge_confirm_prompt = 2131361861;
    public static final int dpay_choose_amount = 2131361860;
    public static final int dpay_choose_amount_or_write = 2131361805;
    public static final int dpay_choose_billing_type = 2131361874;
    public static final int dpay_choose_card_amount = 2131361884;
    public static final int dpay_choose_card_value = 2131361890;
    public static final int dpay_choose_goods_category = 2131361869;
    public static final int dpay_choose_recharge_mode = 2131361851;
    public static final int dpay_close = 2131361892;
    public static final int dpay_confirm = 2131361898;
    public static final int dpay_confirm_delete = 2131361817;
    public static final int dpay_consumption_category = 2131361873;
    public static final int dpay_cost_price = 2131361863;
    public static final int dpay_data_init_failed = 2131361926;
    public static final int dpay_discount_price = 2131361867;
    public static final int dpay_et_bind_mail_hint = 2131361844;
    public static final int dpay_et_password_hint = 2131361799;
    public static final int dpay_et_user_hint = 2131361798;
    public static final int dpay_feed_back_success = 2131361923;
    public static final int dpay_feedback_contact = 2131361883;
    public static final int dpay_feedback_content_hint = 2131361882;
    public static final int dpay_get_category_error = 2131361917;
    public static final int dpay_goods_detail_description = 2131361835;
    public static final int dpay_goods_detail_login = 2131361896;
    public static final int dpay_goods_has_purchased = 2131361932;
    public static final int dpay_goods_list_error = 2131361918;
    public static final int dpay_goods_list_not_more = 2131361919;
    public static final int dpay_goods_number = 2131361864;
    public static final int dpay_goods_store = 2131361879;
    public static final int dpay_goods_unit_price = 2131361865;
    public static final int dpay_has_exist_good = 2131361931;
    public static final int dpay_has_no_purchases = 2131361920;
    public static final int dpay_input_custom_user_hint = 2131361927;
    public static final int dpay_input_new_mail = 2131361839;
    public static final int dpay_input_new_password = 2131361838;
    public static final int dpay_input_old_password = 2131361837;
    public static final int dpay_input_password_hint = 2131361840;
    public static final int dpay_input_user_password_hint = 2131361841;
    public static final int dpay_input_username_hint = 2131361910;
    public static final int dpay_invalidate_login = 2131361921;
    public static final int dpay_is_null_error = 2131361901;
    public static final int dpay_known = 2131361928;
    public static final int dpay_loading_data = 2131361856;
    public static final int dpay_logout_failed = 2131361924;
    public static final int dpay_logout_success = 2131361925;
    public static final int dpay_mail_format_error = 2131361907;
    public static final int dpay_max_number = 2131361913;
    public static final int dpay_modify_password = 2131361824;
    public static final int dpay_modify_password_successed = 2131361836;
    public static final int dpay_net_error = 2131361916;
    public static final int dpay_no_startwith_dot = 2131361804;
    public static final int dpay_not_consumption_category = 2131361872;
    public static final int dpay_number_digits = 2131361930;
    public static final int dpay_other_amount = 2131361862;
    public static final int dpay_password_digits = 2131361929;
    public static final int dpay_password_not_meet_requirements = 2131361905;
    public static final int dpay_payment_now = 2131361868;
    public static final int dpay_personal_home_page = 2131361878;
    public static final int dpay_please_login_text = 2131361823;
    public static final int dpay_please_recharge = 2131361854;
    public static final int dpay_prompt_retrieve_password = 2131361855;
    /**
     * The three pull-to-refresh IDs run pull 2131361875, release 2131361876, refreshing
     * 2131361877, which is neither alphabetical nor the order the labels name; never derive one
     * label's ID from another's.
     */
    public static final int dpay_pull_to_refresh_from_bottom_pull_label = 2131361875;
    public static final int dpay_pull_to_refresh_from_bottom_refreshing_label = 2131361877;
    public static final int dpay_pull_to_refresh_from_bottom_release_label = 2131361876;
    public static final int dpay_purchase_confirm = 2131361818;
    public static final int dpay_purchase_successed = 2131361828;
    public static final int dpay_purchased_goods_removed_tip = 2131361933;
    /**
     * R$layout.dpay_recharge (2130903061) is the screen; this ID is only its text.
     */
    public static final int dpay_recharge = 2131361847;
    public static final int dpay_recharge_card_title = 2131361858;
    public static final int dpay_recharge_card_total = 2131361885;
    public static final int dpay_recharge_center = 2131361849;
    public static final int dpay_recharge_center_login = 2131361897;
    public static final int dpay_recharge_total_amount = 2131361831;
    public static final int dpay_recharge_unsupport = 2131361934;
    public static final int dpay_regist_et_user_hint = 2131361815;
    public static final int dpay_regist_successed = 2131361814;
    public static final int dpay_registration_agreement = 2131361813;
    public static final int dpay_retrieve_password_hint = 2131361819;
    public static final int dpay_retrieve_password_successed = 2131361853;
    public static final int dpay_shopping_cart = 2131361825;
    public static final int dpay_shopping_mall = 2131361812;
    public static final int dpay_submission = 2131361906;
    public static final int dpay_submit = 2131361816;
    public static final int dpay_subscribe_category = 2131361871;
    public static final int dpay_total_amount = 2131361832;
    public static final int dpay_total_amount_tips = 2131361833;
    public static final int dpay_total_cost = 2131361834;
    public static final int dpay_total_payment = 2131361866;
    public static final int dpay_transport_data_error = 2131361857;
    public static final int dpay_tv_bind_mail = 2131361842;
    public static final int dpay_tv_has_bind_mail = 2131361914;
    public static final int dpay_tv_has_not_verification = 2131361912;
    public static final int dpay_tv_hello = 2131361796;
    public static final int dpay_tv_login = 2131361801;
    public static final int dpay_tv_login_subtitle = 2131361795;
    public static final int dpay_tv_mail_hint = 2131361894;
    public static final int dpay_tv_not_bind_mail = 2131361915;
    public static final int dpay_tv_number = 2131361809;
    public static final int dpay_tv_password = 2131361802;
    public static final int dpay_tv_prompt_password = 2131361909;
    public static final int dpay_tv_prompt_regist_successed = 2131361820;
    public static final int dpay_tv_prompt_user = 2131361908;
    public static final int dpay_tv_regist = 2131361806;
    public static final int dpay_tv_retrieve_password = 2131361810;
    public static final int dpay_tv_user_balance = 2131361797;
    public static final int dpay_tv_welcome = 2131361793;
    public static final int dpay_tv_welcome_back = 2131361794;
    public static final int dpay_user_balance = 2131361829;
    public static final int dpay_user_center = 2131361845;
    public static final int dpay_user_feedback = 2131361880;
    public static final int dpay_user_forbidden = 2131361922;
    public static final int dpay_user_format_error = 2131361903;
    public static final int dpay_user_info = 2131361850;
    public static final int dpay_user_is_null_error = 2131361902;
    public static final int dpay_user_or_password_error = 2131361904;
    public static final int dpay_user_rule = 2131361893;
    /**
     * Differs from R$id.dpay_username (2131230823), which names the view showing it.
     */
    public static final int dpay_username = 2131361846;
    public static final int dpay_validate_form = 2131361900;
    public static final int hello_world = 2131361936;
    public static final int menu_settings = 2131361937;
    public static final int title_activity_main = 2131361938;
}
