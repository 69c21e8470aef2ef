/*
 * Balance request: carries only the common fields, DES-encrypted by default.
 */
package com.norvania.dpaysdk.net.request;

/**
 * @hide
 */
public final class BalanceRequest extends BaseRequest {

	public BalanceRequest() {
		this.type = REQUEST_TYPE_BALANCE;
	}

}
