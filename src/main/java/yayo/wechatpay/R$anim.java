package yayo.wechatpay;

/**
 * Anim resource IDs, form 0x7F04xxxx; dpay_navigation_menu_enter is 0x7F040000, entry 0.
 */
public final class R$anim {
    public static final int dpay_navigation_menu_enter = 2130968576;
    public static final int dpay_slide_in_right = 2130968577;
    public static final int dpay_slide_out_left = 2130968578;
    public static final int dpay_welcome_enter = 2130968579;
    public static final int dpay_welcome_exit = 2130968580;
    public static final int popupwindow_open = 2130968581;
}
