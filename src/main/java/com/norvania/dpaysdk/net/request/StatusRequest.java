package com.norvania.dpaysdk.net.request;

/**
 * @hide
 */
public final class StatusRequest extends BaseRequest {

	public StatusRequest() {
		this.type = BaseRequest.REQUEST_TYPE_RETRIEVE_STATUS;
	}

}
