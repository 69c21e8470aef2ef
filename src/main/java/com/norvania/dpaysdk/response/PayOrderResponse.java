/*
 * Holds the reply to a pay-order request: token, payStatus and extra from the body on SUCCESS,
 * plus the outOrderId and callback the caller passes in, kept as orderId and returnUrl. The body
 * is parsed as JSON before the result check, so an error body that is not JSON is logged as a
 * JSONException.
 */
package com.norvania.dpaysdk.response;

import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayOrderResponse extends BaseResponse {
	int payStatus;
	private String token;
	String extra;
	private String orderId;
	private String returnUrl;

	public PayOrderResponse(final ResponseFrame frame, final String outOrderId, final String callback) {
		super(frame);

		// These are stored only after the superclass has parsed the body, so parseResult cannot
		// rely on them.
		this.orderId = outOrderId;
		this.returnUrl = callback;
	}

	public final String getOrderId() {
		return this.orderId;
	}

	@Override
	final void parseResult(final String result) {
		try {
			final JSONObject json = new JSONObject(result);
			
			if (this.header.result == ResultCode.SUCCESS) {
				this.token = JsonUtils.getString(json, "token", "");
				this.payStatus = JsonUtils.getInt(json, "paystatus");
				this.extra = JsonUtils.getString(json, "extra", "");
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}

	public final String getReturnUrl() {
		return this.returnUrl;
	}

	public final String getToken() {
		return this.token;
	}

	public final String getExtra() {
		return this.extra;
	}
}
