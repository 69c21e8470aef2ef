/*
 * Request that only sets its type to REQUEST_TYPE_USER_NAME and adds no fields.
 */
package com.norvania.dpaysdk.net.request;

/**
 * @hide
 */
public final class UserNameRequest extends BaseRequest {
	
	public UserNameRequest() {
		type = REQUEST_TYPE_USER_NAME;
	}

}
