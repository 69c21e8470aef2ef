/*
 * Request that only sets its type to REQUEST_TYPE_PAYMENT_CHANNELS and adds no fields.
 */
package com.norvania.dpaysdk.net.request;

/**
 * @hide
 */
public final class PaymentChannelRequest extends BaseRequest {
	
	public PaymentChannelRequest() {
		type = REQUEST_TYPE_PAYMENT_CHANNELS;
	}

}
