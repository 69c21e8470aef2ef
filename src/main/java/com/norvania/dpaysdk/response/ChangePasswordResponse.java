/*
 * Password change reply type that only hands its ResponseFrame to the BaseResponse constructor.
 */
package com.norvania.dpaysdk.response;

/**
 * Pay reply with no fields of its own; BaseResponse does all parsing.
 */
public final class ChangePasswordResponse extends BaseResponse {

    public ChangePasswordResponse(ResponseFrame baseData) {
        super(baseData);
    }

}
