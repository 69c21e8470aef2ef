/*
 * Change-password request: adds the user name and both passwords to the common fields, then the
 * whole JSON is DES-encrypted by the default scheme.
 */
package com.norvania.dpaysdk.net.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 */
public final class ChangePasswordRequest extends BaseRequest {
	
	// 要修改的用户名
	private String username;
	// 当前密码
	private String oldPassword;
	// 新密码
	private String newPassword;

	public ChangePasswordRequest(String username, String oldPassword,
			String newPassword) {
		this.username = username;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.type = REQUEST_TYPE_CHANGE_PASSWORD;
	}

	@Override
	protected final String serialize(JSONObject json) {
		try {
			// Fields are added to the object buildCommonParams produced, so they sit beside appid,
			// IMEI and the rest at top level.
			json.put("uname", username);
			json.put("oldpwd", oldPassword);
			json.put("newpwd", newPassword);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return super.serialize(json);
	}
	
}
