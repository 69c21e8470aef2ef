/*
 * Reads payStatus and extra from the decoded body of a pay-status reply, only on SUCCESS.
 * Otherwise payStatus stays 0 and extra stays null.
 */
package com.norvania.dpaysdk.response;

import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayStatusResponse extends BaseResponse {

	private int payStatus;
	private String extra;

	public PayStatusResponse(final ResponseFrame frame) {
		super(frame);
	}

	public final int getPayStatus() {
		return this.payStatus;
	}

	@Override
	final void parseResult(final String result) {
		try {
			if (this.header.result != ResultCode.SUCCESS) {
				return;
			}

			final JSONObject json = new JSONObject(result);
			
			this.payStatus = JsonUtils.getInt(json, "paystatus");
			this.extra = JsonUtils.getString(json, "extra", "");
							
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
