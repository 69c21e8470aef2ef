/*
 * Top-up status query: sends a recharge number and user recharge id under the same keys
 * RechargeRequest uses, so values from its getters can be passed straight in.
 */
package com.norvania.dpaysdk.net.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 */
public final class RechargeQueryRequest extends BaseRequest {
	// 交易单号
	private String rechargeNumber;
	// 用户ID
	private String urechargeId;

	// 充值查询
	public RechargeQueryRequest(String rechargeNumber, String urechargeId) {
		this.rechargeNumber = rechargeNumber;
		this.urechargeId = urechargeId;
		this.type = REQUEST_TYPE_TOPUP_QUERY;
	}

	@Override
	protected final String serialize(JSONObject json) {
		try {
			// Both values go as strings; a null one is left out by JSONObject.put.
			json.put("recharge_number", rechargeNumber);
			json.put("urecharge_id", urechargeId);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return super.serialize(json);
	}

}
