package yayo.wechatpay;

/**
 * Holds no constants, so there are no custom attribute IDs to reference.
 */
public final class R$attr {
}
