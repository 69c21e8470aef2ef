/*
 * Maps each numeric result code to a constant that carries a message for the user. The negative
 * codes are made on the client: HttpUtil uses them when no response frame could be read. Zero
 * means success, and all the other codes come from the server. fromCode turns a raw number into a
 * constant and sends any code it doesn't know to OTHER_ERROR. Every code is unique, so a lookup
 * matches at most one constant, and the order of the declarations doesn't matter to it.
 */
package com.norvania.dpaysdk.net;

/**
 * 返回码
 */
public enum ResultCode {
    /**
     * HttpUtil picks -1 when the network is available and -2 when it is not.
     */
    OTHER_ERROR(-1, "发生未知错误，请联系客服!"),
    NET_ERROR(-2, "网络异常。"),

    SUCCESS(0, "成功"),

    PROTOCOL_HEADER_ERROR(1, "数据包头错误。"),
    COMMUNICATION_ERROR(2, "数据通信错误。"),
    DATA_DECRYPTION_FAILURE(3, "数据解密失败。"),
    INVALIDATE_PROTOCOL_VERSION_CODE(4, "无效的协议版本号。"),
    INVALIDATE_ENCRYPTION_MODE(5, "无效的加密方式。"),
    REQUEST_DATA_LENGTH_IS_TOO_LONG(6, "发送的请求数据太长。"),
    UNKNOWN_SERVER_BUSINESS_ERROR(7, "未知的服务器错误。"),
    INVALIDATE_TOKEN(8, "token已失效。"),
    INVALIDATE_ACTION_ERROR(9, "无效的接口编号。"),
    INTERFACE_HAS_DEACTIVATED(10, "接口已经停用，需要升级SDK。"),
    PARAMETER_PUBLIC_ERROR(11, "公共参数错误。"),
    CREATE_TOKEN_ERROR(12, "token创建失败。"),
    DATA_ENCRYPTION_FAILURE(13, "数据加密失败。"),

    SERVER_DATABASE_OPERATION_ERROR(900, "数据库操作错误。"),
    SERVER_MAINTENANCE(901, "服务器维护中。"),
    INTERNAL_SERVER_ERROR(902, "服务器内部错误。"),
    INVALIDATE_LOGIN(903, "用户未登录或已过期，请重新登录。"),
    UNKNOWN_SERVER_DATABASE_ERROR(905, "服务器出错/未知错误。"),
    PARAMETER_INTERFACE_ERROR(906, "接口参数出错。"),
    ILLEGAL_REQUEST(907, "非法访问。"),
    APP_UNUSED(908, "应用不可用。"),
    EMAIL_SCHEME_ERROR(909, "邮箱格式错误。"),
    /**
     * This message text is the same as the one for OLD_PASSWORD_ERROR (5002), so only the code or
     * the constant tells the two apart.
     */
    PASSWORD_ERROR(910, "密码输入有误，请重新输入！"),
    EMAIL_SENT_FAILURE(911, "邮件发送错误。"),
    GOODS_NOT_EXIST(912, "商品不存在"),
    USER_NOT_EXIST(913, "输入的账号不存在，请核对后重试"),
    PASSWORD_SIMPLE(914, "密码太简单。"),

    INVALIDATE_PUBLIC_KEY(1001, "公钥无效。"),
    APP_INVALIDATE(1002, "应用还未接入。"),

    USER_ALREADY_EXIST(2001, "该账号名已被注册，请重新输入！"),
    EMAIL_ALREADY_EXIST(2002, "邮箱已经存在。"),
    USER_NAME_NULL(2003, "用户名为空。"),
    USER_ALREADY_LOGIN(2004, "用户已经登录。"),

    USER_FORBIDDEN(3003, "用户已禁用，请联系运营咨询详细情况。"),

    USER_HAS_NOT_DETAILS(4001, "用户无详细资料"),

    OLD_PASSWORD_ERROR(5002, "密码输入有误，请重新输入！"),

    EMAIL_NOT_BINDED(17001, "该邮箱未通过验证，请验证后重试!"),
    EMAIL_NOT_CORRECT(17002, "请输入有效的账号/邮箱地址！"),
    USER_NOT_BIND_EMAIL(17003, "该账号未绑定邮箱无法找回密码，请联系客服!"),

    USER_FREQUENT_GETTING(19001, "单位时间内获取次数超过限制。"),

    EMAIL_ALREADY_BINDED(20002, "输入的邮箱地址已经被绑定了，请使用其它邮箱!"),

    /**
     * These codes appear out of numeric order, which is harmless because fromCode scans every
     * constant.
     */
    INVALIDATE_AMOUNT(6001, "充值金额非法。"),
    RECHARGE_ABORT(6002, "充值中途退出。"),
    PAYMENT_FAILURE(6003, "付款失败。"),
    RECHARGE_RESULT_TIMELAG(6004, "还未获取到支付结果，稍候重试。"),
    RECHARGE_ID_EXIST(6005, "recharge_num已经存在。"),

    INVALIDATE_USER_ID(6006, "user id非法。"),

    RECHARGE_ID_NOT_EXIST(7001, "交易号不存在。"),

    GOODS_NOT_ENOUGH(11002, "商品个数不够"),

    BALANCE_NOT_ENOUGH(12001, "余额不足"),
    PAYMENT_FAILURE_ORDERED(12007, "下单成功！付款失败！"),
    GOODS_PURCHASED(12008, "商品已被购买"),

    PAYMENT_ID_NOT_EXIST(22002, "订单不存在"),

    FEED_BACK_DATA_SCHEME_ERROR(15001, "反馈内容太长或太短"),

    APP_NOT_EXIST(23001, "应用不存在"),

    MSG_NULL(25001, "无消息");


    /**
     * fromCode matches against this value.
     */
    public final int code;
    public final String message;

    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Scans the constants one by one, e.g. fromCode(903) gives INVALIDATE_LOGIN, while
     * fromCode(904) has no match and gives OTHER_ERROR, the same as a real -1.
     */
    public static ResultCode fromCode(int code) {
        // values() returns a new array on each call, so every lookup copies the constant list.
        for (ResultCode value : ResultCode.values()) {
            if (value.code == code) {
                return value;
            }
        }
        return ResultCode.OTHER_ERROR;
    }

    @Override
    public final String toString() {
        return "result code:" + code + " msg:" + message;
    }
}
