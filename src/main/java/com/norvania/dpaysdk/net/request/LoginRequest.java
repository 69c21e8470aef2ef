/*
 * Login request: adds the user name and password to the common fields before the default DES
 * encryption.
 */
package com.norvania.dpaysdk.net.request;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 */
public final class LoginRequest extends BaseRequest {
	
	// 登陆用户名
	private String username;
	// 登陆密码
	private String password;

	/**
	 * Credentials are kept as given and read only when encode() calls serialize.
	 */
	public LoginRequest(String username, String password) {
		this.username = username;
		this.password = password;
		this.type = REQUEST_TYPE_LOGIN;
	}

	@Override
	protected final String serialize(JSONObject json) {
		try {
			json.put("uname", username);
			json.put("upwd", password);
		} catch (JSONException ex) {
			Log.e(TAG,ex.toString());
		}
		return super.serialize(json);
	}

}
