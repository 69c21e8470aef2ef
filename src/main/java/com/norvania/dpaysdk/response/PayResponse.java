package com.norvania.dpaysdk.response;

/**
 * Pay reply with no fields of its own; BaseResponse does all parsing.
 */
public final class PayResponse extends BaseResponse {

    public PayResponse(ResponseFrame baseData) {
        super(baseData);
    }

}
