package com.norvania.dpaysdk.net.request;

/**
 * @hide
 */
public final class LogoutRequest extends BaseRequest {

	public LogoutRequest() {
		this.type = REQUEST_TYPE_LOGOUT;
	}

}
