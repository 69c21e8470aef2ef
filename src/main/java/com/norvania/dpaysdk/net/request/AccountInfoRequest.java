package com.norvania.dpaysdk.net.request;

/**
 * @hide
 */
public final class AccountInfoRequest extends BaseRequest {

	public AccountInfoRequest() {
		type = REQUEST_TYPE_ACCOUNT_INFO;
	}

}
