package yayo.wechatpay;

/**
 * Style IDs, type byte 0x0B; AppTheme is 0x7F0B0007 and theme 0x7F0B0008, two separate themes.
 */
public final class R$style {
    public static final int AppTheme = 2131427335;
    public static final int dpay_btn_menu_styles = 2131427334;
    public static final int dpay_checkbox_amount = 2131427329;
    public static final int dpay_custom_btn_style = 2131427332;
    public static final int dpay_dialog_style = 2131427328;
    public static final int dpay_edittext_style = 2131427330;
    public static final int dpay_textview_prompt_style = 2131427331;
    public static final int dpay_yellow_btn_red_text = 2131427333;
    public static final int theme = 2131427336;
}
