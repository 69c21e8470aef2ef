/*
 * Logout request: sends only the user's uin along with the common fields, DES-encrypted by
 * default.
 */
package com.norvania.dpaysdk.net.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 */
public final class LogoutRequest extends BaseRequest {

	private int uin;

	public LogoutRequest(int uin){
		this.uin = uin;
		this.type = REQUEST_TYPE_LOGOUT;
	}
	
	@Override
	protected final String serialize(JSONObject json) {
		try {
			// uin is put as a JSON number, not a string.
			json.put("uin", uin);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return super.serialize(json);
	}
	
}
