package yayo.wechatpay;

/**
 * Dimension resource IDs, type byte 0x07, entries 0..0x12; dpay_dialog_y is entry 0 (2131165184).
 * The int is an ID, not a size in pixels; read it with getDimensionPixelSize.
 */
public final class R$dimen {
    public static final int dpay_align_bottom = 2131165187;
    public static final int dpay_align_parent_top = 2131165186;
    public static final int dpay_btn_padding = 2131165189;
    public static final int dpay_cart_list_num = 2131165198;
    public static final int dpay_default_image = 2131165190;
    public static final int dpay_default_padding = 2131165192;
    public static final int dpay_dialog_min_width = 2131165202;
    public static final int dpay_dialog_width = 2131165201;
    public static final int dpay_dialog_y = 2131165184;
    public static final int dpay_line_height = 2131165200;
    public static final int dpay_login_align_left = 2131165188;
    public static final int dpay_login_et_align_top = 2131165191;
    public static final int dpay_main_tilte_font_size = 2131165193;
    public static final int dpay_number_width = 2131165185;
    public static final int dpay_prompt_font_size = 2131165195;
    public static final int dpay_recharge_pattern_padding = 2131165196;
    public static final int dpay_rect_padding = 2131165197;
    public static final int dpay_select_width = 2131165199;
    public static final int dpay_subtitle_font_size = 2131165194;
}
