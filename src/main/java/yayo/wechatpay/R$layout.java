package yayo.wechatpay;

/**
 * Layout resource IDs, type byte 0x03, entries 0x00 (activity_main, 2130903040) through 0x27
 * (main, 2130903079), 40 in all; pass them to setContentView or LayoutInflater.inflate.
 */
public final class R$layout {
    public static final int activity_main = 2130903040;
    public static final int dpay_balance_not_enough = 2130903041;
    public static final int dpay_bind_mail = 2130903042;
    public static final int dpay_bind_new_mail = 2130903043;
    public static final int dpay_dialog_about_us = 2130903044;
    public static final int dpay_dialog_app_msg = 2130903045;
    public static final int dpay_dialog_policy = 2130903046;
    public static final int dpay_goods_category = 2130903047;
    public static final int dpay_goods_category_item = 2130903048;
    public static final int dpay_goods_detail = 2130903049;
    public static final int dpay_goods_list = 2130903050;
    public static final int dpay_goods_list_item = 2130903051;
    public static final int dpay_login = 2130903052;
    public static final int dpay_mall_top_layout = 2130903053;
    public static final int dpay_modify_password = 2130903054;
    /**
     * Distinct from R$id.dpay_navigation (2131230723): this inflates a whole layout, the other
     * finds one view in it.
     */
    public static final int dpay_navigation = 2130903055;
    public static final int dpay_progress_loading = 2130903056;
    public static final int dpay_pull_to_refresh_header = 2130903057;
    public static final int dpay_purchase_confirm = 2130903058;
    public static final int dpay_purchase_successed = 2130903059;
    public static final int dpay_purchase_successed_item = 2130903060;
    public static final int dpay_recharge = 2130903061;
    public static final int dpay_recharge_amount = 2130903062;
    public static final int dpay_recharge_mode = 2130903063;
    public static final int dpay_recharge_pattern_item = 2130903064;
    public static final int dpay_regist = 2130903065;
    public static final int dpay_regist_success = 2130903066;
    public static final int dpay_retrieve_password = 2130903067;
    public static final int dpay_shopping_cart = 2130903068;
    public static final int dpay_shopping_cart_item = 2130903069;
    public static final int dpay_shopping_mall_title = 2130903070;
    public static final int dpay_submit_subtitle = 2130903071;
    public static final int dpay_submit_top_layout = 2130903072;
    public static final int dpay_title_layout = 2130903073;
    public static final int dpay_toast = 2130903074;
    public static final int dpay_top_menu = 2130903075;
    public static final int dpay_user_center = 2130903076;
    public static final int dpay_user_feedback = 2130903077;
    public static final int dpay_welcome = 2130903078;
    /**
     * main and activity_main are separate layouts with different IDs; choosing one decides which
     * file is inflated.
     */
    public static final int main = 2130903079;
}
