package yayo.wechatpay;

public final class R {
}
