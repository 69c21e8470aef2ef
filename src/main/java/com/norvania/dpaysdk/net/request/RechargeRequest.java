/*
 * Top-up request: generates a recharge number from config when constructed and sends it with the
 * user id, payment channel, pay type, extra data and either the amount or card details.
 */
package com.norvania.dpaysdk.net.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 */
public final class RechargeRequest extends BaseRequest {

	// 交易单号
	private String rechargeNumber = config.createOrderNo();
	// 用户ID
	private String urechargeId;
	// 支付渠道
	private int payment;
	// 充值类型
	private int payType;
	// 用户扩展信息
	public String extra;
	// 充值金额
	private float amount;
	// 卡类型
	private int cardType;
	// 卡号
	private String cardAccount;
	// 卡密码
	private String cardPassword;

	// 充值
	public RechargeRequest(String uid, int payment, float amount, String extra) {
		// The constructor sets payType to 1, so serialize takes the amount branch; card type,
		// account and password are sent only when payType is 2.
		urechargeId = uid;
		this.payment = payment;
		payType = 1;
		this.amount = amount;
		this.extra = extra;
		this.type = REQUEST_TYPE_TOPUP;
	}

	@Override
	protected final String serialize(JSONObject json) {
		try {
			json.put("recharge_number", rechargeNumber);
			json.put("urecharge_id", urechargeId);
			json.put("payment", payment);
			json.put("paytype", payType);
			json.put("extra", extra);
			if (payType == 2) {
				json.put("cardtype", cardType);
				json.put("cardaccount", cardAccount);
				json.put("cardpwd", cardPassword);
			} else {
				json.put("amount", amount);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return super.serialize(json);
	}

	/**
	 * Lets the caller keep the generated number for a later RechargeQueryRequest.
	 */
	public final String getRechargeNumber() {
		return rechargeNumber;
	}

	public final String getUrechargeId() {
		return urechargeId;
	}

}
