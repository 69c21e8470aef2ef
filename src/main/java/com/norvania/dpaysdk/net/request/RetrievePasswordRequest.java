/*
 * Password retrieval request that sends a user name and an e-mail address under the keys uname and
 * email.
 */
package com.norvania.dpaysdk.net.request;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 */
public final class RetrievePasswordRequest extends BaseRequest {
	
	// 用户名
	private String username;
	// 邮箱地址
	private String email;

	public RetrievePasswordRequest(String username, String email) {
		this.username = username;
		this.email = email;
		this.type = REQUEST_TYPE_RETRIEVE_PASSWORD;
	}

	/**
	 * A JSONException here is logged with Log.e instead of printed, and the base serialize still
	 * runs on whatever keys were added.
	 */
	@Override
	protected final String serialize(JSONObject json) {
		try {
			json.put("uname", username);
			json.put("email", email);
		} catch (JSONException ex) {
			Log.e(TAG,ex.toString());
		}
		return super.serialize(json);
	}

}
