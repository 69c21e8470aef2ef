package yayo.wechatpay;

/**
 * Raw resource IDs, type 0x05, entries 0..2; open with openRawResource.
 */
public final class R$raw {
    public static final int att = 2131034112;
    public static final int menu = 2131034113;
    public static final int play = 2131034114;
}
