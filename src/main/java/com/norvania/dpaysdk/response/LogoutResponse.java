/*
 * Logout reply type that only passes its frame to BaseResponse and adds no fields of its own.
 */
package com.norvania.dpaysdk.response;

/**
 * 登出响应
 */
public final class LogoutResponse extends BaseResponse {

    public LogoutResponse(ResponseFrame baseData) {
        super(baseData);
    }

}
