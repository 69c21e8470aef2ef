/*
 * Reads a user's profile from the decoded body on SUCCESS: uin, the consumed, recharged and
 * present totals, user status, email and email status. Everything runs inside the BaseResponse
 * constructor, so the getters return the parsed values, or 0 and null when parsing was skipped.
 */
package com.norvania.dpaysdk.response;

import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息接口返回对象
 *
 */
public final class UserInfoResponse extends BaseResponse {
	private int uin;
	private float consumeTotal;
	private float rechargeTotal;
	private float presentTotal;
	private int userStatus;
	private int emailStatus;
	private String email;

	public UserInfoResponse(final ResponseFrame frame) {
		super(frame);
	}

	public final int getUin() {
		return this.uin;
	}

	@Override
	final void parseResult(final String result) {
		try {
			if (this.header.result != ResultCode.SUCCESS) {
				return;
			}

			final JSONObject json = new JSONObject(result);

			// Assigned in sequence, so if one read throws a JSONException, the fields after it
			// keep their defaults.
			this.uin = JsonUtils.getInt(json, "uin");

			this.consumeTotal = JsonUtils.getFloat(json, "consume_total", 0);

			this.rechargeTotal = JsonUtils.getFloat(json, "recharge_total", 0);

			this.presentTotal = JsonUtils.getFloat(json, "present_total", 0);

			this.userStatus = JsonUtils.getInt(json, "ustatus");

			this.email = JsonUtils.getString(json, "email", "");

			this.emailStatus = JsonUtils.getInt(json, "estatus");
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}

	public final float getConsumeTotal() {
		return this.consumeTotal;
	}

	public final float getRechargeTotal() {
		return this.rechargeTotal;
	}

	public final float getPresentTotal() {
		return this.presentTotal;
	}

	public final int getUserStatus() {
		return this.userStatus;
	}

	public final int getEmailStatus() {
		return this.emailStatus;
	}

	public final String getEmail() {
		return this.email;
	}
}
