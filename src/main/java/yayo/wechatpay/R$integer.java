package yayo.wechatpay;

/**
 * Values are IDs of integer resources (type 0x09), not the amounts their names suggest; read them
 * through Resources.getInteger.
 */
public final class R$integer {
    public static final int dpay_fifty = 2131296259;
    public static final int dpay_five_hundred = 2131296262;
    public static final int dpay_number_hint = 2131296256;
    public static final int dpay_one_hundred = 2131296260;
    public static final int dpay_one_thousand = 2131296263;
    public static final int dpay_ten = 2131296257;
    public static final int dpay_thirty = 2131296258;
    public static final int dpay_three_hundred = 2131296261;
    public static final int dpay_two_thousand = 2131296264;
}
