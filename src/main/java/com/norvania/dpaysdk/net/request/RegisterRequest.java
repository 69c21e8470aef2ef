/*
 * Registration request: sends the chosen user name and password with the common fields,
 * DES-encrypted by default.
 */
package com.norvania.dpaysdk.net.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 */
public final class RegisterRequest extends BaseRequest {

	private String username;
	private String password;

	public RegisterRequest(String username, String password) {
		this.username = username;
		this.password = password;
		this.type = REQUEST_TYPE_REGISTER;
	}

	@Override
	protected final String serialize(JSONObject json) {
		try {
			// Keys match those LoginRequest sends for the same credentials.
			json.put("uname", username);
			json.put("upwd", password);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return super.serialize(json);
	}
}
