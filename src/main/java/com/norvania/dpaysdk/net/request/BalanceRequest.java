package com.norvania.dpaysdk.net.request;

/**
 * @hide
 */
public final class BalanceRequest extends BaseRequest {
	
	public BalanceRequest() {
		type = REQUEST_TYPE_BALANCE;
	}

}
