package com.norvania.dpaysdk.net.request;

/**
 * @hide
 */
public final class ConfigRequest extends BaseRequest {

	public ConfigRequest() {
		this.type = REQUEST_TYPE_CONFIG;
	}

}
