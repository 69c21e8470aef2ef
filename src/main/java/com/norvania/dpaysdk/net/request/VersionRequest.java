/*
 * Version request: carries only the common fields, DES-encrypted by default.
 */
package com.norvania.dpaysdk.net.request;

/**
 * @hide
 */
public final class VersionRequest extends BaseRequest {

	public VersionRequest() {
		type = REQUEST_TYPE_VERSION;
	}

}
