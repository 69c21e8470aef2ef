/*
 * Reads a user's uin and consumed, recharged and present totals from the decoded body when the
 * header reports SUCCESS. The values are written straight into fields from inside the BaseResponse
 * constructor, so on any failure they keep Java's default of 0.
 */
package com.norvania.dpaysdk.response;

import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户余额接口返回值
 *
 */
public final class BalanceResponse extends BaseResponse {

	private float consumeTotal;
	private float rechargeTotal;
	private float presentTotal;
	private int uin;

	public BalanceResponse(final ResponseFrame frame) {
		super(frame);
	}

	public final float getConsumeTotal() {
		return this.consumeTotal;
	}

	@Override
	final void parseResult(final String result) {
		try {
			if (this.header.result != ResultCode.SUCCESS) {
				return;
			}

			final JSONObject json = new JSONObject(result);
		
			// Fields are assigned one after another, so a JSONException partway through leaves the
			// earlier ones set and the later ones at 0.
			this.uin = JsonUtils.getInt(json, "uin");
			this.consumeTotal = JsonUtils.getFloat(json, "consume_total", 0);
			this.rechargeTotal = JsonUtils.getFloat(json, "recharge_total", 0);
			this.presentTotal = JsonUtils.getFloat(json, "present_total", 0);
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}

	public final float getRechargeTotal() {
		return this.rechargeTotal;
	}

	public final float getPresentTotal() {
		return this.presentTotal;
	}

}
