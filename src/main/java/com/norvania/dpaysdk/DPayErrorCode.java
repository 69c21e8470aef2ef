/*
 * Maps numeric result codes to error entries that carry a display message. fromCode first folds a
 * fixed set of raw codes into SERVER_ERROR, looks up the rest among the declared codes, and falls
 * back to OTHER_ERROR; toString formats both fields for logging.
 */
package com.norvania.dpaysdk;

/**
 * 错误码
 */
public enum DPayErrorCode {
    /** 未定义错误 */
    OTHER_ERROR(-1, "发生未知错误，请联系客服!"),

    /** 网络故障 */
    NET_ERROR(-2, "网络异常。"),

    /** 服务器故障 */
    SERVER_ERROR(-3, "服务器异常。"),

    /** 成功 */
    SUCCESS(0, "成功"),

    /** 发送的请求数据太长错误 */
    REQUEST_DATA_LENGTH_IS_TOO_LONG(6, "发送的请求数据太长。"),
    /** 接口已经停用，需要升级SDK */
    INTERFACE_HAS_DEACTIVATED(10, "接口已经停用，需要升级SDK。"),

    /** 服务器维护中错误 */
    SERVER_MAINTENANCE(901, "服务器维护中。"),

    /** 用户未登录或已过期 */
    INVALIDATE_LOGIN(903, "用户未登录或已过期，请重新登录。"),

    /** 非法访问 */
    ILLEGAL_REQUEST(907, "非法访问。"),
    /** 应用不可用 */
    APP_UNUSED(908, "应用不可用。"),

    /** 邮箱格式错误 */
    EMAIL_SCHEME_ERROR(909, "邮箱格式错误。"),

    /** 密码输入有误 */
    PASSWORD_ERROR(910, "密码输入有误，请重新输入！"),

    /** 邮件发送错误 */
    EMAIL_SENT_FAILURE(911, "邮件发送错误。"),

    /** 商品不存在 */
    GOODS_NOT_EXIST(912, "商品不存在"),

    /** 用户无详细资料 */
    USER_HAS_NOT_DETAILS(4001, "用户无详细资料"),

    /** 交易号不存在 */
    RECHARGE_ID_NOT_EXIST(7001, "交易号不存在。"),

    GOODS_NOT_ENOUGH(11002, "商品个数不够"),

    /** 余额不足 */
    BALANCE_NOT_ENOUGH(12001, "余额不足"),

    PAYMENT_FAILURE_ORDERED(12007, "下单成功！付款失败！"),
    GOODS_PURCHASED(12008, "商品已被购买"),

    /** 订单不存在 */
    PAYMENT_ID_NOT_EXIST(22002, "订单不存在"),

    /** 反馈内容格式错误 */
    FEED_BACK_DATA_SCHEME_ERROR(15001, "反馈内容太长或太短");

    /**
     * 根据错码，返回实体
     *
     * @param code 错误码
     * @return 错误码实体对象
     */
    public static DPayErrorCode fromCode(int code) {
        // These codes have no entry of their own and are reported as SERVER_ERROR; for example
        // fromCode(3) gives SERVER_ERROR, and fromCode(-3) reaches the same entry through the scan
        // below.
        switch (code) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
            case 900:
            case 902:
            case 905:
            case 906:
                return SERVER_ERROR;
            default:
                DPayErrorCode errorCode = OTHER_ERROR;
                DPayErrorCode[] errorCodes = DPayErrorCode.values();
                // Linear scan over all entries in which a later match would overwrite an earlier
                // one, so codes must stay unique. Example: fromCode(910) ends as PASSWORD_ERROR,
                // while fromCode(42) keeps OTHER_ERROR.
                for (DPayErrorCode c : errorCodes) {
                    errorCode = c.code == code ? c : errorCode;
                }
                return errorCode;
        }
    }

    /** 错误代码 */
    public final int code;

    /** 错误信息 */
    public final String message;

    /**
     * 构造错误码实体对象
     *
     * @param code    错误码
     * @param message 错误信息
     */
    private DPayErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final String toString() {
        // Example: SUCCESS prints as "result code:0 msg:" followed by its message.
        return "result code:" + code + " msg:" + message;
    }

}
