/*
 * Request that only sets its type to REQUEST_TYPE_APP_INFO and adds no fields.
 */
package com.norvania.dpaysdk.net.request;

/**
 * @hide
 */
public final class AppInfoRequest extends BaseRequest {

	public AppInfoRequest() {
		this.type = BaseRequest.REQUEST_TYPE_APP_INFO;
	}

}
