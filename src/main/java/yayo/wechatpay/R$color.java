package yayo.wechatpay;

/**
 * Color resource IDs, type byte 0x06: black is 0x7F060000 (2131099648). These are IDs, not ARGB
 * values; resolve them through Resources.getColor. Fields are listed by name, so entries 0..0x1B
 * do not follow line order.
 */
public final class R$color {
    public static final int black = 2131099648;
    public static final int blackground = 2131099661;
    public static final int blue = 2131099655;
    public static final int cyan = 2131099657;
    public static final int dkgray = 2131099649;
    public static final int dpay_black = 2131099664;
    public static final int dpay_blue = 2131099666;
    public static final int dpay_cart_num_bg = 2131099672;
    public static final int dpay_hint_text_color = 2131099665;
    public static final int dpay_item_click = 2131099673;
    public static final int dpay_item_color = 2131099674;
    public static final int dpay_line_color = 2131099671;
    public static final int dpay_main_bg_color = 2131099662;
    public static final int dpay_menu_text_color = 2131099675;
    public static final int dpay_prompt_color = 2131099670;
    public static final int dpay_red = 2131099669;
    public static final int dpay_subtitle_bg_color = 2131099663;
    public static final int dpay_white = 2131099667;
    public static final int dpay_yellow = 2131099668;
    public static final int gray = 2131099650;
    public static final int green = 2131099654;
    public static final int ltgray = 2131099651;
    public static final int magenta = 2131099658;
    public static final int orange = 2131099660;
    public static final int red = 2131099653;
    public static final int transparent = 2131099659;
    public static final int white = 2131099652;
    public static final int yellow = 2131099656;
}
