/*
 * Request that only sets its type to REQUEST_TYPE_URL and adds no fields.
 */
package com.norvania.dpaysdk.net.request;

/**
 * @hide
 */
public final class UrlRequest extends BaseRequest {

	public UrlRequest() {
		this.type = REQUEST_TYPE_URL;
	}

}
